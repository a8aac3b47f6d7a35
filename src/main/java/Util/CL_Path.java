package Util;

import java.io.File;

/**
 * CL_Path: paths of the program.
 */
public class CL_Path
{
	/**
	 * getDefault: the folder the program runs from.
	 * @return String (ends with the separator).
	 */
	public static String getDefault()
	{
		return System.getProperty("user.dir") + File.separator;
	}
}
