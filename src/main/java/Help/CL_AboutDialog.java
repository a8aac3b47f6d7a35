/*
 * Builds the modal About box over the controller window: three centred labels in a one-column grid
 * show the software name, the version and the licence state. The constructor only lays the labels
 * out. initialize fills in the version and licence texts from CL_Translations in the user's
 * language, then sizes and centres the box, so it has to run before each showing for the texts to
 * match the current licence flag.
 */
package Help;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * CL_AboutDialog: software, version and licence state.
 */
public class CL_AboutDialog extends JDialog implements CL_Constants
{
	//Serial ID.
	private static final long serialVersionUID = 1L;

	//Labels.
	private JLabel m_lblSoftware = new JLabel(SOFTWARE, SwingConstants.CENTER);
	/**
	 * Start empty; initialize gives them their text.
	 */
	private JLabel m_lblVersion = new JLabel("", SwingConstants.CENTER);
	private JLabel m_lblLicence = new JLabel("", SwingConstants.CENTER);

	/**
	 * CL_AboutDialog: constructor.
	 * @param _controller (CL_Controller).
	 */
	public CL_AboutDialog(CL_Controller _controller)
	{
		// The true makes the box modal over the controller; text 9 is the title after "PPoPro - ".
		super(_controller, "PPoPro - " + CL_Translations.translateByID(9, CL_Application.m_sLang), true);
		m_lblSoftware.setFont(FONT_ARIAL_BOLD_24);
		m_lblVersion.setFont(FONT_ARIAL_PLAIN_13);
		m_lblLicence.setFont(FONT_ARIAL_PLAIN_13);
		JPanel pnl = new JPanel(new GridLayout(3, 1, 4, 4));
		pnl.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
		pnl.add(m_lblSoftware);
		pnl.add(m_lblVersion);
		pnl.add(m_lblLicence);
		getContentPane().add(pnl);
		// Hiding instead of disposing keeps the box for the next opening.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * initialize: show the version and the licence state.
	 */
	public void initialize()
	{
		m_lblVersion.setText(CL_Translations.translateByID(72, CL_Application.m_sLang) + " " + VERSION);
		// Text 73 when CL_RegistryUser.isLicenceOK is true, otherwise 74; the flag is read at each
		// call.
		m_lblLicence.setText(CL_Translations.translateByID(CL_RegistryUser.isLicenceOK ? 73 : 74, CL_Application.m_sLang));
		// Packing after the texts are set sizes the box to them; centring comes after, once the
		// size is known.
		pack();
		setLocationRelativeTo(getOwner());
	}
}
