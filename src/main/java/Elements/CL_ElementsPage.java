/*
 * Pulls a listing's name, address, phone, category and detail-page address out of one HTML card.
 * Each field is found by cutting the text just after a class marker and taking the first run of
 * allowed characters between '>' and '<'. The next helper returns "" when the marker is absent or
 * sits at position 0. Misses come back as empty text or as NO_PHONE or NO_CATEGORY.
 */
package Elements;

import Application.Controller.CL_Controller;

public class CL_ElementsPage{
	
	public static String extractName(String _sContent) {
		String sContent = CL_All.next("class=\"card-link\"", _sContent);
		return CL_All.text(">" + CL_All.sT + "<", ">", "<", sContent);
	}
	
	/**
	 * Compares only against the first character of _c.
	 */
	private static int countChar(String _c, String _s){
		int count = 0;
		for(int i=0; i < _s.length(); i ++){
			if (_s.charAt(i) == _c.charAt(0))
				count ++;
		}
		return count;
	}
	
	/**
	 * Returns fields split by exactly two semicolons, with a found postal code as the middle
	 * field. For example, "Rua A;1234-567 Lisboa" is wrapped to "Rua A;;1234-567; Lisboa". The
	 * first of its three semicolons becomes "-", and "-;" then folds back, giving "Rua A;1234-567;
	 * Lisboa".
	 */
	public static String extractAddress(String _sContent) {
		String sContent = CL_All.next("class=\"card-address", _sContent);
		sContent = sContent.replace("<br>", ";");
		sContent = CL_All.text(">" + CL_All.sT + "<", ">", "<", sContent);
		
		//Détection pour enlever ; en trop
		String sNumber = CL_All.text("([0-9]){4}-([0-9]){3}", "", "", sContent);
		if (sNumber.equals(""))
			sNumber = CL_All.text("([0-9]){4,5}", "", "", sContent);	
		if (!sNumber.equals(""))
			sContent = sContent.replace(sNumber, ";" + sNumber + ";");
		while (countChar(";",sContent) >= 3)
			sContent = sContent.replaceFirst(";", "-");
			
		// Pads to two semicolons, so an address without a code still has both separators.
		while (countChar(";",sContent) < 2)
			sContent += ";";
		
		while (sContent.contains("  "))
			sContent = sContent.replace("  ", " ");
		
		sContent = sContent.replace("-;", ";");	
		
		return sContent;
	}
	
	public static String extractPhone(String _sContent, CL_Controller _controller) {
		String sContent = CL_All.next("<div class=\"mr-10\">", _sContent);

		// A tel: link wins over the value attribute below. number keeps only the first run of
		// digits, spaces, hyphens and brackets, so "tel:+12 34" gives "12 34", and the spaces are
		// then dropped.
		String sNumber = CL_All.number("href=\"tel:" + CL_All.sT + "\"", "tel:", "\"", sContent).trim();
		if (!sNumber.equals("")) {
			// With the special option on, a number survives only if it starts with one of the
			// semicolon-separated prefixes from the options dialog.
			if(_controller.getOptionsDlg().getSpecial()){
				String[] sSpecials = _controller.getOptionsDlg().getSpecialText().split(";");
				for(int i=0; i < sSpecials.length; i++){
					if(sNumber.startsWith(sSpecials[i]))
						return sNumber.replace(" ", "");
				}
				return "NO_PHONE";
			} else {
				if (sNumber.equals(""))
					return "NO_PHONE";
				else 
					return sNumber.replace(" ", "");
			}
		}

		sNumber = CL_All.number("value=\"" + CL_All.sT + "\"", "\"", "\"", sContent).trim();

		if(_controller.getOptionsDlg().getSpecial()){
			String[] sSpecials = _controller.getOptionsDlg().getSpecialText().split(";");
			for(int i=0; i < sSpecials.length; i++){
				if(sNumber.startsWith(sSpecials[i]))
					return sNumber.replace(" ", "");
			}
			return "NO_PHONE";
		} else {
			if (sNumber.equals(""))
				return "NO_PHONE";
			else 
				return sNumber.replace(" ", "");
		}
	}
	
	public static String extractActivity(String _sContent) {
		String sResult = CL_All.text("<div class=\"card-metadata\">" + CL_All.sT + "<", ">", "<", _sContent);
		if(sResult.equals(""))
			return "NO_CATEGORY";
		else
			return sResult.replace(" | ", ", ");
	}
	
	/**
	 * Each recursive call starts one character into the last marker, so it moves on to the next
	 * card-metadata occurrence. When none is left, next returns "" and the result is NO_CATEGORY.
	 */
	public static String extractActivity2(String _sContent){
		String sContent = CL_All.next("class=\"card-metadata\"", _sContent);
		String sResult = CL_All.text(">" + CL_All.sT + "<", ">", "<", sContent);
		if(!sResult.equals("")){
			return sResult;
		} else if (sContent.equals("")) {
			return "NO_CATEGORY";
		} else {
			// Recherche dans l'occurrence suivante
			return extractActivity2(sContent);
		}
	}
	
	public static String extractPageDetails(String _sContent){
		String sContent = CL_All.next("<a class=\"card-link\"", _sContent);
		return "https://www.pai.pt" + CL_All.text("href=\"" + CL_All.sT + "\"", "\"", "\"", sContent);
	}
	
}
