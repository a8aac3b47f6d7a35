package Util;

import Constants.CL_Constants;

import javax.swing.JLabel;

/**
 * CL_AWT: components in the program's font.
 */
public class CL_AWT
{
	/**
	 * createLabel: label for message boxes.
	 * @param _sText (String).
	 * @return JLabel.
	 */
	public static JLabel createLabel(String _sText)
	{
		JLabel label = new JLabel(_sText);
		label.setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
		return label;
	}
}
