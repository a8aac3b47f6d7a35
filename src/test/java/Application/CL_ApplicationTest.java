/*
 * Starts the whole program once through CL_Application.main, with result and detail pages served
 * by a local HttpServer, then drives it as a user would: loading pages in its browser, clicking
 * toolbar buttons and answering the dialogs found on screen. The controller, its table and the
 * request log are static and shared by every test. Each test waits until the controller is out of
 * phase 3, then empties the table and turns the phone filter off. Every wait polls and fails after
 * 30 seconds.
 */
package Application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.View.CL_PanelDatas;

import Elements.CL_ElementsPage;
import Elements.CL_ElementsPageDetails;

import Extract.CL_ExtractionPage;

import PageParser.CL_PageParserQueue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The program as started by CL_Application, with its pages served by a local server.
 */
class CL_ApplicationTest
{
	static CL_Controller m_controller;
	static CL_PanelDatas m_datas;
	static HttpServer m_server;
	/**
	 * Synchronized because the server's handler threads add to it while the test thread reads and
	 * clears it.
	 */
	static List<String> m_requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Base address with the port the server got at startup.
	 */
	static String m_sSite;

	/** A result card as the site writes it. */
	static String card(int _i, String _sPhone)
	{
		// Postcode digit is _i % 10, so card 101 gives "1100-001"; the phone keeps its spaces, as
		// "211 000 000" for _i 1 from the server.
		return "<div class=\"card card--result mb-25\">\n<div class=\"card-title\"><a class=\"card-link\" href=\"/empresa/" + _i + "\">Casa " + _i + "</a></div>\n"
			+ "<div class=\"card-address\">Rua Nova " + _i + "<br>1100-00" + (_i % 10) + " Lisboa</div>\n"
			+ "<div class=\"mr-10\"><a href=\"tel:" + _sPhone + "\">" + _sPhone + "</a></div>\n<div class=\"card-metadata\">Restaurantes | Bares</div>\n</div>\n";
	}

	static String detail(String _sPhone)
	{
		// The phone and e-mail sit in a JSON-LD script, the town in a listing item after two <br
		// />, the website in a link opening a new tab.
		return "<html><head><script type=\"application/ld+json\">{\"telephone\":\"" + _sPhone + "\",\"email\":\"casa@casa.pt\"}</script></head><body>"
			+ "<div class=\"listing-details\">\n<div class=\"listing-item\">Restaurantes</div>\n<div class=\"listing-item\">Rua Nova 1<br />1100-001<br />Lisboa</div>\n"
			+ "<div class=\"listing-item\"><a target=\"_blank\" rel=\"noopener\" href=\"https://www.casa.pt\">Website</a></div>\n</div></body></html>";
	}

	@BeforeAll
	static void start() throws Exception
	{
		//Result pages: 3 cards on pages 1 and 2, none after; 20 cards for what=many.
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_server.createContext("/", ex ->
		{
			String sQuery = ex.getRequestURI().toString();
			m_requests.add(sQuery);
			StringBuilder sb = new StringBuilder("<html><body><p>Encontrámos resultado(s)</p>\n");
			// Everything after the last "page=" is the page number, so "?what=none&page=9" gives
			// 9; without it the page is 1.
			int iPage = sQuery.contains("page=") ? Integer.parseInt(sQuery.replaceAll(".*page=", "")) : 1;
			// "many" gives 20 cards on any page; otherwise pages 1 and 2 give 3 cards and later
			// pages none. Cards are numbered page*100+i (101-103, 201-203), so each page has its
			// own detail links.
			int iCards = sQuery.contains("many") ? 20 : iPage <= 2 ? 3 : 0;
			for(int i=1; i<=iCards; i++) sb.append(card(iPage * 100 + i, "21" + i + " 000 000"));
			// Any address under /empresa gets the detail page with phone "213 000 000" instead of
			// a result page.
			byte[] body = (sQuery.startsWith("/empresa") ? detail("213 000 000") : sb + "</body></html>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		m_server.start();
		m_sSite = "http://127.0.0.1:" + m_server.getAddress().getPort();

		// Written before main so that it reads bounds 30, 40, 1100, 700; TEMPO 0 makes the queue's
		// pause between detail pages zero.
		CL_Parameters.set("APPX", "30");
		CL_Parameters.set("APPY", "40");
		CL_Parameters.set("APPWIDTH", "1100");
		CL_Parameters.set("APPHEIGHT", "700");
		CL_Parameters.set("LASTDOWNLOAD", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
		CL_Parameters.set("TEMPO", "0");
		CL_Application.main(new String[0]);
		m_controller = CL_Application.m_controller;
		m_datas = m_controller.getPanelDatas();
	}

	@BeforeEach
	void clear()
	{
		waitFor(() -> m_controller.getPhase() != 3);
		m_datas.removeAllDatas();
		CL_Parameters.set("SPECIAL", "false");
	}

	static void waitFor(BooleanSupplier _condition)
	{
		// assertTrue fails the test with "timed out" instead of letting it hang.
		long lEnd = System.currentTimeMillis() + 30000;
		while(!_condition.getAsBoolean())
		{
			assertTrue(System.currentTimeMillis() < lEnd, "timed out");
			try { Thread.sleep(100); } catch(InterruptedException e) {}
		}
	}

	/** Loads a page in the browser and waits until the controller has read it. */
	static void loadPage(String _sURL)
	{
		// Phase is set to 1 before loading, as CL_ExtractionPage.load does, so the wait for phase
		// 4 ends only after this page.
		m_controller.setPhase(1);
		m_controller.getPanelWebBrowser().load(_sURL);
		waitFor(() -> m_controller.getPhase() == 4);
	}

	static <T extends Component> T find(Container _container, Class<T> _class)
	{
		for(Component c : _container.getComponents())
		{
			// Depth-first: the first match in component order is returned.
			if(_class.isInstance(c)) return _class.cast(c);
			T found = c instanceof Container ? find((Container)c, _class) : null;
			if(found != null) return found;
		}
		return null;
	}

	static <T extends Component> T findDialog(Class<T> _class)
	{
		for(Window w : Window.getWindows())
		{
			// Only dialogs on screen are searched, so a hidden dialog kept for reuse is never
			// picked.
			T found = w instanceof JDialog && w.isShowing() ? find((JDialog)w, _class) : null;
			if(found != null) return found;
		}
		return null;
	}

	/** Answers the message box on screen with _iAnswer once it is closed; gives its text. */
	static String answer(int _iAnswer)
	{
		waitFor(() -> findDialog(JOptionPane.class) != null);
		JOptionPane pane = findDialog(JOptionPane.class);
		// Setting the value on the event thread closes the pane; the message is the JLabel made by
		// CL_AWT.createLabel, hence the cast below.
		SwingUtilities.invokeLater(() -> pane.setValue(_iAnswer));
		waitFor(() -> !pane.isShowing());
		return ((JLabel)pane.getMessage()).getText();
	}

	/** Chooses _file in the save dialog on screen. */
	static void choose(File _file)
	{
		waitFor(() -> findDialog(JFileChooser.class) != null);
		JFileChooser chooser = findDialog(JFileChooser.class);
		SwingUtilities.invokeLater(() -> { chooser.setSelectedFile(_file); chooser.approveSelection(); });
		waitFor(() -> !chooser.isShowing());
	}

	/** Clicks the toolbar button of menu _iID, as a user does, on the event thread. */
	static void click(int _iID)
	{
		// invokeLater leaves the test thread free while a modal box opened by the click blocks the
		// event thread.
		SwingUtilities.invokeLater(() -> button(_iID).doClick());
	}

	/** Waits until the event thread has done what was asked of it. */
	static void flush() throws Exception
	{
		// The empty task runs only after every event queued before it.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** The toolbar button of menu _iID (its tooltip). */
	static JButton button(int _iID)
	{
		// The toolbar is the first component of the content pane; a button is matched by its
		// tooltip equal to the translation of _iID.
		for(Component c : ((Container)m_controller.getContentPane().getComponent(0)).getComponents())
			if(c instanceof JButton && text(_iID).equals(((JButton)c).getToolTipText())) return (JButton)c;
		return null;
	}

	static String text(int _iID)
	{
		return CL_Translations.translateByID(_iID, CL_Application.m_sLang);
	}

	@Test
	void startOpensTheWindowAtItsSavedBounds()
	{
		assertEquals("PPoPro : https://www.pai.pt - Portugal", m_controller.getTitle());
		assertTrue(m_controller.isVisible());
		assertEquals(new Rectangle(30, 40, 1100, 700), m_controller.getBounds());
		// Toolbar buttons for menus 2 to 13 must all exist.
		for(int id=2; id<=13; id++) assertTrue(button(id) != null, "button " + id);
	}

	@Test
	void resultPageBecomesRowsOnceEach()
	{
		loadPage(m_sSite + "/pesquisa?what=bares");
		// The same page loaded twice still gives 3 rows: a row whose detail link is already in the
		// table is not added again.
		loadPage(m_sSite + "/pesquisa?what=bares");
		assertEquals(3, m_datas.getRowCount());
		// The postcode is split off and the town keeps its leading space, the phone loses its
		// spaces and " | " becomes ", ". The relative link is prefixed with the pai.pt address
		// even though the local server sent it. E-mail and website stay empty until the details
		// are read.
		String[] sExpected = { "Casa 101", "Rua Nova 101", "1100-001", " Lisboa", "211000000", "Restaurantes, Bares", "https://www.pai.pt/empresa/101", "", "" };
		assertEquals(Boolean.TRUE, m_datas.getData(0, 0));
		for(int c=1; c<=9; c++) assertEquals(sExpected[c-1], m_datas.getData(0, c), "column " + c);

		//An address without postcode keeps its text.
		assertEquals("Estrada Nacional 9;Sintra;", CL_ElementsPage.extractAddress("<div class=\"card-address\">Estrada Nacional 9<br>Sintra</div>"));

		//A page without result adds nothing.
		loadPage(m_sSite + "/pesquisa?what=none&page=9");
		assertEquals(3, m_datas.getRowCount());
	}

	@Test
	void freeVersionStopsAt15Rows()
	{
		m_controller.setPhase(1);
		m_controller.getPanelWebBrowser().load(m_sSite + "/pesquisa?what=many");
		// 20 cards reach the free limit: message 14 is shown, and after OK only 15 rows remain.
		assertEquals(text(14), answer(JOptionPane.OK_OPTION));
		waitFor(() -> m_controller.getPhase() == 4);
		assertEquals(15, m_datas.getRowCount());
	}

	@Test
	void exportWalksTheNextPagesUntilOneAddsNothing() throws Exception
	{
		// An existing page parameter is replaced in place and the other parameters are kept.
		assertEquals(m_sSite + "/x?a=1&page=5&b=2", CL_ExtractionPage.getPageURL(m_sSite + "/x?a=1&page=3&b=2", 5));
		// m_iPage is static, so it is reset to page 2 for this test.
		CL_ExtractionPage.m_iPage = 2;
		loadPage(m_sSite + "/pesquisa?what=bares");
		// Only Export's loads are counted from here on; the rows' detail links point to pai.pt,
		// not to this server, so their details are never fetched.
		m_requests.clear();

		//The details of the rows could not be fetched: Export offers them first (No goes on with the pages).
		waitFor(() -> button(3).isEnabled());
		click(3);
		// With No, page 2 adds rows 201-203 and page 3 adds none, so the loop stops. m_iPage stays
		// at 3 because it grows only after a page that added rows; the one-second sleep checks
		// that no page 4 request follows.
		assertEquals(text(54), answer(JOptionPane.NO_OPTION));
		waitFor(() -> m_requests.contains("/pesquisa?what=bares&page=3") && button(3).isEnabled() && m_controller.getPhase() == 4);
		Thread.sleep(1000);
		assertEquals(List.of("/pesquisa?what=bares&page=2", "/pesquisa?what=bares&page=3"), m_requests);
		assertEquals(6, m_datas.getRowCount());
		assertEquals(3, CL_ExtractionPage.m_iPage);

		//Home with rows: Yes clears them and Export starts again at page 2.
		click(10);
		// Home (menu 10) with rows asks question 15; Yes empties the table and puts m_iPage back
		// to 2.
		assertEquals(text(15), answer(JOptionPane.YES_OPTION));
		flush();
		assertEquals(0, m_datas.getRowCount());
		assertEquals(2, CL_ExtractionPage.m_iPage);
	}

	@Test
	void detailPageFromTheQueueFillsItsRow()
	{
		int iRow = m_datas.addData("Casa 1;Rua Nova 1;1100-001; Lisboa;211000000;Restaurantes;" + m_sSite + "/empresa/1;");
		// A new queue starts its own daemon thread; with TEMPO 0 there is no pause. Column 0
		// turning false shows the row was filled.
		new CL_PageParserQueue(m_controller).addLink(m_sSite + "/empresa/1", iRow);
		waitFor(() -> Boolean.FALSE.equals(m_datas.getData(iRow, 0)));
		// Town and phone from the detail page replace the card's " Lisboa" and "211000000".
		assertEquals("Lisboa", m_datas.getData(iRow, 4));
		assertEquals("213000000", m_datas.getData(iRow, 5));
		assertEquals("casa@casa.pt", m_datas.getData(iRow, 8));
		assertEquals("https://www.casa.pt", m_datas.getData(iRow, 9));

		//A detail page without its listing block leaves the town empty.
		m_controller.extractBlocDetails("<html><body><p>Página não encontrada</p></body></html>", iRow);
		assertEquals("", m_datas.getData(iRow, 4));
	}

	@Test
	void exportFetchesMissingDetailsInTheBrowserOnYes()
	{
		int iRow = m_datas.addData("Casa 1;Rua Nova 1;1100-001; Lisboa;211000000;Restaurantes;" + m_sSite + "/empresa/1;");
		waitFor(() -> button(3).isEnabled());
		click(3);
		// Yes makes Export load each row lacking its details in the browser, one after the other.
		assertEquals(text(54), answer(JOptionPane.YES_OPTION));
		waitFor(() -> Boolean.FALSE.equals(m_datas.getData(iRow, 0)) && m_controller.getPhase() == 4);
		assertEquals("Lisboa", m_datas.getData(iRow, 4));
		assertEquals("https://www.casa.pt", m_datas.getData(iRow, 9));
	}

	@Test
	void phonePrefixFilterKeepsOnlyListedPrefixes()
	{
		CL_Parameters.set("SPECIAL", "true");
		// Prefixes "22;21": 211 and 213 are kept, 911 and 913 become NO_PHONE; with the filter
		// off, 911 is kept.
		CL_Parameters.set("SPECIALTEXT", "22;21");
		assertEquals("211000000", CL_ElementsPage.extractPhone(card(1, "211 000 000"), m_controller));
		assertEquals("NO_PHONE", CL_ElementsPage.extractPhone(card(1, "911 000 000"), m_controller));
		assertEquals("213000000", CL_ElementsPageDetails.extractPhone(detail("213 000 000"), m_controller));
		assertEquals("NO_PHONE", CL_ElementsPageDetails.extractPhone(detail("913 000 000"), m_controller));
		CL_Parameters.set("SPECIAL", "false");
		assertEquals("911000000", CL_ElementsPage.extractPhone(card(1, "911 000 000"), m_controller));
	}

	@Test
	void saveWritesTheRowsAsCsvAndKeepsAnExistingFileOnNo() throws Exception
	{
		// No extension is given: the file filter does not accept the name, so ".csv" is added.
		File file = new File(new File("saved").getAbsolutePath());
		File csv = new File(file.getPath() + ".csv");
		csv.delete();

		//Nothing to save.
		click(2);
		// Empty table: message 20 is shown and no file is written.
		assertEquals(text(20), answer(JOptionPane.OK_OPTION));
		assertTrue(!csv.exists());

		m_datas.addData("Casa 1;Rua 1;1100-001; Lisboa;211000000;Bares;https://www.pai.pt/empresa/1;");
		m_datas.addData("Casa 2;Rua 2;1100-002; Porto;NO_PHONE;Bares;https://www.pai.pt/empresa/2;");
		click(2);
		choose(file);
		flush();
		// Columns 1 to 9 are written, each followed by ';', with empty e-mail and website giving
		// ";;;"; column 0 is left out.
		assertEquals("Casa 1;Rua 1;1100-001; Lisboa;211000000;Bares;https://www.pai.pt/empresa/1;;;\n"
			+ "Casa 2;Rua 2;1100-002; Porto;NO_PHONE;Bares;https://www.pai.pt/empresa/2;;;\n", Files.readString(csv.toPath()));
		assertEquals(2, m_datas.getRowCount());

		//The file exists: No writes nothing.
		Files.writeString(csv.toPath(), "kept");
		click(2);
		choose(csv);
		// For an existing file, question 19 is asked; No keeps the old content.
		assertEquals(text(19), answer(JOptionPane.NO_OPTION));
		flush();
		assertEquals("kept", Files.readString(csv.toPath()));
	}
}
