/*
 * Starts BearAwareApplication as main does, then drives it by clicking its buttons and reading the
 * components it shows. Helpers find content-pane children by type, or by fixed pixel points: the
 * map label at (300,300) and the scroll pane at (700,300). A layout change can therefore break
 * these tests. Each Swing step runs through invokeAndWait, so the checks see finished work, and
 * every window is disposed after each test.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.JApplication;

import bears.Bear;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the program as main does and uses its jobs through its buttons.
 */
public class BearAwareApplicationTest {

	private BearAwareApplication app;

	@Before
	public void start() throws Exception {
		app = new BearAwareApplication(new String[0]);
		JApplication.invokeInEventDispatchThread(app);
		// Waiting for an empty event-thread task lets whatever the start call queued there finish
		// before any test reads the window.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@After
	public void stop() throws Exception {
		// Disposing every window, the About dialog included, leaves none for the next test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	/**
	 * Only direct children of the content pane are searched, in container order, so get(0) means
	 * the first such child.
	 */
	private <T> List<T> components(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : app.getContentPane().getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
		}
		return found;
	}

	private JButton button(String text) {
		for (JButton button : components(JButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		// A missing button fails the test with its text, not a null pointer.
		throw new AssertionError("no button " + text);
	}

	private JLabel map() {
		return (JLabel) app.getContentPane().getComponentAt(300, 300);
	}

	private JLabel bearInfo() {
		return (JLabel) ((JScrollPane) app.getContentPane().getComponentAt(700, 300)).getViewport()
				.getView();
	}

	private void press(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> button(text).doClick());
	}

	private void seeMap(String park) throws Exception {
		SwingUtilities.invokeAndWait(() -> components(JComboBox.class).get(0).setSelectedItem(park));
		press(BearAwareApplication.SEE_MAP);
	}

	/**
	 * The point is in map-label coordinates; if no bear button covers it, getComponentAt gives the
	 * label itself and the cast throws.
	 */
	private JButton pointAt(Point location) {
		return (JButton) map().getComponentAt(location);
	}

	@Test
	public void seeMapShowsOnlyTheChosenParksBears() throws Exception {
		// Showing a first park before the second checks that the new map replaces the old park's
		// buttons.
		seeMap(BearAwareApplication.YSNP);
		seeMap(BearAwareApplication.SNP);
		Set<Point> expected = new HashSet<Point>();
		for (Bear[] group : Bear.parseBears("Sbears.txt")) {
			for (Bear bear : group) {
				expected.add(bear.getLocation());
			}
		}
		Set<Point> shown = new HashSet<Point>();
		for (Component point : map().getComponents()) {
			assertEquals(10, point.getWidth());
			shown.add(point.getLocation());
		}
		assertEquals(expected, shown);
		// Set equality alone would miss leftover or duplicate buttons at the same places, so the
		// count is checked too.
		assertEquals(expected.size(), map().getComponentCount());
		assertTrue(bearInfo().getText().contains("Click a bear"));
	}

	@Test
	public void clickingABearShowsItsData() throws Exception {
		seeMap(BearAwareApplication.BLBNP);
		for (Bear[] group : Bear.parseBears("BLBbears.txt")) {
			for (Bear bear : group) {
				SwingUtilities.invokeAndWait(() -> pointAt(bear.getLocation()).doClick());
				assertEquals(bear.toString(), bearInfo().getText());
			}
		}
	}

	@Test
	public void enterMarksTheUserAndTheMarkStaysOnANewMap() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The text areas are filled in container order, and their values 100 and 200 are where
			// the red marker is expected.
			components(JTextArea.class).get(0).setText("100");
			components(JTextArea.class).get(1).setText("200");
		});
		press(BearAwareApplication.ENTER);
		seeMap(BearAwareApplication.SNP);
		JButton marker = pointAt(new Point(100, 200));
		assertEquals(Color.RED, marker.getBackground());
		assertEquals(15, marker.getWidth());
		assertEquals(15, marker.getHeight());
	}

	@Test
	public void updateMovesEveryBearAndItsButtonFollows() throws Exception {
		seeMap(BearAwareApplication.YSNP);
		// These are the same component objects the update moves, so re-reading their locations
		// afterwards shows each move.
		Component[] points = map().getComponents();
		Point[] before = new Point[points.length];
		for (int i = 0; i < points.length; i++) {
			before[i] = points[i].getLocation();
		}
		press(BearAwareApplication.UPDATE);
		boolean moved = false;
		for (int i = 0; i < points.length; i++) {
			Point after = points[i].getLocation();
			moved = moved || !after.equals(before[i]);
			// Each coordinate may change by at most 15 pixels in one update.
			assertTrue(Math.abs(after.x - before[i].x) <= 15 && Math.abs(after.y - before[i].y) <= 15);
			JButton point = (JButton) points[i];
			// Clicking the moved button must report the new location, so button and bear data stay
			// in step.
			SwingUtilities.invokeAndWait(() -> point.doClick());
			assertTrue(bearInfo().getText().contains(
					"Current Location: (" + after.x + ", " + after.y + ")"));
		}
		assertTrue(moved);
	}

	@Test
	public void aboutShowsTheAboutText() throws Exception {
		// invokeLater is used because the About dialog is modal, and waiting on its click would
		// block until it closes.
		SwingUtilities.invokeLater(() -> button(BearAwareApplication.ABOUT).doClick());
		JOptionPane pane = null;
		// Polls about every 50 ms, up to 100 times (about 5 seconds), for a showing dialog, and
		// takes its first content child as the option pane.
		for (int i = 0; i < 100 && pane == null; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				}
			}
		}
		// The path is relative to the working directory, so the test must run from the project
		// root; if no dialog appeared, pane is null and this line throws.
		assertEquals(Files.readString(Path.of("resources/BAabout.txt")), pane.getMessage());
	}
}
