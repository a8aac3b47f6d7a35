package Application.View;

import Constants.CL_Constants;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * CL_StatusBar: bottom bar showing the page-load progress.
 */
public class CL_StatusBar extends JPanel implements CL_Constants
{
	//Serial ID.
	private static final long serialVersionUID = 1L;

	//Progress bar (0-100).
	private JProgressBar m_pb = new JProgressBar(0, 100);

	/**
	 * CL_StatusBar: constructor.
	 */
	public CL_StatusBar()
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		m_pb.setStringPainted(true);
		m_pb.setFont(FONT_ARIAL_PLAIN_11);
		add(m_pb, BorderLayout.CENTER);
	}

	/**
	 * setProgress: show the load progress.
	 * @param _i (int: 0-100).
	 */
	public void setProgress(int _i)
	{
		m_pb.setValue(_i);
	}
}
