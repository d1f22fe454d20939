/*
 * Parses testbears.txt and checks how the result is grouped and filled in. It expects three groups
 * of one bear each, in the order Ice, Griz, then a panda. It also checks the colors, locations and
 * age the parser gives those bears, and that the panda's color is null.
 */
package bears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;

import org.junit.Test;

/**
 * Checks the rules by which parseBears reads a bears file.
 */
public class BearTest {

	/**
	 * JUnit makes a new instance for each test, so the file is parsed afresh for both tests.
	 */
	private Bear[][] bears = Bear.parseBears("testbears.txt");

	@Test
	public void groupsComeBackAsPolarGrizzlyBlackWithOtherSpeciesAsBlack() {
		assertEquals(3, bears.length);
		for (Bear[] group : bears) {
			assertEquals(1, group.length);
		}
		assertEquals("Ice", bears[0][0].getName());
		assertEquals("Griz", bears[1][0].getName());
		assertEquals("panda", bears[2][0].getSpecies());
	}

	@Test
	public void nonNumericFieldsAreLeftAtZeroAndUnknownColorIsNull() {
		assertEquals(Color.white, bears[0][0].getColor());
		Bear panda = bears[2][0];
		assertEquals(new Point(0, 40), panda.getLocation());
		assertTrue(panda.toString().contains("Age: 0<br>"));
		assertNull(panda.getColor());
		assertEquals(new Point(30, 0), bears[1][0].getLocation());
	}
}
