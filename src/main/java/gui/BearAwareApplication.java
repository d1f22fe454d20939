/*
 * Runs a Swing window where the user picks one of three parks, views its map with a marker button
 * per bear, and clicks markers to read a bear's details. This object is the single ActionListener
 * for every button and routes events by action command. seeMap loads the chosen park's bears
 * through Bear.parseBears and keeps the three groups in fields. update, showBearStr and the map
 * markers all work on those groups until the next seeMap. update moves every bear and plays a
 * sound when any lands within 5 pixels of the coordinates the user typed.
 */
package gui;

import app.JApplication;

import bears.Bear;

import io.ResourceFinder;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import library.AudioSprite;

import resources.Marker;

public class BearAwareApplication extends JApplication implements ActionListener {

	public static final int HEIGHT = 800;
	public static final int WIDTH = 900;
	public static final String BLBNP = "Bering Land Bridge National Preserve";
	public static final String SNP = "Shenandoah National Park";
	public static final String YSNP = "Yellowstone National Park";
	protected static final String ABOUT = "About";
	protected static final String ENTER = "Enter";
	protected static final String SEE_MAP = "See Map";
	protected static final String UPDATE = "Update";
	private static final String NEWLINE = "\n";
	/**
	 * Buttons of the bears now on the map; seeMap removes these from the map before loading
	 * another park.
	 */
	private ArrayList<JButton> points = new ArrayList<JButton>();

	private Bear[] blackBears;
	private Bear[] grizzlyBears;
	private Bear[] polarBears;
	/**
	 * Maps a bear's button to its name; showBearStr finds the bear by that name, so bears sharing
	 * a name cannot be told apart.
	 */
	private HashMap<JButton, String> buttonToBear = new HashMap<JButton, String>();
	private JButton aboutBtn;
	private JButton mapBtn;
	private JButton updateBtn;
	private JComboBox<String> choosePark;
	private JLabel map;
	private JLabel bearInfo;
	private JPanel contentPane;
	private JTextArea x;
	private JTextArea y;
	private String aboutTxt;

	public BearAwareApplication(String[] args) {
		super(args, WIDTH, HEIGHT);
		ResourceFinder finder = ResourceFinder.createInstance(new Marker());
		// The about text is read line by line from the BAabout.txt resource, with a newline
		// restored after each line.
		InputStream input = finder.findInputStream("BAabout.txt");
		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		// If reading fails partway, the text read so far is replaced by the short fallback. The
		// reader is closed either way.
		aboutTxt = "";
		String str;
		try (in) {
			while ((str = in.readLine()) != null) {
				aboutTxt = aboutTxt + str + NEWLINE;
			}
		} catch (IOException ioe) {
			aboutTxt = "BearAware";
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Bear marker buttons have no text, so their action command is empty and they fall through
		// to the last branch, which casts the source to JButton.
		String ac = event.getActionCommand();
		if (ac.equalsIgnoreCase(SEE_MAP)) {
			seeMap();
		} else if (ac.equalsIgnoreCase(ABOUT)) {
			about();
		} else if (ac.equalsIgnoreCase(UPDATE)) {
			update();
		} else if (ac.equalsIgnoreCase(ENTER)) {
			addLocation();
		} else {
			showBearStr((JButton) event.getSource());
		}
	}

	public void about() {
		JOptionPane.showMessageDialog(getContentPane(), aboutTxt, ABOUT,
				JOptionPane.INFORMATION_MESSAGE);
	}

	private void addLocation() {
		// Both fields must hold integers or parseInt throws. The red 15x15 marker is placed in the
		// map label's own coordinates, so (0, 0) is its top-left corner, and each press adds
		// another marker while earlier ones stay.
		JButton location = new JButton();
		location.setBounds(Integer.parseInt(x.getText()),
				Integer.parseInt(y.getText()), 15, 15);
		location.setBackground(Color.RED);
		location.setOpaque(true);
		location.setBorderPainted(false);
		location.repaint();
		map.add(location);
		map.repaint();
	}

	@Override
	public void init() {
		// Components are placed with setBounds, in pixels from the content pane's top-left corner.
		contentPane = (JPanel) getContentPane();

		// Set up drop box
		String[] choices = { BLBNP, SNP, YSNP };
		choosePark = new JComboBox<String>(choices);
		choosePark.setBounds(40, 40, 285, 30);
		contentPane.add(choosePark);
		JLabel label = new JLabel("Select a National Park:");
		label.setBounds(40, 20, 200, 30);
		contentPane.add(label);

		// Set up map button
		mapBtn = new JButton(SEE_MAP);
		mapBtn.setBounds(330, 40, 80, 30);
		mapBtn.addActionListener(this);
		contentPane.add(mapBtn);

		// Set up update button
		updateBtn = new JButton(UPDATE);
		updateBtn.setBounds(430, 40, 70, 30);
		updateBtn.addActionListener(this);
		contentPane.add(updateBtn);
		
		// Set up about button
		aboutBtn = new JButton(ABOUT);
		aboutBtn.setBounds(520, 40, 70, 30);
		aboutBtn.addActionListener(this);
		contentPane.add(aboutBtn);

		// Set up map
		map = new JLabel();
		map.setBounds(30, 90, 550, 550);
		map.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		contentPane.add(map);

		// Set up bear info panel
		bearInfo = new JLabel();
		bearInfo.setBounds(600, 90, 275, 550);
		bearInfo.setText("<html>Select a map to see bears currently"
				+ "<br>being tracked");
		bearInfo.setVerticalAlignment(JLabel.TOP);
		bearInfo.setBackground(Color.LIGHT_GRAY);
		bearInfo.setOpaque(true);
		// bearInfo sits inside the scroll pane, which gets the bounds on the content pane, so long
		// HTML text scrolls vertically.
		JScrollPane scroller = new JScrollPane(bearInfo,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setBounds(600, 90, 275, 550);
		scroller.setVisible(true);
		contentPane.add(scroller);

		// "Enter your coordinates: x:   y: [enter]"
		JLabel coordinatesLabel = new JLabel("Enter your coordinates:"
				+ "  x:          y:");
		// The label is 200 tall and centers its text vertically at about y 675, which lines it up
		// with the 20-tall fields starting at y 665.
		coordinatesLabel.setBounds(30, 575, 400, 200);
		contentPane.add(coordinatesLabel);
		x = new JTextArea();
		x.setBounds(200, 665, 25, 20);
		contentPane.add(x);
		y = new JTextArea();
		y.setBounds(250, 665, 25, 20);
		contentPane.add(y);
		JButton enter = new JButton(ENTER);
		enter.setBounds(300, 665, 50, 20);
		contentPane.add(enter);
		enter.addActionListener(this);
		contentPane.setVisible(true);
	}

	private void rawr() {
		FileInputStream file = null;
		try {
			// The path is relative to the working directory, unlike the maps and text files, which
			// are loaded as classpath resources.
			file = new FileInputStream("resources/bearSound.mp3");
		} catch (FileNotFoundException e) {
			System.out.print("There was an issue loading the audio file");
		}
		BufferedInputStream input = new BufferedInputStream(file);
		AudioSprite audio;
		try {
			// Errors from building or ticking the sprite are only printed, and update carries on
			// without sound.
			audio = new AudioSprite(input, 0);
			audio.handleTick(0);
		} catch (IOException | LineUnavailableException
				| UnsupportedAudioFileException e) {
			System.out.print("There was an issue creating the audio sprite");
		}
	}

	public void seeMap() {
		String mapToShow = (String) choosePark.getSelectedItem();
		// The groups come back in the order polar, grizzly, black, matching the fields set below.
		// The previous bears' buttons come off the map and out of buttonToBear; the user's marker
		// stays.
		for (JButton point : points) {
			map.remove(point);
		}
		points = new ArrayList<JButton>();
		buttonToBear.clear();
		Bear[][] bears;
		// Any selection other than the first two parks falls to Yellowstone.
		if (mapToShow.equals(BLBNP)) {
			map.setIcon(new ImageIcon(getClass().getResource(
					"/resources/BLBNP.png")));
			bears = Bear.parseBears("BLBbears.txt");
		} else if (mapToShow.equals(SNP)) {
			map.setIcon(new ImageIcon(getClass()
					.getResource("/resources/SNP.png")));
			bears = Bear.parseBears("Sbears.txt");
		} else {
			map.setIcon(new ImageIcon(getClass()
					.getResource("/resources/YSNP.png")));
			bears = Bear.parseBears("Ybears.txt");
		}
		polarBears = bears[0];
		grizzlyBears = bears[1];
		blackBears = bears[2];
		for (Bear[] group : bears) {
			if (group != null) {
				for (Bear bear : group) {
					JButton point = bear.getPoint();
					// parseBears builds new Bear objects on every call, so each button gets this
					// listener once even when the same park is shown again.
					point.addActionListener(this);
					points.add(point);
					buttonToBear.put(point, bear.getName());
				}
			}
		}
		for (JButton point : points) {
			map.add(point);
		}
		bearInfo.setText("<html>Click a bear's location to see it's data");
	}

	private void showBearStr(JButton button) {
		String name = buttonToBear.get(button);
		String str = "";
		// Every group is scanned and each match overwrites str, so with duplicate names the last
		// match in polar, grizzly, black order wins; no match leaves the panel empty.
		if (this.polarBears != null) {
			for (Bear bear : this.polarBears) {
				if (bear.getName().equals(name)) {
					str = bear.toString();
				}
			}
		}
		if (this.grizzlyBears != null) {
			for (Bear bear : this.grizzlyBears) {
				if (bear.getName().equals(name)) {
					str = bear.toString();
				}
			}
		}
		if (this.blackBears != null) {
			for (Bear bear : this.blackBears) {
				if (bear.getName().equals(name)) {
					str = bear.toString();
				}
			}
		}
		bearInfo.setText(str);
		bearInfo.repaint();
	}

	public void update() {
		int xCoordYou = 0;
		int yCoordYou = 0;
		// With either field empty the user counts as at (0, 0); non-integer text makes parseInt
		// throw.
		if (!(x.getText().length() == 0) && !(y.getText().length() == 0)) {
			xCoordYou = Integer.parseInt(x.getText());
			yCoordYou = Integer.parseInt(y.getText());
		}
		boolean near = false;
		if (this.polarBears != null) {
			for (Bear bear : this.polarBears) {
				bear.move();
				// distance is Euclidean: a bear at (103, 104) against a user at (100, 100) is
				// exactly 5 away and counts as near.
				near = near || bear.getLocation().distance(xCoordYou, yCoordYou) <= 5;
			}
		}
		if (this.grizzlyBears != null) {
			for (Bear bear : this.grizzlyBears) {
				bear.move();
				near = near || bear.getLocation().distance(xCoordYou, yCoordYou) <= 5;
			}
		}
		if (this.blackBears != null) {
			for (Bear bear : this.blackBears) {
				bear.move();
				near = near || bear.getLocation().distance(xCoordYou, yCoordYou) <= 5;
			}
		}
		// Each bear is checked against the user's position as it moves. Any within 5 pixels
		// triggers one roar.
		if (near) {
			rawr();
		}
	}

	public static void main(String[] args) {
		// Construction, which reads the about text, runs on the calling thread; the app is then
		// passed to invokeInEventDispatchThread.
		JApplication app = new BearAwareApplication(args);
		invokeInEventDispatchThread(app);
	}

}
