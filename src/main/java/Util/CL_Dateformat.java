package Util;

import Constants.CL_Constants;

import java.text.DateFormat;

/**
 * CL_Dateformat: date formats.
 */
public class CL_Dateformat
{
	/**
	 * getddMMyyyyHHmmss: format "dd/MM/yyyy HH:mm:ss".
	 * @return DateFormat.
	 */
	public static DateFormat getddMMyyyyHHmmss()
	{
		return CL_Constants.DATEFORMATddMMyyyyHHmmss;
	}
}
