/*
 * Shared constants: identifiers, fonts, date formats, remote and local paths, the browser
 * identification string and key names. Classes reach them by implementing the interface, as the
 * web browser panel does to read USER_AGENT without qualification; every field is implicitly
 * public, static and final, so each value is created once, when the interface is initialised.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants 
{
	final static String VERSION = "2024.4.8";
	final static String SOFTWARE = "PPoPro";
	
	final static String PREFIX1 = "PO";
	final static String PREFIX2 = "PY";
	
	/**
	 * All fonts use one family name; when that family is not installed, AWT substitutes a default
	 * family but keeps the style and point size given here, so text still renders, only with a
	 * different look.
	 */
	final static Font FONT_ARIAL_PLAIN_10 = new Font("Arial Unicode MS", Font.PLAIN, 10);
	final static Font FONT_ARIAL_PLAIN_11 = new Font("Arial Unicode MS", Font.PLAIN, 11);
	final static Font FONT_ARIAL_PLAIN_12 = new Font("Arial Unicode MS", Font.PLAIN, 12);
	final static Font FONT_ARIAL_PLAIN_13 = new Font("Arial Unicode MS", Font.PLAIN, 13);
	final static Font FONT_ARIAL_PLAIN_16 = new Font("Arial Unicode MS", Font.PLAIN, 16);
	final static Font FONT_ARIAL_PLAIN_62 = new Font("Arial Unicode MS", Font.PLAIN, 62);
	final static Font FONT_ARIAL_BOLD_11  = new Font("Arial Unicode MS", Font.BOLD, 11);
	final static Font FONT_ARIAL_BOLD_12  = new Font("Arial Unicode MS", Font.BOLD, 12);
	final static Font FONT_ARIAL_BOLD_13  = new Font("Arial Unicode MS", Font.BOLD, 13);
	final static Font FONT_ARIAL_BOLD_16  = new Font("Arial Unicode MS", Font.BOLD, 16);
	final static Font FONT_ARIAL_BOLD_18  = new Font("Arial Unicode MS", Font.BOLD, 18);
	final static Font FONT_ARIAL_BOLD_20  = new Font("Arial Unicode MS", Font.BOLD, 20);
	final static Font FONT_ARIAL_BOLD_24  = new Font("Arial Unicode MS", Font.BOLD, 24);
	final static Font FONT_ARIAL_BOLD_32  = new Font("Arial Unicode MS", Font.BOLD, 32);
	
	final static Font FONT_COURIER_PLAIN_12 = new Font("Courier", Font.PLAIN, 12);
	
	/**
	 * Letters follow SimpleDateFormat: HH is the 24-hour clock, MM the month and mm the minutes.
	 * The yyyyddMM variants put the day before the month, so for the same day they give a
	 * different string than the yyyyMMdd ones unless day and month are equal; parsing with the
	 * wrong one swaps the two fields when both are twelve or less, and in the default lenient mode
	 * rolls a larger month over into the next year.
	 */
	final static DateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
	final static DateFormat DATEFORMATHHmmss = new SimpleDateFormat("HH:mm:ss");
	final static DateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
	final static DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	final static DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat("yyyyddMM");
	final static DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
	final static DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
	final static DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat("MM/dd/yyyy HH:mm");
	final static DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	final static DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	final static DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	final static DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm");
	final static DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat("yyyyddMMHHmm");
	final static DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
	final static DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat("yyyyddMMHHmmss");
	
	/**
	 * A wildcard pattern matching any name ending in .csv, not a concrete file name.
	 */
	final static String DEFAULT_FILENAME = "*.csv";
	
	/**
	 * URL au sein du site de l'éditeur.
	 */
	final static String URL_DOWNLOADS = "https://www.vendor.example/downloads.aspx?LANGUAGE=";
	
	/**
	 * URL au sein du site de l'éditeur.
	 */
	final static String URL_EUROPESOFTWARES = "https://www.vendor.example/default.aspx?LANGUAGE=";
	
	/**
	 * URL au sein du site de l'éditeur.
	 */
	final static String URL_SOFTWARE = "https://www.vendor.example/shareware-windows-macintosh-linux-solaris-pjpro/pjpro.aspx?LANGUAGE=";
	
	/**
	 * URL au sein du site de l'éditeur.
	 */
	final static String URL_INSTALL = "https://activation.vendor.example/install.aspx?";
	
	/**
	 * URL au sein du site de l'éditeur.
	 */
	final static String URL_UPGRADE = "https://www.vendor.example/UPGRADE/ppopro.txt";
	
	/**
	 * URL au sein du site de l'éditeur.
	 */
	final static String URL_SUPPORT = "https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=";
	
	/**
	 * URL au sein du site de l'éditeur.
	 */
	final static String URL_ADVERTISING = "https://redirections.vendor.example/redirections.aspx?SOFTWARE=PO&LANGUAGE=";
	
	/**
	 * Chemin local du fichier de mise à jour.
	 */
	final static String PATH_UPGRADE = CL_Path.getDefault()+"Upgrade/ppopro.txt";
	
	/**
	 * Passed to WebEngine.setUserAgent by the web browser panel, so every page it loads receives
	 * this string instead of the engine's default identification.
	 */
	final static String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.140 Safari/537.36 Edge/17.17134";
	
	/**
	 * Each key name starts with the same letters as PREFIX1 but is written out in full, so
	 * changing PREFIX1 leaves these names unchanged.
	 */
	final static String KEY = "POKEY";
	final static String YEARKEY = "POYEARKEY";
	final static String OKKEY = "POOKKEY";
	final static String NAMEKEY = "PONAMEKEY";
	final static String LICENCEKEY = "POLICENCEKEY";
	final static String HTTPKEY = "POHTTPKEY";
	final static String DECLAREDKEY = "PODECLAREDKEY";
	final static String PIRATEKEY = "POPIRATEKEY";
}
