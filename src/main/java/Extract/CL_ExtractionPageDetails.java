package Extract;

import Application.Controller.CL_Controller;

/**
 * CL_ExtractionPageDetails: a thread that loads in the browser, one after the other, the detail page
 * of each row still lacking its details; the controller fills the row when the page is loaded.
 */
public class CL_ExtractionPageDetails extends CL_ExtractionPage
{
	//Row of the page loaded.
	private volatile int m_iPageIndex = -1;

	/**
	 * CL_ExtractionPageDetails: constructor.
	 * @param _controller (CL_Controller).
	 */
	public CL_ExtractionPageDetails(CL_Controller _controller)
	{
		super(_controller);
	}

	/**
	 * getPageIndex: row of the detail page being loaded.
	 * @return int.
	 */
	public int getPageIndex()
	{
		return m_iPageIndex;
	}

	public void run()
	{
		for(int r=0; r<m_controller.getPanelDatas().getRowCount() && !m_isStop; r++)
		{
			if(!Boolean.TRUE.equals(m_controller.getPanelDatas().getData(r, 0))) continue;
			m_iPageIndex = r;
			load((String)m_controller.getPanelDatas().getData(r, CL_Controller.ID_COLUMN_DETAILS));
		}
		m_controller.resetPageDetails();
		m_controller.setMenusEnabled(true, true);
	}
}
