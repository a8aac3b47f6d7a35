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

	/**
	 * load: read the settings file (empty when absent).
	 * @return Properties.
	 */
	private static Properties load()
	{
		Properties props = new Properties();
		try(InputStream in = new FileInputStream(CL_Path.getDefault() + FILE))
		{
			props.load(in);
		}
		catch(IOException e) {}
		return props;
	}

	/**
	 * get: value of a setting.
	 * @param _sKey (String).
	 * @return String ("" when unknown).
	 */
	public static synchronized String get(String _sKey)
	{
		return load().getProperty(_sKey, "");
	}

	/**
	 * set: write a setting at once.
	 * @param _sKey (String).
	 * @param _sValue (String).
	 */
	public static synchronized void set(String _sKey, String _sValue)
	{
		Properties props = load();
		props.setProperty(_sKey, _sValue);
		try(OutputStream out = new FileOutputStream(CL_Path.getDefault() + FILE))
		{
			props.store(out, "PPoPro");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
