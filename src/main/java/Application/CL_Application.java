package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;

import java.util.Locale;

/**
 * CL_Application: start of PPoPro.
 */
public class CL_Application
{
	//Language of the user (upper case: "EN", "FR"...).
	public static String m_sLang = Locale.getDefault().getLanguage().toUpperCase();

	//Controller.
	public static CL_Controller m_controller = null;

	/**
	 * getController: get the controller.
	 * @return CL_Controller.
	 */
	public CL_Controller getController()
	{
		return m_controller;
	}

	/**
	 * main: create the controller at its saved place and size, then show it.
	 * @param _args (String[]).
	 */
	public static void main(String[] _args)
	{
		m_controller = new CL_Controller(new CL_Application());

		//Saved bounds, a default size when absent.
		try
		{
			m_controller.setBounds(Integer.parseInt(CL_Parameters.get("APPX")), Integer.parseInt(CL_Parameters.get("APPY")), Integer.parseInt(CL_Parameters.get("APPWIDTH")), Integer.parseInt(CL_Parameters.get("APPHEIGHT")));
		}
		catch(NumberFormatException e)
		{
			m_controller.setBounds(50, 50, 1200, 800);
		}
		m_controller.initialize();
	}
}
