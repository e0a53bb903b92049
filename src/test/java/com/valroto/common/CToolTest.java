/*
 * Checks how CTool splits an int into its decimal digits, most significant first, and how it finds
 * a resource on the class path and reads it whole into bytes.
 */
package com.valroto.common;

import com.valroto.dongwuxiao.GameHarness;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The digits that the number images are drawn from, and resources read from the class path. */
public class CToolTest extends GameHarness {

	@Test
	public void numbersBecomeDigitsWithTheMinusGlyphFirst() {
		assertArrayEquals(new int[] { 3, 0, 5 }, CTool.IntToBytes(305));
		assertArrayEquals(new int[] { 0 }, CTool.IntToBytes(0));
		// For -42 the value 10 comes before the digits 4 and 2, one index past the digit glyphs 0
		// to 9, so a minus sign is drawn first.
		assertArrayEquals(new int[] { 10, 4, 2 }, CTool.IntToBytes(-42));
	}

	@Test
	public void resourcesAreFoundOnTheClassPathAndReadWhole() {
		assertTrue(CTool.exists("/robolectric.properties"));
		// The first line of robolectric.properties on the test class path is the SDK setting.
		assertEquals("sdk=35", new String(CTool.getResource("/robolectric.properties")).split("\n")[0]);
	}
}
