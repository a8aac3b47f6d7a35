package Upgrade;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;

import java.awt.Desktop;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JOptionPane;

/**
 * CL_AutomaticUpgradeThread: a thread, started at once, that downloads the version file, compares it
 * and tells the user.
 */
public class CL_AutomaticUpgradeThread extends Thread implements CL_Constants
{
	//Quiet: tell only of a newer version.
	private boolean m_bQuiet = false;

	/**
	 * CL_AutomaticUpgradeThread: constructor, starts the thread.
	 * @param _bQuiet (boolean: tell only of a newer version).
	 */
	public CL_AutomaticUpgradeThread(boolean _bQuiet)
	{
		m_bQuiet = _bQuiet;
		start();
	}

	public void run()
	{
		//Server unreachable.
		if(!CL_HTTPGetFile.getFile(URL_UPGRADE, PATH_UPGRADE))
		{
			if(!m_bQuiet) CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(79, CL_Application.m_sLang)), "PPoPro", JOptionPane.ERROR_MESSAGE);
			return;
		}

		//Up to date.
		int iResult = CL_UpgradeSoftwares.versionIsHigher(PATH_UPGRADE);
		if(iResult == 0)
		{
			if(!m_bQuiet) CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(75, CL_Application.m_sLang) + " (" + VERSION + ")"), "PPoPro", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		//Newer version: offer the downloads page.
		try
		{
			String sVersion = Files.readAllLines(Paths.get(PATH_UPGRADE)).get(0).trim();
			String sText = "<html>" + CL_Translations.translateByID(iResult == 2 ? 77 : 76, CL_Application.m_sLang) + " " + sVersion + "<br>" + CL_Translations.translateByID(78, CL_Application.m_sLang) + "</html>";
			if(CL_OptionPane.showConfirmDialog(CL_Application.m_controller, CL_AWT.createLabel(sText), "PPoPro", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION
					&& Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(URL_DOWNLOADS + CL_Application.m_sLang));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
