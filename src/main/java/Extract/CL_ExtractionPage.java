package Extract;

import Application.Controller.CL_Controller;

import Licence.CL_RegistryUser;

/**
 * CL_ExtractionPage: Export, a thread that loads the next result pages in the browser until a page
 * adds no row.
 */
public class CL_ExtractionPage implements Runnable
{
	//Next result page (2 after Home).
	public static int m_iPage = 2;

	//Controller.
	protected CL_Controller m_controller = null;

	//Stop extraction.
	protected volatile boolean m_isStop = false;

	/**
	 * CL_ExtractionPage: constructor.
	 * @param _controller (CL_Controller).
	 */
	public CL_ExtractionPage(CL_Controller _controller)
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
	 * getPageURL: result address with its page parameter set to _iPage.
	 * @param _sURL (String: current result address).
	 * @param _iPage (int).
	 * @return String.
	 */
	public static String getPageURL(String _sURL, int _iPage)
	{
		if(_sURL.matches(".*[?&]page=[0-9]*.*")) return _sURL.replaceFirst("([?&]page=)[0-9]*", "$1" + _iPage);
		return _sURL + (_sURL.contains("?") ? "&" : "?") + "page=" + _iPage;
	}

	/**
	 * load: load a page in the browser and wait for the end of its loading (phase 4).
	 * @param _sURL (String).
	 */
	protected void load(String _sURL)
	{
		m_controller.setPhase(1);
		m_controller.getPanelWebBrowser().load(_sURL);
		while(!m_isStop && m_controller.getPhase() != 4)
			try { Thread.sleep(200); } catch(Exception e) {}
	}

	public void run()
	{
		String sURL = m_controller.getBrowserURL();
		while(!m_isStop && (CL_RegistryUser.isLicenceOK || m_controller.getPanelDatas().getRowCount() < 15))
		{
			int iRows = m_controller.getPanelDatas().getRowCount();

			//Load the page.
			load(getPageURL(sURL, m_iPage));

			//End when the page adds no row.
			if(m_isStop || m_controller.getPanelDatas().getRowCount() == iRows) break;
			m_iPage++;
		}
		m_controller.setMenusEnabled(true, true);
	}
}
