package PageParser;

import Application.Controller.CL_Controller;

import Constants.CL_Constants;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * CL_PageParserQueue: detail pages fetched in the background, one after the other, by its own
 * thread; each page fills its row through the controller. A page that cannot be fetched leaves its
 * row marked as lacking details.
 */
public class CL_PageParserQueue extends Thread implements CL_Constants
{
	//Controller.
	private CL_Controller m_controller = null;

	//Queue of links with their row.
	private LinkedBlockingQueue<Object[]> m_queue = new LinkedBlockingQueue<Object[]>();

	/**
	 * CL_PageParserQueue: constructor, starts the thread.
	 * @param _controller (CL_Controller).
	 */
	public CL_PageParserQueue(CL_Controller _controller)
	{
		m_controller = _controller;
		setDaemon(true);
		start();
	}

	/**
	 * addLink: queue a detail page.
	 * @param _sLink (String: URL of the detail page).
	 * @param _iIndex (int: row in the table).
	 */
	public void addLink(String _sLink, int _iIndex)
	{
		m_queue.add(new Object[] { _sLink, _iIndex });
	}

	public void run()
	{
		while(true)
		{
			try
			{
				Object[] link = m_queue.take();
				URLConnection conn = new URL((String)link[0]).openConnection();
				conn.setRequestProperty("User-Agent", USER_AGENT);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				try(InputStream in = conn.getInputStream())
				{
					m_controller.extractBlocDetails(new String(in.readAllBytes(), StandardCharsets.UTF_8), (Integer)link[1]);
				}

				//Pause between detail pages.
				Thread.sleep((long)(1000 * m_controller.getOptionsDlg().getTempo()));
			}
			catch(Exception e)
			{
				System.err.println("PPoPro: detail page not fetched: " + e);
			}
		}
	}
}
