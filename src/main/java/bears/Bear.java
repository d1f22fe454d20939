/*
 * Models one tracked bear as data plus a small colored Swing button that marks its position on a
 * map. parseBears reads a text resource of seven-line records, builds a Bear for each, and sorts
 * them into polar, grizzly and other groups. Callers take each bear's button from getPoint and add
 * it to their own container. move changes the stored location and moves the same button, so the
 * marker and the data stay in step.
 */
package bears;

import io.ResourceFinder;

import java.awt.Color;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JButton;

import resources.Marker;

public class Bear {

	private Color color;
	private int age;
	private JButton point;
	private Point location;
	private String colorStr;
	private String name;
	private String species;
	private String sex;

	public Bear(String species, String name, int age, String sex,
			Point location, String colorStr) {
		this.species = species;
		this.name = name;
		this.age = age;
		this.sex = sex;
		this.location = location;
		this.colorStr = colorStr;
		Field colorField = null;
		try {
			// colorStr must match the name of a public static Color field, such as red or BLUE,
			// and getField is case-sensitive; with no match the message is printed and color stays
			// null.
			colorField = Color.class.getField(colorStr);
		} catch (NoSuchFieldException | SecurityException e) {
			System.out.print("Issue fetching color data");
		}
		if (colorField != null) {
			try {
				color = (Color) colorField.get(null);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				System.out.print("Issue parsing color data");
			}
		}
		point = new JButton();
		point.setBounds(location.x, location.y, 10, 10);
		point.setBackground(color);
		point.setOpaque(true);
		point.setBorderPainted(false);
		point.repaint();
	}

	public String getSpecies() {
		return species;
	}

	public String getName() {
		return name;
	}

	public Point getLocation() {
		return location;
	}

	public JButton getPoint() {
		return point;
	}

	public Color getColor() {
		return color;
	}

	public void move() {
		// Math.random() * 31 - 15 gives a double in [-15, 16), and the int cast below truncates
		// the sum. For x = 100, a change of 15.7 gives 115 and -14.3 gives 85, so a positive
		// coordinate moves at most 15 either way.
		double changeInX = (Math.random() * ((15 - (-15)) + 1)) + (-15);
		double changeInY = (Math.random() * ((15 - (-15)) + 1)) + (-15);
		int newX = (int) (location.x + changeInX);
		int newY = (int) (location.y + changeInY);
		// A new Point replaces the old one rather than mutating it, so a Point taken earlier from
		// getLocation keeps the old position.
		this.location = new Point(newX, newY);
		point.setLocation(location);
	}

	public static Bear[][] parseBears(String fileName) {
		ArrayList<Bear> polar = new ArrayList<Bear>();
		ArrayList<Bear> grizz = new ArrayList<Bear>();
		ArrayList<Bear> black = new ArrayList<Bear>();
		ResourceFinder finder = ResourceFinder.createInstance(new Marker());
		InputStream input = finder.findInputStream(fileName);
		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		String next = null;
		try {
			// Records are seven lines each: species, name, age, sex, x, y and color name. A read
			// error or unparsable number leaves that value at its default and parsing carries on.
			next = in.readLine();
		} catch (IOException e) {
			System.out.print("File is empty");
		}
		while (next != null) {
			if (!(next.equals("\n"))) {
				String species = next;
				String name = null;
				try {
					name = in.readLine();
				} catch (IOException e) {
					System.out.print("There is no name for this bear");
				}
				int age = 0;
				try {
					// At end of input readLine returns null, which parseInt rejects with
					// NumberFormatException, so a missing age becomes 0.
					age = Integer.parseInt(in.readLine());
				} catch (NumberFormatException | IOException e) {
					System.out.print("There is no age for this bear");
				}
				String sex = null;
				try {
					sex = in.readLine();
				} catch (IOException e) {
					System.out.print("There is no sex for this bear");
				}
				int x = 0;
				try {
					x = Integer.parseInt(in.readLine());
				} catch (NumberFormatException | IOException e) {
					System.out.print("There is no x coordinate for this bear");
				}
				int y = 0;
				try {
					y = Integer.parseInt(in.readLine());
				} catch (NumberFormatException | IOException e) {
					System.out.print("There is no y coordinate for this bear");
				}
				String colorStr = "";
				try {
					colorStr = in.readLine();
				} catch (IOException e) {
					System.out.print("There is no color for this bear");
				}
				Point location = new Point(x, y);
				Bear bear = new Bear(species, name, age, sex, location, colorStr);
				// Any species other than exactly polar or grizzly, including a misspelling, goes
				// into the black group.
				if (species.equals("polar")) {
					polar.add(bear);
				} else if (species.equals("grizzly")) {
					grizz.add(bear);
				} else {
					black.add(bear);
				}
			}
			// Two reads: the first drops the separator line after the color, the second fetches
			// the next record's species line, or null to end the loop.
			try {
				next = in.readLine();
			} catch (IOException e) {
				System.out.print("There is no more lines in this file");
			}
			try {
				next = in.readLine();
			} catch (IOException e) {
				System.out.print("There is no more bears in this file");
			}
		}
		try {
			in.close();
		} catch (IOException e) {
			System.out.print("Issue closing this file");
		}
		Bear[] polarBears = new Bear[polar.size()];
		Bear[] grizzlyBears = new Bear[grizz.size()];
		Bear[] blackBears = new Bear[black.size()];
		for (int i = 0; i < polar.size(); i++) {
			polarBears[i] = polar.get(i);
		}
		for (int i = 0; i < grizz.size(); i++) {
			grizzlyBears[i] = grizz.get(i);
		}
		for (int i = 0; i < black.size(); i++) {
			blackBears[i] = black.get(i);
		}
		// Group order is fixed at index 0 polar, 1 grizzly, 2 black; an empty group is a
		// zero-length array.
		Bear[][] bears = { polarBears, grizzlyBears, blackBears };
		return bears;
	}

	public String toString() {
		return String.format("<html>Color: %s<br>Species: %s<br>Name: %s<br>Age: %d<br>Sex: %s"
						+ "<br>Current Location: (%d, %d)<br><br>",
				colorStr, species, name, age, sex, location.x, location.y);
	}
}
