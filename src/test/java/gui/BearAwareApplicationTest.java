package gui;

import static org.junit.Assert.assertEquals;

import app.JApplication;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the program as main does and uses its About job.
 */
public class BearAwareApplicationTest {

	private BearAwareApplication app;

	@Before
	public void start() throws Exception {
		app = new BearAwareApplication(new String[0]);
		JApplication.invokeInEventDispatchThread(app);
		SwingUtilities.invokeAndWait(() -> { });
	}

	@After
	public void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	private JButton button(String text) {
		for (Component component : app.getContentPane().getComponents()) {
			if (component instanceof JButton && text.equals(((JButton) component).getText())) {
				return (JButton) component;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void aboutShowsTheAboutText() throws Exception {
		SwingUtilities.invokeLater(() -> button(BearAwareApplication.ABOUT).doClick());
		JOptionPane pane = null;
		for (int i = 0; i < 100 && pane == null; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				}
			}
		}
		assertEquals(Files.readString(Path.of("resources/BAabout.txt")), pane.getMessage());
	}
}
