/*
 * Checks that StringLayout breaks text into lines at each newline and before a line would reach
 * the box width, and that it keeps every character except the newlines.
 */
package com.valroto.common;

import com.valroto.dongwuxiao.GameHarness;

import java.util.Vector;

import org.junit.Test;
import org.loon.framework.android.game.core.graphics.LFont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** How the shop's item text is broken into lines. */
public class StringLayoutTest extends GameHarness {

	@Test
	public void linesBreakAtNewlinesAndBeforeTheWidth() {
		LFont font = LFont.getFont(20);
		String text = "当前数量：0\n草莓刷：选择你要刷新的目标，目标瞬间变为草莓";
		// A box 200 wide and 300 high; at font size 20 the long second part of the text cannot fit
		// on one line, so it wraps.
		Vector<String> lines = new StringLayout().init(text, font, 0, 0, 200, 300, 5);
		assertEquals("当前数量：0", lines.get(0));
		assertTrue(lines.size() >= 3);
		for (String line : lines) {
			assertTrue(line, font.stringWidth(line) < 200);
		}
		// Joining the lines gives back the text without its newline, so no character is lost or
		// repeated at a break.
		assertEquals(text.replace("\n", ""), String.join("", lines));
		// Empty text gives no lines at all, not one empty line.
		assertEquals(0, new StringLayout().init("", font, 0, 0, 200, 300, 5).size());
	}
}
