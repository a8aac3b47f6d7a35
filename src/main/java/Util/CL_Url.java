package Util;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * CL_Url: addresses.
 */
public class CL_Url
{
	/**
	 * exists: the address answers HTTP 200.
	 * @param _sURL (String).
	 * @return boolean.
	 */
	public static boolean exists(String _sURL)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection)new URL(_sURL).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
