package Application.View;

import Application.Controller.CL_Controller;

import Constants.CL_Constants;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.InputEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.swing.JPanel;

/**
 * Uses the internal com.sun.javafx PlatformImpl in the constructor, hence the suppressed warning.
 * The panel hosts a JavaFX WebView inside Swing and reloads the page after the user has clicked in
 * it.
 */
@SuppressWarnings("restriction")
public class CL_PanelWebBrowser extends JPanel implements CL_Constants 
{
	private static final long serialVersionUID = 8990771757800321056L;
	
	private CL_Controller		m_controller = null;
	
	private Stage				stage = null;
	private WebView 			browser = null;
	private JFXPanel			jfxPanel = null;
	private WebEngine 			webEngine = null;
	
	/**
	 * Le rechargement automatique de la page est désactivé lorsqu'un élément de la page a été cliqué.
	 * Il est repositionné à "true" dès que la page a été rechargée.
	 */
	private boolean				m_isReloadPage = true;
	
	/**
	 * Le contenu texte du navigateur est mémorisé afin d'être comparé au prochain rechargement de la page.
	 */
	private String				m_sBrowserContentMem = "";
	
	/**
	 * The runnable given to PlatformImpl.startup runs on the FX thread. Until it has run, stage,
	 * browser and webEngine stay null, and every method that uses webEngine depends on that having
	 * happened.
	 */
	public CL_PanelWebBrowser(CL_Controller _controller)
	{
		m_controller = _controller;
		
		jfxPanel = new JFXPanel();
		PlatformImpl.startup(new Runnable()
		{
		    @Override
		    public void run() 
		    {
		    	// System properties apply to the whole JVM and cover only plain HTTP. They are set
		    	// here so they are in place before the first page load.
		    	if (m_controller.getOptionsDlg().isProxy() == true)
		    	{
		    		System.setProperty("http.proxyHost", "p.webshare.io");
		    		System.setProperty("http.proxyPort", "9999");
		    	}
		    	
		    	stage = new Stage();
		    	Group	root = new Group();
		    	Scene	scene = new Scene(root);
		    	stage.setScene(scene);

		    	//
		    	// Recharge la page web à l'identique lorsque l'événement modifiant la page 
		    	// est déjà advenu, mais que la page n'a pas été rechargée (Car celle-ci a été cliquée...).
		    	//
		    	
		    	scene.addEventFilter(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() 
		    	{
		    		// A click turns off the automatic reload. Any later input event then schedules
		    		// a check.
		    		public void handle(MouseEvent event)
		    		{
		    			m_isReloadPage = false;
		    		}
		    	});
		    	scene.addEventFilter(InputEvent.ANY, new EventHandler<InputEvent>() 
		    	{
		    		// This filter runs on the FX thread, where executeScript may be called. Each
		    		// input event while the flag is false, mouse moves included, starts its own
		    		// thread with a fresh text snapshot.
		    		public void handle(InputEvent event) 
		    		{
		    			if (m_isReloadPage == false)
		    			{
		    				new ReloadPageThread(getBrowserTextWithJavascript()).start();
		    			}
		    		}
		    	});
		    	
		    	browser = new WebView();
		    	browser.setContextMenuEnabled(false);
		    	webEngine = browser.getEngine();
		    	webEngine.setUserAgent(USER_AGENT);
		    	webEngine.setJavaScriptEnabled(true);
		    	
		    	SSLContext sc = null;
		    	try 
		    	{
		    		// This replaces the JVM-wide default HttpsURLConnection factory. Null key and
		    		// trust managers mean the platform defaults are used. A failure is only
		    		// printed and page loading goes on.
		    		sc = SSLContext.getInstance("SSL");
		    		sc.init(null, null, new SecureRandom());
		    		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		    	} 
		    	catch (NoSuchAlgorithmException e1) 
		    	{
		    		
		    		e1.printStackTrace();
		    	} 
		    	catch (KeyManagementException e)
		    	{
		    		e.printStackTrace();
		    	}
		    	
		    	//
		        // Ajout de l'ecoute de l'état du navigateur afin de désactiver les menus pendant
		        // le chargement et de prévenir le contrôleur quand le chargement de la page est terminé.
		    	//
		    	
		    	webEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() 
		    	{
		    		public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState, Worker.State newState) 
		    		{
		    			if (newState == Worker.State.RUNNING)
		    			{
		    				if (m_controller != null)
		    					m_controller.setMenusEnabled(false, false);
		    			}
		    			if (newState == Worker.State.SUCCEEDED)
		    			{
		    				if (m_controller != null)
		    					m_controller.whenLoadingIsSuccess();
		    			}
		    		}
		    	});
		    	webEngine.getLoadWorker().progressProperty().addListener(new ChangeListener<Number>() 
		    	{
		    		public void changed(ObservableValue<? extends Number> ov, Number oldNumber, Number newNumber) 
		    		{
		    			// Progress runs from 0.0 to 1.0, so 0.457 is shown as 45 after the int
		    			// cast truncates it.
		    			if (m_controller != null)
		    				m_controller.getStatusBar().setProgress((int)(newNumber.doubleValue()*100));
		    		}
		    	});
		    	
		    	ObservableList<Node> children = root.getChildren();
		    	children.add(browser);
		    	
		    	jfxPanel.setScene(scene);
		    }
		});
		
		setLayout(new BorderLayout());
		add(jfxPanel, BorderLayout.CENTER);
	}
	
	public void setPrefDimension()
	{
		// Before layout the panel measures 0 by 0, which would collapse the view. browser is null
		// until the FX startup runnable has run.
		if (getWidth() > 0 && getHeight() > 0)
		{
			if (browser != null)
				browser.setPrefWidth(getWidth());
			if (browser != null)
				browser.setPrefHeight(getHeight());
		}
	}
	
	public WebEngine getEngine()
	{
		return webEngine;
	}
	
	/**
	 * WebEngine only accepts calls on the FX thread, so the load is queued with runLater. setURL
	 * does the same thing.
	 */
	public void load(final String _sURL)
	{
		Platform.runLater(new Runnable() 
	    {
	    	@Override
	    	public void run()
	    	{
	    		webEngine.load(_sURL);
	    	}
	    });
	}
	
	public void reloadPage()
	{
		Platform.runLater(new Runnable() 
	    {
	    	@Override
	    	public void run()
	    	{
	    		webEngine.reload();
	    	}
	    });
	}
	
	public void navigateBack()
	{
		Platform.runLater(new Runnable() 
	    {
	    	@Override
	    	public void run()
	    	{
	    		webEngine.executeScript("history.back()");
	    	}
	    });
	}
	
	public void navigateForward()
	{
		Platform.runLater(new Runnable() 
	    {
	    	@Override
	    	public void run()
	    	{
	    		webEngine.executeScript("history.forward()");
	    	}
	    });
	}
	
	public void stopLoading()
	{
		Platform.runLater(new Runnable() 
		{
			@Override
			public void run()
			{
				webEngine.executeScript("window.stop()");
			}
		});
	}
	
	/**
	 * Renvoie le contenu HTML de la page web.
	 */
	public String getHTMLContent()
	{
		// This must be called on the FX thread, because unlike the navigation methods it does not
		// go through runLater.
		return (webEngine.executeScript("document.documentElement.innerHTML").toString());
	}
	
	/**
	 * Renvoie le contenu TEXTE de la page web.
	 * C'est donc le texte de la page c'est à dire le texte qui apparait en surligant dans le navigateur.
	 * Mais en utilisant les possibilités d'exécution de Javascript par le webEngine.
	 */
	public String getBrowserTextWithJavascript()
	{
		// This has the same FX thread rule as getHTMLContent. The result is cast straight to
		// String.
		return ((String)webEngine.executeScript("document.getElementsByTagName('html')[0].innerText"));
	}
	
	public void setURL(final String _sURL)
	{
		Platform.runLater(new Runnable() 
	    {
	    	@Override
	    	public void run()
	    	{
	    		webEngine.load(_sURL);
	    	}
	    });
	}
	
	/**
	 * Renvoie l'adresse courante de la page (location du webEngine).
	 */
	public String getURL()
	{
		return (webEngine.getLocation());
	}
	
	/**
	 * Waits one second, then reloads the page if its text has changed and shows the expected
	 * marker.
	 */
	class ReloadPageThread extends Thread
	{
		String sBrowserTextWithJavascript = "";
		
		public ReloadPageThread(String _sBrowserTextWithJavascript)
		{
			sBrowserTextWithJavascript = _sBrowserTextWithJavascript;
		}
		
		public void run()
		{
			//
			// La page est rechargée en l'état :
			//
			// * si le contenu est différent de celui mémorisé la dernière fois,
			// * si la chaine "resultado(s)" se trouve dans le contenu de la page. De manière à valider un chargement correct de la page.
			//
			
			try
			{
				sleep(1000);
			}
			catch (Exception e){}
			
			// If either test fails, m_isReloadPage stays false, so later input events keep
			// starting threads. One thread at a time tests and sets, so one reload is queued.
			synchronized (CL_PanelWebBrowser.this)
			{
				if (m_sBrowserContentMem.equals(sBrowserTextWithJavascript) == false
						&& sBrowserTextWithJavascript.contains("resultado(s)") == true)
				{
					//
					// La page est rechargée et son contenu mémorisé.
					//
					
					reloadPage();
					// reloadPage only queues the reload, so the flag and the memorised text change
					// before the page actually reloads.
					m_isReloadPage = true;
					m_sBrowserContentMem = sBrowserTextWithJavascript;
				}
			}
		}
	}
}
