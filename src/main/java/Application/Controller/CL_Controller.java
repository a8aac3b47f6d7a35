/*
 * Main window and controller: it builds a toolbar of actions, a split pane with the web browser
 * panel on the left and the data table on the right, and a status bar, and on construction it may
 * download a newer jar. Every toolbar action is handled by FileAction, which picks its branch by
 * the action's translated name. When the browser reports a finished load, whenLoadingIsSuccess
 * runs in one of two modes. In list mode it splits the page HTML into result cards and adds one
 * semicolon-separated row per card, queueing each row's detail link. In details mode it fills
 * email, website and related columns of an existing row. The public phase field is 1 when idle, 3
 * while HTML is being extracted and 4 when extraction is done, and other classes read and write it
 * through getPhase and setPhase.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.View.CL_PanelDatas;
import Application.View.CL_PanelWebBrowser;
import Application.View.CL_StatusBar;

import Constants.CL_Constants;

import Download.CL_Download;

import Elements.CL_All;
import Elements.CL_ElementsPage;
import Elements.CL_ElementsPageDetails;

import Extract.CL_ExtractionPage;
import Extract.CL_ExtractionPageDetails;

import Help.CL_AboutDialog;

import Licence.CL_RegistryUser;

import Options.CL_OptionsDialog;

import PageParser.CL_PageParserQueue;

import Upgrade.CL_AutomaticUpgradeThread;
import Upgrade.CL_HTTPGetFile;
import Upgrade.CL_UpgradeSoftwares;

import Util.CL_AWT;
import Util.CL_Dateformat;
import Util.CL_File;
import Util.CL_Filter;
import Util.CL_OS;
import Util.CL_OptionPane;
import Util.CL_OptionSavePane;
import Util.CL_Path;
import Util.CL_Servers;
import Util.CL_Url;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * CL_Controller: Controller of application.
 */
public class CL_Controller extends JFrame implements CL_Constants
{
	//Serial ID
	private static final long serialVersionUID = 1L;
	
	//Reference on application.
	private CL_Application m_theApp = null;
	
	//Panel Web Browser.
	private CL_PanelWebBrowser m_pnlWebBrowser = null;
	
	//Panel Datas.
	private CL_PanelDatas m_pnlDatas = null;
	
	//URL.
	private String m_sURL = null;
	
	//Menus.
	private FileAction m_actExport, m_actStop, m_actRefresh;
	/**
	 * FileAction.actionPerformed tells these actions apart only by their translated names, so
	 * every label must stay distinct or a click runs the first branch whose name matches.
	 */
	private FileAction m_actForward, m_actBackward;
	private FileAction m_actSave, m_actHelp, m_actAbout, m_actHome;
	private FileAction m_actLastVersion, m_actOptions, m_actBuy;
	
	//Status Bar.
	private CL_StatusBar m_statusBar = null;
	
	//About Dialog.
	private CL_AboutDialog m_dlgAbout = null;

	//Options Dialog.
	private CL_OptionsDialog m_dlgOptions = null;
	
	//Web Source Code.
	private String m_sContent = null;
	
	//Toolbar.
	private JToolBar m_toolbar = new JToolBar();
	
	//Split Pane.
	private JSplitPane m_split = null;
	
	//Phase of program (3: loading of HTML content, 4: end of loading).
	public int m_iPhase = 1;
	
	//Menus enabled.
	private boolean m_bMenusEnabled = true;
	
	//Stop program.
	private boolean m_isStop = false;
	
	//Is page details.
	private boolean m_isPageDetails = false;
	
	//Number of columns/ID column to compare.
	public static int ID_COLUMN_DETAILS = 7;
	/**
	 * Both values are public and static, so any class can change them. extractBlocDetails writes
	 * email to ID_COLUMN_DETAILS+1 and website to ID_COLUMN_DETAILS+2, which with the values 7 and
	 * 10 are columns 8 and 9, the last index of a 10-column table.
	 */
	public static int NUMBER_OF_COLUMNS = 10;
	
	//Reference on Page details.
	private CL_ExtractionPageDetails m_pageDetails = null;
	
	//Reference on Page.
	private CL_ExtractionPage m_page = null;
	
	//Original URL.
	private String m_sOriginalURL = "https://www.pai.pt";
	
	//Page Parser Queue.
	private CL_PageParserQueue m_pageParserQueue = null;
	
	/**
	 * CL_Controller: constructor.
	 * @param _theApp (CL_Applicaton).
	 */
	public CL_Controller(CL_Application _theApp)
	{
		// Dialogs and the upgrade code reach the main window later through
		// m_theApp.getController() instead of this.
		m_theApp = _theApp;
		
		//Set title.
		setTitle("PPoPro : " + m_sOriginalURL + " - Portugal");
		
		//Set icon image.
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		
		//Window listener.
		addWindowListener(new WindowHandler());
		
		//Create menus.
		m_actSave = new FileAction(CL_Translations.translateByID(2, CL_Application.m_sLang), CL_Translations.translateByID(2, CL_Application.m_sLang));
		// The same translated text is used as both the action name and its tooltip. The name is
		// also the key that actionPerformed compares against.
		m_actExport = new FileAction(CL_Translations.translateByID(3, CL_Application.m_sLang), CL_Translations.translateByID(3, CL_Application.m_sLang));
		m_actRefresh = new FileAction(CL_Translations.translateByID(4, CL_Application.m_sLang), CL_Translations.translateByID(4, CL_Application.m_sLang));
		m_actStop = new FileAction(CL_Translations.translateByID(5, CL_Application.m_sLang), CL_Translations.translateByID(5, CL_Application.m_sLang));
		m_actForward = new FileAction(CL_Translations.translateByID(6, CL_Application.m_sLang), CL_Translations.translateByID(6, CL_Application.m_sLang));
		m_actBackward = new FileAction(CL_Translations.translateByID(7, CL_Application.m_sLang), CL_Translations.translateByID(7, CL_Application.m_sLang));
		m_actHelp = new FileAction(CL_Translations.translateByID(8, CL_Application.m_sLang), CL_Translations.translateByID(8, CL_Application.m_sLang));
		m_actAbout = new FileAction(CL_Translations.translateByID(9, CL_Application.m_sLang), CL_Translations.translateByID(9, CL_Application.m_sLang));
		m_actHome = new FileAction(CL_Translations.translateByID(10, CL_Application.m_sLang), CL_Translations.translateByID(10, CL_Application.m_sLang));
		m_actLastVersion = new FileAction(CL_Translations.translateByID(11, CL_Application.m_sLang), CL_Translations.translateByID(11, CL_Application.m_sLang));
		m_actOptions = new FileAction(CL_Translations.translateByID(12, CL_Application.m_sLang), CL_Translations.translateByID(12, CL_Application.m_sLang));
		m_actBuy = new FileAction(CL_Translations.translateByID(13, CL_Application.m_sLang), CL_Translations.translateByID(13, CL_Application.m_sLang));
		// Icons are loaded from the Images folder under CL_Path.getDefault(). Because
		// addToolBarButton clears each button's text, the icon is the only visible label.
		m_actExport.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/select.png"));
		m_actSave.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/save.png"));
		m_actRefresh.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/refresh.png"));
		m_actStop.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/stop.png"));
		m_actForward.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/forward.png"));
		m_actBackward.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/backward.png"));
		m_actHelp.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/help.png"));
		m_actAbout.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/version.png"));
		m_actHome.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/home.png"));
		m_actLastVersion.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/telechargement.png"));
		m_actOptions.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/options.png"));
		m_actBuy.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/buy.png"));
		
		//Fill menus to toolbar.
		addToolBarButton(m_actHome); m_toolbar.addSeparator(); addToolBarButton(m_actBackward); addToolBarButton(m_actRefresh); addToolBarButton(m_actStop); addToolBarButton(m_actForward); m_toolbar.addSeparator(); addToolBarButton(m_actExport); addToolBarButton(m_actSave); addToolBarButton(m_actOptions); m_toolbar.addSeparator(); addToolBarButton(m_actBuy); addToolBarButton(m_actLastVersion); m_toolbar.addSeparator(); addToolBarButton(m_actAbout); addToolBarButton(m_actHelp);
		// The toolbar is fixed in the north so it cannot be dragged out of the frame.
		m_toolbar.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.darkGray), BorderFactory.createEmptyBorder(2, 2, 4, 2)));
		m_toolbar.setFloatable(false);
		getContentPane().add(m_toolbar, BorderLayout.NORTH);

		//Create options dialog.
		m_dlgOptions = new CL_OptionsDialog(this);
		
		//Create about dialog.
		m_dlgAbout = new CL_AboutDialog(this);
		
		//Create page.
		m_page = new CL_ExtractionPage(this);
		
		//Create page details.
		m_pageDetails = new CL_ExtractionPageDetails(this);
		
		//Create panel web browser.
		m_pnlWebBrowser = new CL_PanelWebBrowser(this);
		// This listener calls m_pnlDatas.setPrefDimension, but m_pnlDatas is only assigned a few
		// lines further down. The data panel must therefore exist before the browser panel gets
		// its first resize event.
		m_pnlWebBrowser.addComponentListener(new ComponentListener()
		{
			public void componentHidden(ComponentEvent e) {}
			public void componentMoved(ComponentEvent e) {}
			public void componentShown(ComponentEvent e) {}
			public void componentResized(ComponentEvent e)
			{
				m_pnlWebBrowser.setPrefDimension();
				m_pnlDatas.setPrefDimension();
			}
		});
		
		//Create panel datas.
		m_pnlDatas = new CL_PanelDatas(this);
		
		//Create split pane.
		m_split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_pnlWebBrowser, m_pnlDatas);
		// The divider is one pixel wide, and its location is set so the data panel gets the
		// rightmost 200 pixels of the frame width.
		m_split.setDividerSize(1);
		m_split.setDividerLocation(getWidth()-200);
		getContentPane().add(m_split, BorderLayout.CENTER);
		
		//Create Status Bar.
		m_statusBar = new CL_StatusBar();
		// Both getStatusBar callers and this frame share this single status bar instance.
		getContentPane().add(m_statusBar, BorderLayout.SOUTH);
		
		//Add component listener.
		getContentPane().addComponentListener(new ComponentListener()
		{
			public void componentHidden(ComponentEvent e) {}
			public void componentMoved(ComponentEvent e) {}
			public void componentShown(ComponentEvent e) {}
			// On every content-pane resize the divider is moved back to frame width minus 200. The
			// data panel therefore keeps a fixed width and the browser panel takes all extra
			// space.
			public void componentResized(ComponentEvent e)
			{
				//Resize split.
				m_split.setDividerLocation(getWidth()-200);
				
				//Resize panels.
				m_pnlWebBrowser.setPrefDimension();
				m_pnlDatas.setPrefDimension();
			}
		});
		
		//Set visible to false.
		setVisible(false);
		
		//Check for software upgrade.
		String sURL = "https://" + CL_Servers.getRandomServer() + "/JARS/ppopro.jar";
		// sLocal is the jar being replaced. sTemp holds a backup copy of it that is restored if
		// the download or any later step fails.
		String sLocal = CL_Path.getDefault() + "ppopro.jar";
		String sTemp = CL_Path.getDefault() + "pdpro.tmp";
		// Every failure in the upgrade check, whether a date parse error, a network error or a
		// file error, lands in the catch below. That catch restores the backup jar and shows the
		// exception message.
		try
		{
			//Get last download.
			if(CL_Parameters.get("LASTDOWNLOAD").equals("")) CL_Parameters.set("LASTDOWNLOAD", "01/01/2011 00:00:00");
			
			//Current date with last download.
			//If more than 2 days since last download, check for a new version.
			Calendar c =  new GregorianCalendar();
			// The stored timestamp is parsed in the ddMMyyyy HHmmss format and moved forward two
			// days. For example, a last check on day 10 at 09:00 gives day 12 at 09:00, and the
			// check runs only when the current time is later than that. An empty value is first
			// replaced by a fixed old timestamp so the first start always checks.
			c.setTime(CL_Dateformat.getddMMyyyyHHmmss().parse(CL_Parameters.get("LASTDOWNLOAD")));
			c.add(Calendar.DAY_OF_YEAR, 2);
			if(c.getTime().before(new Date()))
			{
				// The timestamp is updated before the network check, so an unreachable server does
				// not cause another check on every start within the next two days.
				CL_Parameters.set("LASTDOWNLOAD", CL_Dateformat.getddMMyyyyHHmmss().format(new Date()));
				// The version descriptor is fetched into PATH_UPGRADE only when the jar URL on the
				// randomly picked server exists.
				if(CL_Url.exists(sURL))
				{
					if(CL_HTTPGetFile.getFile("https://www.sample-vendor.example/UPGRADE/ppopro.txt", PATH_UPGRADE))
					{
						// A result of 1 downloads and installs the new jar right away, and a
						// result of 2 starts the automatic upgrade thread. Any other result leaves
						// the current version in place.
						int iResult = CL_UpgradeSoftwares.versionIsHigher(PATH_UPGRADE);
						if(iResult == 1)
						{
							//Copy current jar to restore it in case of a download error.
							if(new File(sLocal).exists())
								CL_File.copy(new File(sLocal), new File(sTemp));
							// The download dialog is shown while getFile downloads the new jar
							// straight over the local jar path.
							CL_Download dl = new CL_Download(m_theApp.getController());
							dl.setVisible(true);
							// On success the backup is deleted, the new jar is opened through the
							// desktop, a browser page is opened, and the process exits. The
							// current window is never shown.
							boolean ok = dl.getFile(sURL, sLocal);
							if(ok)
							{
								dl.setVisible(false);
								if(new File(sTemp).exists())
									new File(sTemp).delete();
								if(Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) Desktop.getDesktop().open(new File(CL_Path.getDefault() + "ppopro.jar"));
								if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) try { Desktop.getDesktop().browse(new URI("https://redirections.sample-vendor.example/redirections.aspx?SOFTWARE=PO&LANGUAGE=" + CL_Application.m_sLang)); } catch(Exception e2) {}
								System.exit(0);
							}
							else
							{
								// On failure the timestamp is reset to the old value so the next
								// start checks again. The backup is then copied back over the
								// partly written jar and deleted.
								dl.setVisible(false);
								CL_Parameters.set("LASTDOWNLOAD", "01/01/2011 00:00:00");
								JOptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(55, CL_Application.m_sLang)), "PPoPro", JOptionPane.ERROR_MESSAGE);
								if(new File(sTemp).exists())
								{
									CL_File.copy(new File(sTemp), new File(sLocal));
									new File(sTemp).delete();
								}
							}
						}
						// A result of 2 starts the upgrade thread with false instead of installing
						// during construction.
						if(iResult == 2) new CL_AutomaticUpgradeThread(false);
					}
				}
			}
		}
		catch(Exception e)
		{
			// The backup exists only if the failure happened after the copy, and in that case it
			// is copied back over the local jar.
			if(new File(sTemp).exists())
			{
				CL_File.copy(new File(sTemp), new File(sLocal));
				new File(sTemp).delete();
			}
			JOptionPane.showMessageDialog(null, CL_AWT.createLabel(e.getMessage()), "PPoPro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * ThreadRestart: thread restart software.
	 */
	class ThreadRestart extends Thread
	{
		/**
		 * Starts a second JVM on the local jar, using javaw on Windows so no console window opens
		 * and java elsewhere. Runtime.exec returns without waiting for the new process.
		 */
		public void run()
		{
			try
			{
				if(CL_OS.isWindows()) Runtime.getRuntime().exec("javaw -jar " + CL_Path.getDefault() + "ppopro.jar");
				else Runtime.getRuntime().exec("java -jar " + CL_Path.getDefault() + "ppopro.jar");
			}
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(null, CL_AWT.createLabel(e.getMessage()), "PPoPro", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * addToolBarButton: add buttons to toolbar.
	 * @param _action (Action).
	 * @return JButton.
	 */
	private JButton addToolBarButton(Action _action)
	{
        // JToolBar.add(Action) creates a button bound to the action, so calling setEnabled on the
        // action also enables or disables the button. The tooltip comes from SHORT_DESCRIPTION
        // after the text is cleared.
        JButton button = m_toolbar.add(_action);
        button.setBorder(BorderFactory.createRaisedBevelBorder());
        button.setFont(FONT_ARIAL_PLAIN_13);
        button.setText(null);
        return button;
    }
    
	/**
	 * WindowHandler: class that explains what to do to exit program.
	 */
	class WindowHandler extends WindowAdapter
	{
		/**
		 * The window position and size are written through CL_Parameters before the exit. Because
		 * System.exit is called here, closing the window always ends the program, even during an
		 * extraction.
		 */
		public void windowClosing(WindowEvent e)
		{
			//Save X and Y.
			CL_Parameters.set("APPX", m_theApp.getController().getX() + "");
			CL_Parameters.set("APPY", m_theApp.getController().getY() + "");
			CL_Parameters.set("APPWIDTH", (int)m_theApp.getController().getBounds().getWidth() + "");
			CL_Parameters.set("APPHEIGHT", (int)m_theApp.getController().getBounds().getHeight() + "");
			
			//Exit.
			System.exit(0);
		}
	}
	
	/**
	 * FileAction: Class to manage menu buttons.
	 */
	public class FileAction extends AbstractAction
	{
		//Serial ID.
		private static final long serialVersionUID = 1L;
		
		//Menu name.
		private String m_strName = null;
		/**
		 * The name is kept in m_strName because actionPerformed compares it against each action's
		 * NAME value.
		 */
		FileAction(String _strName, String _strTooltip)
		{
			super(_strName);
			m_strName = _strName;
			if(_strTooltip != null) putValue(SHORT_DESCRIPTION, _strTooltip);
		}
		/**
		 * The branches are tested in order, and the first action whose NAME equals this action's
		 * name is run.
		 */
		public void actionPerformed(ActionEvent e)
		{
			//If 'About' menu: Open About dialog.
			if(m_strName.equals(m_actAbout.getValue("Name")))
			{
				//Initialize.
				m_dlgAbout.initialize();
				
				//Show Dialog.
				m_dlgAbout.setVisible(true);
    		}
			
			//If 'Options' menu: Open Options dialog.
			else if(m_strName.equals(m_actOptions.getValue("Name")))
			{
				//Show dialog.
				m_dlgOptions.setLocationRelativeTo(m_theApp.getController());
				m_dlgOptions.setVisible(true);
    		}
			
			//If 'Home' menu.
			else if(m_strName.equals(m_actHome.getValue("Name")))
			{
				// The confirmation appears only when the table has rows. Answering Yes clears the
				// table and sets CL_ExtractionPage.m_iPage back to 2. With either answer the
				// browser then goes to the start URL.
				if(m_pnlDatas.getRowCount() > 0)
				{
					int n = CL_OptionPane.showConfirmDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)), "PPoPro", JOptionPane.YES_NO_OPTION);
					if(n == JOptionPane.YES_OPTION)
					{
						CL_ExtractionPage.m_iPage = 2;
						m_pnlDatas.removeAllDatas();
					}
				}
				m_pnlWebBrowser.setURL(m_sOriginalURL);
			}
			
			//If 'Last Version' menu.
			else if(m_strName.equals(m_actLastVersion.getValue("Name")))
			{
				// Checks for a newer version through the same thread class the startup check uses
				// for result 2.
				new CL_AutomaticUpgradeThread(false);
			}
			
			//If 'Help' menu.
			else if(m_strName.equals(m_actHelp.getValue("Name")))
			{
				// A URISyntaxException is printed, while an IOException from the browser call is
				// ignored without any message.
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				{
					try
					{
						Desktop.getDesktop().browse(new URI("https://help.sample-vendor.example/default.aspx?SOFTWARE=PO&LANGUAGE=" + CL_Application.m_sLang));
					}
					catch(URISyntaxException e1)
					{
						e1.printStackTrace();
					}
					catch(IOException e1)
					{
					}
				}
			}
			
			//If 'Export' menu.
			else if(m_strName.equals(m_actExport.getValue("Name")))
			{
    			//Start Page Parsing.
    			m_iPhase = 1;
    			// The details pass is offered only when some rows still lack details. Any answer
    			// other than No starts the details extraction; No clears the details flag and runs
    			// the list extraction instead.
    			m_isPageDetails = m_pnlDatas.isMissingPageDetails();
    			if(m_isPageDetails)
    			{
    				if(JOptionPane.NO_OPTION == CL_OptionPane.showConfirmDialog(m_theApp.getController(), CL_AWT.createLabel(CL_Translations.translateByID(54, CL_Application.m_sLang)), "PPoPro", JOptionPane.YES_NO_OPTION))
    				{
    					m_isPageDetails = false;
    					m_page.start();
    				}
    				else
    				{
    					m_pageDetails.start();
    				}
    			}
    			else
    			{
    				m_page.start();
    			}
    
			}
			
			//If 'Buy' menu.
			else if(m_strName.equals(m_actBuy.getValue("Name")))
			{
    			// The three pages open in order, so an exception on one skips the pages after it.
    			if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
    			{
    				try
    				{
    					Desktop.getDesktop().browse(new URI("https://www.sample-vendor.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang));
						Desktop.getDesktop().browse(new URI("https://www.sample-vendor.example/shareware-windows-macintosh-linux-solaris-pjpro/pjpro.aspx?LANGUAGE=" + CL_Application.m_sLang));
						Desktop.getDesktop().browse(new URI("https://www.sample-vendor.example/downloads.aspx?LANGUAGE=" + CL_Application.m_sLang));
    				}
    				catch(IOException e1)
    				{
    					e1.printStackTrace();
    				}
    				catch(URISyntaxException e1)
    				{
    					e1.printStackTrace();
    				}
    			}
			}
			
			//If 'Stop' menu.
			else if(m_strName.equals(m_actStop.getValue("Name")))
			{
				// Stop ends browser loading and both extraction passes. Help, About, Buy and Last
				// Version are never disabled by setMenusEnabled, so Stop stays clickable during a
				// load.
				m_pnlWebBrowser.stopLoading();
				m_page.stopExtraction();
				m_pageDetails.stopExtraction();
				
				// The second argument is false, so this call does not change m_bMenusEnabled.
				if(m_bMenusEnabled) setMenusEnabled(true, false);
				// The phase goes back to 1 and list mode is restored, so the next finished load is
				// parsed as a result list.
				m_iPhase = 1;
				m_isPageDetails = false;
			}

			//If 'Backward' menu
			else if(m_strName.equals(m_actBackward.getValue("Name")))
			{
				m_pnlWebBrowser.navigateBack();
			}
			
			//If 'Forward' menu
			else if(m_strName.equals(m_actForward.getValue("Name")))
			{
				m_pnlWebBrowser.navigateForward();
			}
			
			//If 'Refresh' menu
			else if(m_strName.equals(m_actRefresh.getValue("Name")))
			{
				m_pnlWebBrowser.reloadPage();
			}
			
			//If 'Save' menu.
			else if(m_strName.equals(m_actSave.getValue("Name")))
			{
				// Saving is offered only when the table has rows; otherwise an information message
				// is shown.
				if(m_pnlDatas.getRowCount() > 0)
				{
					File file = CL_OptionSavePane.showSaveDialogFileWithFilter(
							m_theApp.getController(),
							new JFileChooser(),
							new CL_Filter("csv", "csv - " + CL_Translations.translateByID(16, CL_Application.m_sLang)),
							CL_Translations.translateByID(17, CL_Application.m_sLang),
							CL_Translations.translateByID(18, CL_Application.m_sLang),
							new File(CL_Parameters.get("DIRECTORY") + File.separator + "*.csv"));
					// A null file means the save dialog was cancelled, and declining the overwrite
					// prompt also leaves without writing anything.
					if(file == null) return;
					if(file.exists())
						if(JOptionPane.NO_OPTION == CL_OptionPane.showConfirmDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(19, CL_Application.m_sLang)), "PPoPro", JOptionPane.YES_NO_OPTION))
							return;
					
					// The chosen folder is remembered as the starting folder for the next save
					// dialog.
					CL_Parameters.set("DIRECTORY", file.getParent());
					OutputStreamWriter osw = null;
					FileOutputStream fos = null;
					try
					{
						// FileOutputStream truncates an existing file, so an overwritten file
						// holds only the new rows.
						file.createNewFile();
						fos = new FileOutputStream(file);
						osw = new OutputStreamWriter(fos, "UTF-8");
						// Each row is written as columns 1 through count minus 1, each followed by
						// ';', with rows separated by "\n" and no header. Column 0, the Boolean
						// flag, is skipped. For example, a 10-column table gives 9 values per
						// line. Values are not quoted, so a ';' inside a value shifts the fields
						// that follow it.
						for(int r=0; r<m_pnlDatas.getRowCount(); r++)
						{
							for(int c=1; c<m_pnlDatas.getColumnCount(); c++)
							{
								osw.write(m_pnlDatas.getData(r, c) + ";");
							}
							osw.write("\n");
						}

						// After a successful write, a licensed user's table is cleared, while an
						// unlicensed user's rows stay.
						if(CL_RegistryUser.isLicenceOK) m_pnlDatas.removeAllDatas();
					}
					catch(IOException e1)
					{
						JOptionPane.showMessageDialog(m_theApp.getController(), e1.getMessage(), "PPoPro", JOptionPane.ERROR_MESSAGE);
					}
					finally
					{
						// The writer is closed first so its buffered UTF-8 output is flushed.
						// Closing fos afterwards also covers the case where the writer was never
						// created.
						if(osw != null)
							try { osw.close(); } catch(Exception e1) {}
						osw = null;
						if(fos != null)
							try { fos.close(); } catch(Exception e1) {}
						fos = null;
					}
				}
				else
				{
					// Uses the translated text with ID 20 as the message when there is nothing to
					// save.
					JOptionPane.showMessageDialog(m_theApp.getController(), CL_AWT.createLabel(CL_Translations.translateByID(20, CL_Application.m_sLang)), "PPoPro", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
	}
	
	/**
	 * initialize: initialize controller.
	 */
	public void initialize()
	{
		//Go to URL.
		m_pnlWebBrowser.setURL(m_sOriginalURL);
		
		//Set visible the controller.
		setVisible(true);
	}
	
	/**
	 * startPageDetails: start page details.
	 */
	public void startPageDetails()
	{
		// Runs the details extraction directly, without the prompt shown by the Export action.
		m_pageDetails.start();
	}
	
	/**
	 * resetPageDetails: reset of page details.
	 */
	public void resetPageDetails()
	{
		// Returns the next finished load to list mode.
		m_isPageDetails = false;
	}
	
	/**
	 * getPhase: return phase of program.
	 * @return int.
	 */
	public int getPhase()
	{
		// Also reachable directly through the public m_iPhase field.
		return m_iPhase;
	}
	
	/**
	 * setPhase: set phase of program.
	 */
	public void setPhase(int _i)
	{
		// Any int is accepted, and no range is checked.
		m_iPhase = _i;
	}
	
	/**
	 * getBrowserContent: get HTML of web page.
	 * @return String (HTM content).
	 */
	public String getBrowserContent()
	{
		// m_sContent is cut down step by step during list extraction, so after it this returns
		// only the text after the last card separator, not the full page.
		return m_sContent;
	}
	
	/**
	 * getBrowserURL: get URL of web page.
	 * @return String (URL).
	 */
	public String getBrowserURL()
	{
		// Holds the URL of the most recent successful load and is null before the first one.
		return m_sURL;
	}
	
	/**
	 * getPanelWebBrowser: get panel of web browser.
	 * @return CL_PanelWebBrowser.
	 */
	public CL_PanelWebBrowser getPanelWebBrowser()
	{
		return m_pnlWebBrowser;
	}
	
	/**
	 * getPanelDatas: get panel of DATAS.
	 * @return CL_PanelDatas.
	 */
	public CL_PanelDatas getPanelDatas()
	{
		return m_pnlDatas;
	}
	
	/**
	 * getStatusBar: get status bar of application.
	 * @return CL_StatusBar.
	 */
	public CL_StatusBar getStatusBar()
	{
		return m_statusBar;
	}
	
	/**
	 * setMenusEnabled: set menus visible/invisible.
	 * @param _b (boolean: true/false).
	 * @param _bIsExtract (boolean: is Extraction).
	 */
	public void setMenusEnabled(boolean _b, boolean _bIsExtract)
	{
		// Only calls marked as extraction record the state in m_bMenusEnabled, which the Stop
		// action checks before enabling the menus again.
		if(_bIsExtract) m_bMenusEnabled = _b;
		m_actExport.setEnabled(_b);
		m_actRefresh.setEnabled(_b);
		m_actForward.setEnabled(_b);
		m_actBackward.setEnabled(_b);
		m_actHome.setEnabled(_b);
		m_actSave.setEnabled(_b);
		m_actOptions.setEnabled(_b);
	}
	
	/**
	 * getOptionsDlg: get options dialog.
	 * @return CL_OptionsDialog.
	 */
	public CL_OptionsDialog getOptionsDlg()
	{
		return m_dlgOptions;
	}

	/**
	 * whenLoadingIsSuccess: event called when the loading of URL is successfull.
	 */
	public void whenLoadingIsSuccess()
	{
    	//Create Page Parser Queue.
    	if(m_pageParserQueue == null) m_pageParserQueue = new CL_PageParserQueue(m_theApp.getController());
    	
    	//Disable menus.
    	setMenusEnabled(false, false);
    	
    	//Get URL.
    	m_sURL = m_pnlWebBrowser.getURL();
		
    	//Get HTML code.
    	m_sContent = m_pnlWebBrowser.getHTMLContent();
		// Waits two seconds on the calling thread after reading the HTML and before parsing it.
		try { Thread.sleep(2000); } catch(Exception e) {}

		// When a local debug folder exists, the raw page and its URL list are written to files
		// whose names carry a millisecond timestamp.
		if(new File("t:\\Debug").exists())
		{
			CL_File.writeToFile(m_sContent, new File("t:\\Debug/page_" + new SimpleDateFormat("yyyyMMddHHmmss.SSS").format(new Date()) + ".txt"));
			CL_File.writeUrlsToFile(m_theApp.getController(), "t:\\Debug/page_urls_" + new SimpleDateFormat("yyyyMMddHHmmss.SSS").format(new Date()) + ".txt", m_sURL);
		}
		
		// In details mode the whole page is passed to extractBlocDetails for the row at the
		// details page index. A random pause follows, lasting 1000 times the Options tempo plus up
		// to 3000 ms; for a tempo of 2 that is between 2000 and 5000 ms. In both modes the phase
		// is 3 during parsing and 4 afterwards.
		if(!m_isPageDetails)
		{
    		//Start of loading of HTML content.
			m_iPhase = 3;
			
			//Get first part by using separator.
			if(m_sContent.indexOf("class=\"separator\">Encontr\ufffdmos") > 0)
				m_sContent = m_sContent.substring(m_sContent.indexOf("class=\"separator\">Encontr\ufffdmos"));

			//Extract page informations.
			if((CL_RegistryUser.isLicenceOK || (!CL_RegistryUser.isLicenceOK && m_pnlDatas.getRowCount() <= 15)) && !m_isStop)
			{
				// The text is first trimmed to start at the results separator, if present. Cards
				// are extracted only when the user is licensed or the table has at most 15 rows,
				// and when m_isStop is false. An exception that escapes the loop drops the
				// remaining cards, but the phase still becomes 4.
				try
				{
					String sSeparator = "<div class=\"card card--result mb-25\">";
					if(m_sContent.indexOf(sSeparator) > 0)
					{
						// For content "A<sep>B<sep>C", the first block is "A<sep>" read from index
						// 1 and the content becomes "B<sep>C". The next block is "B<sep>", leaving
						// "C", which the call after the loop handles. Each block therefore runs
						// from just after one separator through the next one.
						while(m_sContent.indexOf(sSeparator) > 0)
						{
							// An exception in a single card is swallowed so the other cards are
							// still processed.
							try { extractBloc(m_sContent.substring(1, m_sContent.indexOf(sSeparator) + sSeparator.length())); } catch(Exception e) {}
							if(m_sContent.indexOf(sSeparator) > 0)
								m_sContent = m_sContent.substring(m_sContent.indexOf(sSeparator) + sSeparator.length(), m_sContent.length());
							// A 25 ms pause is taken between cards.
							try { Thread.sleep(25); } catch(Exception e) {}
						}
						
						extractBloc(m_sContent);
					}
				}
				catch(Exception e) {}
			}
			
    		//End of loading of HTML content.
			m_iPhase = 4;
		}
		else
		{
    		//Start of loading of HTML content.
			m_iPhase = 3;
			
			//Extract page informations.
			extractBlocDetails(m_sContent, m_pageDetails.getPageIndex());
			
			//Thread sleep.
			try { Thread.sleep((long)(1000 * m_dlgOptions.getTempo() + Math.random()*3000)); } catch(Exception e) {}

    		//End of loading of HTML content.
			m_iPhase = 4;
		}

    	//Enable menus.
		setMenusEnabled(true, true);
    	
    	//Resize columns.
    	m_pnlDatas.resizeColumnWidth();
	}

	/**
	 * extractBloc: extract one block of HTML source code (Organization).
	 * @param _sBloc (String: HTML block).
	 */
	private void extractBloc(String _sBloc)
	{
    	//Remove unwanted tags.
		String sBloc = CL_All.removeUnwantedTags(_sBloc);


    	// The raw, unfiltered block is written to the debug folder when that folder exists.
    	if(new File("t:\\Debug").exists())
    	{
    		CL_File.writeToFile(_sBloc, new File("t:\\Debug/bloc_" + new SimpleDateFormat("yyyyMMddHHmmss.SSS").format(new Date()) + ".txt"));
    	}
    	
		//Extract name.
		String sLine = CL_ElementsPage.extractName(sBloc) + ";";

		//Extract address.
		sLine += CL_ElementsPage.extractAddress(_sBloc) + ";";

		//Extract phone.
		sLine += CL_ElementsPage.extractPhone(_sBloc, m_theApp.getController()) + ";";

		//Extract activity.
		sLine += CL_ElementsPage.extractActivity(sBloc) + ";";

		//Extract page details.
		String sLink = CL_ElementsPage.extractPageDetails(sBloc);
		// The row is name;address;phone;activity;link;, five fields each ending in ';'. Name,
		// activity and link are read from the filtered block, while address and phone are read
		// from the raw block. A row starting with ";;", meaning an empty name and address, is
		// dropped.
		sLine += sLink + ";";
		
		//Add data.
		if(!sLine.startsWith(";;"))
		{
			// A row is added only for licensed users or while the table holds fewer than 15 rows,
			// and only if existsData finds no matching row.
			if(((!CL_RegistryUser.isLicenceOK && m_pnlDatas.getRowCount() < 15) || CL_RegistryUser.isLicenceOK) && !m_pnlDatas.existsData(sLine))
			{
				// The row index from addData is queued with the detail link, so the details pass
				// can later write its fields into this same row.
				int iIndex = m_pnlDatas.addData(sLine);
				
				//Add in page parser the page details too.
				m_pageParserQueue.addLink(sLink, iIndex);
				
				// The limit message is shown once, when an unlicensed table reaches exactly 15
				// rows.
				if(!CL_RegistryUser.isLicenceOK && m_pnlDatas.getRowCount() == 15)
				{
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(14, CL_Application.m_sLang)), "PPoPro", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
	}
	
	/**
	 * extractBlocDetails: extract one block of HTML source code (Page details).
	 * @param _sBloc (String: HTML block).
	 * @param _iIndex (int: index in table).
	 */
    public void extractBlocDetails(String _sBloc, int _iIndex)
    {
    	// Phone, email and website are read from the filtered block, while the town is read from
    	// the raw block.
    	String sBloc = CL_All.removeUnwantedTags(_sBloc);

    	// The raw details block is dumped to the debug folder when that folder exists.
    	if(new File("t:\\Debug").exists())
    	{
    		CL_File.writeToFile(_sBloc, new File("t:\\Debug/bloc_details_" + new SimpleDateFormat("yyyyMMddHHmmss.SSS").format(new Date()) + ".txt"));
    	}

    	//Extract phone.
    	String sPhone = CL_ElementsPageDetails.extractPhone(sBloc, m_theApp.getController());

    	//Extract email.
    	String sEmail = CL_ElementsPageDetails.extractEmail(sBloc);

    	//Extract website.
    	String sWebsite = CL_ElementsPageDetails.extractWebsite(sBloc);

    	//Extract town.
    	String sTown = CL_ElementsPageDetails.extractTown(_sBloc);

    	
    	// The fields are written to the row at _iIndex: town to column 4, phone to column 5, and
    	// email and website to ID_COLUMN_DETAILS+1 and +2. Column 0 is set to false.
    	m_pnlDatas.setData(sTown, _iIndex, 4);
    	m_pnlDatas.setData(sPhone, _iIndex, 5);
    	m_pnlDatas.setData(sEmail, _iIndex, ID_COLUMN_DETAILS+1);
    	m_pnlDatas.setData(sWebsite, _iIndex, ID_COLUMN_DETAILS+2);
    	m_pnlDatas.setData(new Boolean(false), _iIndex, 0);
    	
    	// Signals that the whole table changed, so every row is redrawn and not just the updated
    	// one.
    	m_pnlDatas.getDatas().fireTableDataChanged();
    }

}
