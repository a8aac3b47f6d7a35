package Util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * CL_Filter: file-chooser filter on one extension.
 */
public class CL_Filter extends FileFilter
{
	//Extension (without dot).
	private String m_sExtension = null;

	//Description.
	private String m_sDescription = null;

	/**
	 * CL_Filter: constructor.
	 * @param _sExtension (String: "csv").
	 * @param _sDescription (String).
	 */
	public CL_Filter(String _sExtension, String _sDescription)
	{
		m_sExtension = _sExtension;
		m_sDescription = _sDescription;
	}

	public boolean accept(File _file)
	{
		return _file.isDirectory() || _file.getName().toLowerCase().endsWith("." + m_sExtension);
	}

	public String getDescription()
	{
		return m_sDescription;
	}

	public String getExtension()
	{
		return m_sExtension;
	}
}
