/*
 * Shows a small fixed-size window holding a 0 to 100 progress bar, and copies a resource from a
 * URL into a local file while moving the bar as bytes arrive. The constructor builds the window
 * hidden and centred, so a caller has to make it visible. getFile resets the bar, streams the data
 * in 1024-byte chunks and reports success as a boolean instead of throwing.
 */
package Download;

import Application.Controller.CL_Controller;

import Constants.CL_Constants;

import Util.CL_Path;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class CL_Download extends JFrame implements CL_Constants{

	private static final long serialVersionUID = 1L;
	private JProgressBar m_pb = null;
	
	public CL_Download(CL_Controller _controller) {
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(SOFTWARE.toLowerCase() + ".jar");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		add(m_pb = new JProgressBar(0, 100));
		this.m_pb.setPreferredSize(new Dimension(200, 30));
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		setVisible(false);
	}
	
	/**
	 * Returns false when any step throws, such as opening the URL or writing the file. A file that
	 * was already opened may then hold only part of the data.
	 */
	public boolean getFile(String address, String localFileName) {
		boolean bOK = true;
		OutputStream out = null;
		URLConnection conn = null;
		InputStream in = null;
		long lSize = 0;
		try {
			m_pb.setValue(0);
			URL url = new URL(address);
			conn = url.openConnection();
			conn.setDoOutput(true);
			in = conn.getInputStream();
			out = new FileOutputStream(localFileName);
			lSize = conn.getContentLength();
			// An unknown length (-1) gives no percentage.
			m_pb.setIndeterminate(lSize < 0);
			byte[] buffer = new byte[1024];
			int numRead = 0;
			long numWritten = 0;
			while ((numRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, numRead);
				numWritten += numRead;
				// Gives the percent written so far: with a length of 4096, after 2048 bytes this
				// is 2048*100/4096 = 50. Multiplying before dividing keeps the long arithmetic
				// from truncating to 0.
				m_pb.setValue((int) (numWritten * 100 / lSize));
				// Pauses 10 ms per chunk, so a 100 KB file takes at least about one second.
				Thread.sleep(10);
			}
		} catch (Exception exception) {
			bOK = false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					try {
						out.close();
					} catch (Exception exception) {
					}
				}
			} catch (IOException ioe) {
				bOK = false;
			}
		}
		return bOK;
	}

}
