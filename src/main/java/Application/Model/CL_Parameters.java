package Application.Model;

import Util.CL_Path;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * CL_Parameters: settings kept in ppopro.properties in the program's folder.
 */
public class CL_Parameters
{
	//Settings file.
	private static final String FILE = "ppopro.properties";

	//Settings, read once from the file.
	private static final Properties SETTINGS = new Properties();

	static
	{
		try(InputStream in = new FileInputStream(CL_Path.getDefault() + FILE))
		{
			SETTINGS.load(in);
		}
		catch(IOException e) {}
	}

	/**
	 * get: value of a setting.
	 * @param _sKey (String).
	 * @return String ("" when unknown).
	 */
	public static String get(String _sKey)
	{
		return SETTINGS.getProperty(_sKey, "");
	}

	/**
	 * set: write a setting at once.
	 * @param _sKey (String).
	 * @param _sValue (String).
	 */
	public static synchronized void set(String _sKey, String _sValue)
	{
		SETTINGS.setProperty(_sKey, _sValue);
		try(OutputStream out = new FileOutputStream(CL_Path.getDefault() + FILE))
		{
			SETTINGS.store(out, "PPoPro");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
