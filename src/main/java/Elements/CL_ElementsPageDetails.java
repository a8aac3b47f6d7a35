/*
 * Reads the phone, e-mail, website and town from a listing's detail page, using the same
 * marker-and-regex helpers as the card extractors. Missing values come back as NO_PHONE, NO_EMAIL
 * or NO_WEBSITE. A missing town comes back as empty text.
 */
package Elements;

import Application.Controller.CL_Controller;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CL_ElementsPageDetails{
	
	/**
	 * Unlike the card version, an empty match returns NO_PHONE before the prefix filter runs.
	 */
	public static String extractPhone(String _sContent, CL_Controller _controller) {
		String sNumber = CL_All.number("telephone\":\"" + CL_All.sT + "\"", ":\"", "\"", _sContent).trim();
		if(sNumber.equals("")) {
			return "NO_PHONE";
		} else {
			if(_controller.getOptionsDlg().getSpecial()){
				String[] sSpecials = _controller.getOptionsDlg().getSpecialText().split(";");
				for(int i=0; i < sSpecials.length; i++){
					if(sNumber.startsWith(sSpecials[i]))
						return sNumber.replace(" ", "");
				}
				return "NO_PHONE";
			} else {
				return sNumber.replace(" ", "");
			}
		}
	}
	
	// Retourne la dernière adresse e-mail trouvée
	public static String extractEmail(String _sContent) {
		String sResult = "NO_EMAIL";
		String sMem = null;
		Pattern myPattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]{2,}[.][a-zA-Z]{2,4}");
		Matcher myMatcher = myPattern.matcher(_sContent);
		while (myMatcher.find()) {
			if(!myMatcher.group().equals(sMem))
				sResult = myMatcher.group();
			sMem = myMatcher.group();
		}
		return sResult;
	}
	
	public static String extractWebsite(String _sContent) {
		String sContent = CL_All.next("<a target=\"_blank\" rel=\"noopener\"", _sContent);
		sContent = CL_All.text("href=\"" + CL_All.sT + "\"", "\"", "\"", sContent);
		if(sContent.equals(""))
			return "NO_WEBSITE";
		else
			return sContent;
	}
	
	public static String extractTown(String _sContent) {
		String sContent = CL_All.next("class=\"listing-details\"", _sContent);
		sContent = CL_All.next("class=\"listing-item\"", sContent);
		// Skipping 20 characters moves past the first listing-item so the second is found. Fewer
		// than 20 characters left give "".
		sContent = CL_All.next("class=\"listing-item\"", CL_All.first(sContent, 20));
		// The town is the text after a <br> tag and before </div> inside the second listing item.
		sContent = CL_All.text("<br ?/?>" + CL_All.sT + "</div>", ">", "<", sContent);
		return sContent;
	}
	
}
