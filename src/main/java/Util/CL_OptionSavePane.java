package Util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * CL_OptionSavePane: save dialog.
 */
public class CL_OptionSavePane
{
	/**
	 * showSaveDialogFileWithFilter: save dialog opened on the folder of _file.
	 * @return File (with the filter's extension), null on cancel.
	 */
	public static File showSaveDialogFileWithFilter(Component _parent, JFileChooser _chooser, CL_Filter _filter, String _sTitle, String _sButton, File _file)
	{
		_chooser.setFileFilter(_filter);
		_chooser.setDialogTitle(_sTitle);
		_chooser.setApproveButtonText(_sButton);
		if(_file.getParentFile() != null && _file.getParentFile().isDirectory()) _chooser.setCurrentDirectory(_file.getParentFile());
		if(_chooser.showSaveDialog(_parent) != JFileChooser.APPROVE_OPTION) return null;

		//Add extension when missing.
		File file = _chooser.getSelectedFile();
		if(!_filter.accept(file)) file = new File(file.getPath() + "." + _filter.getExtension());
		return file;
	}
}
