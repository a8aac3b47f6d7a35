package Options;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * CL_OptionsDialog: pause between detail pages, phone-prefix filter and proxy, saved in CL_Parameters
 * by OK.
 */
public class CL_OptionsDialog extends JDialog implements CL_Constants
{
	//Serial ID.
	private static final long serialVersionUID = 1L;

	//Fields.
	private JTextField m_txtTempo = new JTextField(5);
	private JCheckBox m_chkSpecial = new JCheckBox(CL_Translations.translateByID(67, CL_Application.m_sLang));
	private JTextField m_txtSpecial = new JTextField(20);
	private JCheckBox m_chkProxy = new JCheckBox(CL_Translations.translateByID(68, CL_Application.m_sLang));

	/**
	 * CL_OptionsDialog: constructor.
	 * @param _controller (CL_Controller).
	 */
	public CL_OptionsDialog(CL_Controller _controller)
	{
		super(_controller, "PPoPro - " + CL_Translations.translateByID(12, CL_Application.m_sLang), true);
		JPanel pnlFields = new JPanel(new GridLayout(5, 1, 4, 4));
		pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnlFields.add(CL_AWT.createLabel(CL_Translations.translateByID(66, CL_Application.m_sLang)));
		pnlFields.add(m_txtTempo);
		pnlFields.add(m_chkSpecial);
		pnlFields.add(m_txtSpecial);
		pnlFields.add(m_chkProxy);

		JButton btnOK = new JButton(CL_Translations.translateByID(69, CL_Application.m_sLang));
		JButton btnCancel = new JButton(CL_Translations.translateByID(70, CL_Application.m_sLang));
		btnOK.addActionListener(e -> save());
		btnCancel.addActionListener(e -> setVisible(false));
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnOK);
		pnlButtons.add(btnCancel);

		getContentPane().add(pnlFields, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}

	/**
	 * setVisible: show the saved values each time the dialog opens.
	 */
	public void setVisible(boolean _b)
	{
		if(_b)
		{
			m_txtTempo.setText(getTempo() + "");
			m_chkSpecial.setSelected(getSpecial());
			m_txtSpecial.setText(getSpecialText());
			m_chkProxy.setSelected(isProxy());
		}
		super.setVisible(_b);
	}

	/**
	 * save: OK, save the values (a pause that is not a number is refused).
	 */
	private void save()
	{
		try
		{
			Double.parseDouble(m_txtTempo.getText().trim());
		}
		catch(NumberFormatException e)
		{
			CL_OptionPane.showMessageDialog(this, CL_AWT.createLabel(CL_Translations.translateByID(71, CL_Application.m_sLang)), "PPoPro", JOptionPane.ERROR_MESSAGE);
			return;
		}
		CL_Parameters.set("TEMPO", m_txtTempo.getText().trim());
		CL_Parameters.set("SPECIAL", m_chkSpecial.isSelected() + "");
		CL_Parameters.set("SPECIALTEXT", m_txtSpecial.getText().trim());
		CL_Parameters.set("PROXY", m_chkProxy.isSelected() + "");
		setVisible(false);
	}

	/**
	 * getTempo: pause between detail pages in seconds (2 by default).
	 * @return double.
	 */
	public double getTempo()
	{
		try
		{
			return Double.parseDouble(CL_Parameters.get("TEMPO"));
		}
		catch(NumberFormatException e)
		{
			return 2;
		}
	}

	/**
	 * getSpecial: phone-prefix filter on.
	 * @return boolean.
	 */
	public boolean getSpecial()
	{
		return Boolean.parseBoolean(CL_Parameters.get("SPECIAL"));
	}

	/**
	 * getSpecialText: phone prefixes separated by ';'.
	 * @return String.
	 */
	public String getSpecialText()
	{
		return CL_Parameters.get("SPECIALTEXT");
	}

	/**
	 * isProxy: proxy on.
	 * @return boolean.
	 */
	public boolean isProxy()
	{
		return Boolean.parseBoolean(CL_Parameters.get("PROXY"));
	}
}
