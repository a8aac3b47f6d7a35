package Elements;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static regex helpers for pulling fields out of raw HTML text.
 */
public class CL_All {

	// Caractères spéciaux très fréquents
	public static String sT = "[0-9\\p{L}\\.\\&;\\-\\*\\(\\) \\'\\.,/=%_#${};:\\+?’|]+";
	/**
	 * sT above has no '<', '>' or double quote, so a match stops at a tag or attribute boundary.
	 * This variant also accepts double quote and backtick but not '|'.
	 */
	public static String sTwithQ = "[0-9\\p{L}\\.\\&;\\-\\*\\(\\) \\'\"'`\\.,/=%_#${};:\\+?’]+";

	// Caractères spéciaux fréquents
	public static String sN = "[0-9 \\-\\(\\)]+";
	
	/**
	 * "&nbsp;" is replaced before "&amp;" is decoded, so "&amp;nbsp;" ends as "&nbsp;", not a
	 * space. Only these exact bare tags go; "<div class=...>" stays.
	 */
	public static String removeUnwantedTags(String _sContent) {
		String sContent = _sContent.replace("&nbsp;", " ");
		sContent = sContent.replace("\n", "");
		sContent = sContent.replace("\t", "");
		sContent = sContent.replace("<strong>", "");
		sContent = sContent.replace("</strong>", "");
		sContent = sContent.replace("&amp;", "&");
		sContent = sContent.replace("<div>", "");
		sContent = sContent.replace("<span>", "");
		sContent = sContent.replace("<br/>", "");
		sContent = sContent.replace("<br>", "");
		return sContent;
	}
	
	// Retourne le contenu à partir du second caractère de la première occurrence de _sIndex
	public static String next(String _sIndex, String _sContent) {
		// A match at index 0 returns "", the same as no match. Only one character is skipped, e.g.
		// next("abc", "xabcd") gives "bcd".
		if (_sContent.indexOf(_sIndex) > 0) {
			return _sContent.substring(_sContent.indexOf(_sIndex) + 1, _sContent.length());
		}
		return "";
	}
	
	// Retourne le contenu avant la première occurrence de _sIndex
	public static String previous(String _sIndex, String _sContent) {
		// A match at index 0 also returns "" here.
		if (_sContent.indexOf(_sIndex) > 0) {
			return _sContent.substring(0, _sContent.indexOf(_sIndex));
		}
		return "";
	}
	
	// Retire les _i premiers caractères
	public static String first(String _sContent, int _i) {
		// A string of exactly _i characters gives "".
		if (_sContent.length() > _i) {
			return _sContent.substring(_i, _sContent.length());
		}
		return "";
	}
	
	// Retire le premier caractère et les _i derniers
	public static String last(String _sContent, int _i) {
		// For example, last("[abc]", 1) gives "abc".
		if (_sContent.length() > _i) {
			return _sContent.substring(1, _sContent.length() - _i);
		}
		return "";
	}
	
	public static String del(String _sIndex, String _sContent) {
		return _sContent.replace(_sIndex, "");
	}
	
	// Extrait la partie numérique située entre _c1 et _c2 dans la première correspondance de _sRegex
	public static String number(String _sRegex, String _c1, String _c2, String _sContent) {
		// Three passes. The whole pattern is matched ignoring case. _c1 and _c2 are regex text,
		// not literals, and that pass is case sensitive. The result is the first run of digits,
		// spaces, dashes and parentheses.
		Pattern myPattern = Pattern.compile(_sRegex, Pattern.CASE_INSENSITIVE);
		Matcher myMatcher = myPattern.matcher(_sContent);
		if (myMatcher.find()) {
			Pattern myPattern2 = Pattern.compile(_c1 + sT + _c2);
			Matcher myMatcher2 = myPattern2.matcher(myMatcher.group());
			if (myMatcher2.find()) {
				Pattern myPattern3 = Pattern.compile(sN);
				Matcher myMatcher3 = myPattern3.matcher(myMatcher2.group());
				if (myMatcher3.find()) {
					return myMatcher3.group();
				}
			}
		}
		return "";
	}
	
	// Extrait le texte situé entre _c1 et _c2 dans la première correspondance de _sRegex
	public static String text(String _sRegex, String _c1, String _c2, String _sContent) {
		Pattern myPattern = Pattern.compile(_sRegex, Pattern.CASE_INSENSITIVE);
		Matcher myMatcher = myPattern.matcher(_sContent);
		if (myMatcher.find()) {
			Pattern myPattern2 = Pattern.compile(_c1 + sT + _c2);
			Matcher myMatcher2 = myPattern2.matcher(myMatcher.group());
			if (myMatcher2.find()) {
				// Characters of _c1 that belong to sT are kept, e.g. ">Café<" gives "Café", but
				// "tel:..." keeps "tel:".
				Pattern myPattern3 = Pattern.compile(sT);
				Matcher myMatcher3 = myPattern3.matcher(myMatcher2.group());
				if (myMatcher3.find()) {
					return myMatcher3.group();
				}
			}
		}
		return "";
	}

}
