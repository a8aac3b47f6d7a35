package Extract;

import Application.Controller.CL_Controller;

/**
 * CL_ExtractionPageDetails: a thread that loads in the browser, one after the other, the detail page
 * of each row still lacking its details; the controller fills the row when the page is loaded.
 */
public class CL_ExtractionPageDetails implements Runnable
{
	//Controller.
	private CL_Controller m_controller = null;

	//Row of the page loaded.
	private volatile int m_iPageIndex = -1;

	//Stop extraction.
	private volatile boolean m_isStop = false;

	/**
	 * CL_ExtractionPageDetails: constructor.
	 * @param _controller (CL_Controller).
	 */
	public CL_ExtractionPageDetails(CL_Controller _controller)
	{
		m_controller = _controller;
	}

	/**
	 * start: start the extraction thread.
	 */
	public void start()
	{
		m_isStop = false;
		new Thread(this).start();
	}

	/**
	 * stopExtraction: stop the extraction.
	 */
	public void stopExtraction()
	{
		m_isStop = true;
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

			//Load the detail page and wait for the end of its loading.
			m_iPageIndex = r;
			m_controller.setPhase(1);
			m_controller.getPanelWebBrowser().load((String)m_controller.getPanelDatas().getData(r, CL_Controller.ID_COLUMN_DETAILS));
			while(!m_isStop && m_controller.getPhase() != 4)
				try { Thread.sleep(200); } catch(Exception e) {}
		}
		m_controller.resetPageDetails();
		m_controller.setMenusEnabled(true, true);
	}
}
