package Application.Model;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * CL_Translations: texts by number from translations.properties (key LANGUAGE.ID; English for every
 * language without its own text).
 */
public class CL_Translations
{
	//Translation table.
	private static final Properties TABLE = new Properties();

	static
	{
		try(InputStreamReader in = new InputStreamReader(CL_Translations.class.getResourceAsStream("/translations.properties"), StandardCharsets.UTF_8))
		{
			TABLE.load(in);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * translateByID: text number _iID in language _sLang.
	 * @param _iID (int).
	 * @param _sLang (String: "EN", "FR"...).
	 * @return String.
	 */
	public static String translateByID(int _iID, String _sLang)
	{
		return TABLE.getProperty(_sLang + "." + _iID, TABLE.getProperty("EN." + _iID, ""));
	}
}
