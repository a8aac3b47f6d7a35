package Util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * CL_OptionPane: message and yes/no boxes.
 */
public class CL_OptionPane
{
	/**
	 * showConfirmDialog: yes/no box.
	 * @return int (JOptionPane.YES_OPTION, NO_OPTION...).
	 */
	public static int showConfirmDialog(Component _parent, Object _message, String _sTitle, int _iOptionType)
	{
		return JOptionPane.showConfirmDialog(_parent, _message, _sTitle, _iOptionType);
	}

	/**
	 * showMessageDialog: message box.
	 */
	public static void showMessageDialog(Component _parent, Object _message, String _sTitle, int _iMessageType)
	{
		JOptionPane.showMessageDialog(_parent, _message, _sTitle, _iMessageType);
	}
}
