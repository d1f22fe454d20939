// Stand-in for the course library's app.JApplication, written from this program's calls alone.
package app;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A window of a fixed size whose content pane places children by absolute bounds.
 */
public abstract class JApplication extends JFrame {

	private int width;
	private int height;

	public JApplication(String[] args, int width, int height) {
		this.width = width;
		this.height = height;
		getContentPane().setLayout(null);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public abstract void init();

	/**
	 * On the event thread, builds the application's components and shows its window.
	 */
	public static void invokeInEventDispatchThread(JApplication app) {
		SwingUtilities.invokeLater(() -> {
			app.init();
			app.setSize(app.width, app.height);
			app.setVisible(true);
		});
	}
}
