package Util;

/**
 * CL_OS: operating system.
 */
public class CL_OS
{
	/**
	 * isWindows: the program runs on Windows.
	 * @return boolean.
	 */
	public static boolean isWindows()
	{
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}
}
