package Util;

import Application.Controller.CL_Controller;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CL_File: files.
 */
public class CL_File
{
	/**
	 * copy: copy a file, replacing the target.
	 * @param _source (File).
	 * @param _target (File).
	 */
	public static void copy(File _source, File _target)
	{
		try
		{
			Files.copy(_source.toPath(), _target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * writeToFile: write a text to a file (UTF-8).
	 * @param _sText (String).
	 * @param _file (File).
	 */
	public static void writeToFile(String _sText, File _file)
	{
		try
		{
			Files.write(_file.toPath(), (_sText == null ? "" : _sText).getBytes(StandardCharsets.UTF_8));
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * writeUrlsToFile: debug dump of the page URL and every href of the browser content, one a line.
	 * @param _controller (CL_Controller).
	 * @param _sPath (String: file).
	 * @param _sURL (String: page URL).
	 */
	public static void writeUrlsToFile(CL_Controller _controller, String _sPath, String _sURL)
	{
		StringBuilder sb = new StringBuilder(_sURL).append("\n");
		Matcher matcher = Pattern.compile("href=\"([^\"]*)\"").matcher(_controller.getBrowserContent());
		while(matcher.find()) sb.append(matcher.group(1)).append("\n");
		writeToFile(sb.toString(), new File(_sPath));
	}
}
