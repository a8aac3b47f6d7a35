package Upgrade;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * CL_HTTPGetFile: download to a local file.
 */
public class CL_HTTPGetFile
{
	/**
	 * getFile: download _sURL to _sPath (folders made).
	 * @return boolean (false on any failure).
	 */
	public static boolean getFile(String _sURL, String _sPath)
	{
		try
		{
			File file = new File(_sPath);
			if(file.getParentFile() != null) file.getParentFile().mkdirs();
			URLConnection conn = new URL(_sURL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try(InputStream in = conn.getInputStream())
			{
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
