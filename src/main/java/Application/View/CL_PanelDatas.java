package Application.View;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * CL_PanelDatas: the data table. Column 0 is true while the row lacks its details, columns 1-7 come
 * from the result card (name, street, postcode, town, phone, activity, detail link), 8 and 9 from
 * the detail page (e-mail, website).
 */
public class CL_PanelDatas extends JPanel implements CL_Constants
{
	//Serial ID.
	private static final long serialVersionUID = 1L;

	//Table model.
	private DefaultTableModel m_datas = new DefaultTableModel(0, CL_Controller.NUMBER_OF_COLUMNS)
	{
		private static final long serialVersionUID = 1L;
		public Class<?> getColumnClass(int _iColumn) { return _iColumn == 0 ? Boolean.class : String.class; }
		public boolean isCellEditable(int _iRow, int _iColumn) { return false; }
	};

	//Table.
	private JTable m_table = new JTable(m_datas);

	//Scroll pane.
	private JScrollPane m_scroll = new JScrollPane(m_table);

	/**
	 * CL_PanelDatas: constructor.
	 * @param _controller (CL_Controller).
	 */
	public CL_PanelDatas(CL_Controller _controller)
	{
		super(new BorderLayout());
		String[] sHeaders = new String[CL_Controller.NUMBER_OF_COLUMNS];
		for(int c=0; c<sHeaders.length; c++) sHeaders[c] = CL_Translations.translateByID(56 + c, CL_Application.m_sLang);
		m_datas.setColumnIdentifiers(sHeaders);
		m_table.setFont(FONT_ARIAL_PLAIN_12);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		add(m_scroll, BorderLayout.CENTER);
	}

	/**
	 * setPrefDimension: fit the table to the panel.
	 */
	public void setPrefDimension()
	{
		if(getWidth() > 0 && getHeight() > 0) m_scroll.setPreferredSize(new Dimension(getWidth(), getHeight()));
	}

	public int getRowCount()
	{
		return m_datas.getRowCount();
	}

	public int getColumnCount()
	{
		return m_datas.getColumnCount();
	}

	public Object getData(int _iRow, int _iColumn)
	{
		return m_datas.getValueAt(_iRow, _iColumn);
	}

	public void setData(Object _data, int _iRow, int _iColumn)
	{
		m_datas.setValueAt(_data, _iRow, _iColumn);
	}

	public DefaultTableModel getDatas()
	{
		return m_datas;
	}

	/**
	 * addData: add a row from a ';' line (name;street;postcode;town;phone;activity;link;).
	 * @param _sLine (String).
	 * @return int (index of the new row).
	 */
	public int addData(String _sLine)
	{
		Object[] row = new Object[CL_Controller.NUMBER_OF_COLUMNS];
		row[0] = Boolean.TRUE;
		String[] sValues = _sLine.split(";", -1);
		for(int c=1; c<row.length; c++) row[c] = c <= CL_Controller.ID_COLUMN_DETAILS && c-1 < sValues.length ? sValues[c-1] : "";
		m_datas.addRow(row);
		return m_datas.getRowCount() - 1;
	}

	/**
	 * existsData: a row has the same detail link as the line.
	 * @param _sLine (String).
	 * @return boolean.
	 */
	public boolean existsData(String _sLine)
	{
		String[] sValues = _sLine.split(";", -1);
		if(sValues.length < CL_Controller.ID_COLUMN_DETAILS) return false;
		for(int r=0; r<getRowCount(); r++)
			if(sValues[CL_Controller.ID_COLUMN_DETAILS-1].equals(getData(r, CL_Controller.ID_COLUMN_DETAILS))) return true;
		return false;
	}

	public void removeAllDatas()
	{
		m_datas.setRowCount(0);
	}

	/**
	 * isMissingPageDetails: some row still lacks its details.
	 * @return boolean.
	 */
	public boolean isMissingPageDetails()
	{
		for(int r=0; r<getRowCount(); r++)
			if(Boolean.TRUE.equals(getData(r, 0))) return true;
		return false;
	}

	/**
	 * resizeColumnWidth: fit each column to its widest cell.
	 */
	public void resizeColumnWidth()
	{
		for(int c=0; c<m_table.getColumnCount(); c++)
		{
			Component header = m_table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(m_table, m_table.getColumnName(c), false, false, 0, c);
			int iWidth = header.getPreferredSize().width;
			for(int r=0; r<m_table.getRowCount(); r++)
				iWidth = Math.max(iWidth, m_table.prepareRenderer(m_table.getCellRenderer(r, c), r, c).getPreferredSize().width);
			m_table.getColumnModel().getColumn(c).setPreferredWidth(iWidth + 10);
		}
	}
}
