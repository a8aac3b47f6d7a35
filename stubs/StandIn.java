/*
 * Stand-in for the outside servers that PPoPro talks to, run with `java stubs/StandIn.java` from the
 * project folder (stubs/start.sh does it). It listens on 127.0.0.1:443 over HTTPS with the
 * certificate stubs/standin.p12 and answers by the Host header:
 * - www.pai.pt: the directory site. Home page with a search form (what, where), result pages made
 *   from the made-up businesses of stubs/businesses.csv (5 cards a page, `page` parameter), and a
 *   detail page per business (/empresa/<id>).
 * - the vendor's hosts: the files of stubs/vendor/ (UPGRADE/ppopro.txt, JARS/ppopro.jar when someone
 *   puts one there), 404 for anything else.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn
{
	static final int CARDS_A_PAGE = 5;
	static final Path FOLDER = Paths.get("stubs");

	public static void main(String[] _args) throws Exception
	{
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try(FileInputStream in = new FileInputStream(FOLDER.resolve("standin.p12").toFile()))
		{
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", StandIn::handle);
		server.start();
		System.out.println("Stand-in listening on https://127.0.0.1:443");
	}

	static void handle(HttpExchange _ex)
	{
		try
		{
			String sHost = _ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			String sPath = _ex.getRequestURI().getPath();
			System.out.println(_ex.getRequestMethod() + " " + sHost + _ex.getRequestURI());
			String[] business = sPath.startsWith("/empresa/") ? business(sPath.substring(9)) : null;
			if(!sHost.equals("www.pai.pt"))
			{
				Path file = FOLDER.resolve("vendor").resolve(sPath.substring(1)).normalize();
				if(file.startsWith(FOLDER.resolve("vendor")) && Files.isRegularFile(file)) send(_ex, 200, "application/octet-stream", Files.readAllBytes(file));
				else send(_ex, 404, "text/plain", "Not found".getBytes());
			}
			else if(sPath.equals("/")) send(_ex, 200, "text/html; charset=utf-8", page("pai.pt", form("", "")).getBytes(StandardCharsets.UTF_8));
			else if(sPath.equals("/pesquisa")) send(_ex, 200, "text/html; charset=utf-8", results(query(_ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
			else if(business != null) send(_ex, 200, "text/html; charset=utf-8", details(business).getBytes(StandardCharsets.UTF_8));
			else send(_ex, 404, "text/html; charset=utf-8", page("pai.pt", "<p>Página não encontrada</p>").getBytes(StandardCharsets.UTF_8));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			_ex.close();
		}
	}

	static void send(HttpExchange _ex, int _iCode, String _sType, byte[] _body) throws Exception
	{
		_ex.getResponseHeaders().set("Content-Type", _sType);
		boolean bHead = _ex.getRequestMethod().equals("HEAD");
		_ex.sendResponseHeaders(_iCode, bHead ? -1 : _body.length);
		if(!bHead) _ex.getResponseBody().write(_body);
	}

	static Map<String, String> query(String _sQuery)
	{
		Map<String, String> map = new HashMap<String, String>();
		if(_sQuery != null)
			for(String sPair : _sQuery.split("&"))
			{
				String[] s = sPair.split("=", 2);
				map.put(URLDecoder.decode(s[0], StandardCharsets.UTF_8), s.length > 1 ? URLDecoder.decode(s[1], StandardCharsets.UTF_8) : "");
			}
		return map;
	}

	/** Businesses: id;name;street;postcode;town;phone;activity;email;website. */
	static List<String[]> businesses() throws Exception
	{
		List<String[]> list = new ArrayList<String[]>();
		for(String sLine : Files.readAllLines(FOLDER.resolve("businesses.csv"), StandardCharsets.UTF_8))
			if(!sLine.isBlank()) list.add(sLine.split(";", -1));
		return list;
	}

	static String[] business(String _sID) throws Exception
	{
		for(String[] b : businesses()) if(b[0].equals(_sID)) return b;
		return null;
	}

	static String page(String _sTitle, String _sBody)
	{
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + _sTitle + "</title></head>\n<body>\n<h1><a href=\"/\">pai.pt</a></h1>\n" + _sBody + "\n</body></html>\n";
	}

	static String form(String _sWhat, String _sWhere)
	{
		return "<form action=\"/pesquisa\" method=\"get\">O quê? <input name=\"what\" value=\"" + _sWhat + "\"> Onde? <input name=\"where\" value=\"" + _sWhere + "\"> <button type=\"submit\">Pesquisar</button></form>";
	}

	static String results(Map<String, String> _query) throws Exception
	{
		String sWhat = _query.getOrDefault("what", "").toLowerCase().trim();
		String sWhere = _query.getOrDefault("where", "").toLowerCase().trim();
		int iPage = 1;
		try { iPage = Math.max(1, Integer.parseInt(_query.getOrDefault("page", "1"))); } catch(NumberFormatException e) {}

		List<String[]> found = new ArrayList<String[]>();
		for(String[] b : businesses())
			if((b[6].toLowerCase().contains(sWhat) || b[1].toLowerCase().contains(sWhat)) && b[4].toLowerCase().contains(sWhere)) found.add(b);

		StringBuilder sb = new StringBuilder(form(_query.getOrDefault("what", ""), _query.getOrDefault("where", "")));
		sb.append("\n<p class=\"separator\">Encontrámos ").append(found.size()).append(" resultado(s)</p>\n");
		for(int i=(iPage-1)*CARDS_A_PAGE; i<Math.min(found.size(), iPage*CARDS_A_PAGE); i++)
		{
			String[] b = found.get(i);
			sb.append("<div class=\"card card--result mb-25\">\n");
			sb.append("<div class=\"card-title\"><a class=\"card-link\" href=\"/empresa/").append(b[0]).append("\">").append(b[1]).append("</a></div>\n");
			sb.append("<div class=\"card-address\">").append(b[2]).append("<br>").append(b[3]).append(" ").append(b[4]).append("</div>\n");
			sb.append("<div class=\"mr-10\"><a href=\"tel:").append(b[5]).append("\">").append(b[5]).append("</a></div>\n");
			sb.append("<div class=\"card-metadata\">").append(b[6]).append("</div>\n</div>\n");
		}
		int iPages = (found.size() + CARDS_A_PAGE - 1) / CARDS_A_PAGE;
		sb.append("<p>Página ").append(iPage).append(" de ").append(iPages).append("</p>");
		return page("Pesquisa - pai.pt", sb.toString());
	}

	static String details(String[] _b)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<script type=\"application/ld+json\">{\"@type\":\"LocalBusiness\",\"name\":\"").append(_b[1]).append("\",\"telephone\":\"").append(_b[5]).append("\"");
		if(!_b[7].isEmpty()) sb.append(",\"email\":\"").append(_b[7]).append("\"");
		sb.append("}</script>\n<h2>").append(_b[1]).append("</h2>\n");
		sb.append("<div class=\"listing-details\">\n<div class=\"listing-item\">").append(_b[6]).append("</div>\n");
		sb.append("<div class=\"listing-item\">").append(_b[2]).append("<br />").append(_b[3]).append("<br />").append(_b[4]).append("</div>\n");
		sb.append("<div class=\"listing-item\">Telefone: ").append(_b[5]).append("</div>\n");
		if(!_b[7].isEmpty()) sb.append("<div class=\"listing-item\">E-mail: <a href=\"mailto:").append(_b[7]).append("\">").append(_b[7]).append("</a></div>\n");
		if(!_b[8].isEmpty()) sb.append("<div class=\"listing-item\"><a target=\"_blank\" rel=\"noopener\" href=\"").append(_b[8]).append("\">Website</a></div>\n");
		sb.append("</div>");
		return page(_b[1] + " - pai.pt", sb.toString());
	}
}
