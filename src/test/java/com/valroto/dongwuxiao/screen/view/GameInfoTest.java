/*
 * Checks GameInfo's target for gates 0 to 3, and that addScore returns true only on the call that
 * first reaches the target.
 */
package com.valroto.dongwuxiao.screen.view;

import com.valroto.dongwuxiao.GameHarness;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A gate's target and the score that reaches it. */
public class GameInfoTest extends GameHarness {

	@Test
	public void theTargetGrowsWithTheGate() {
		launch();
		GameInfo info = guide().gameInfo;
		// Each gate adds 1000 more than the one before: +2000, +3000, +4000.
		int[] targets = { 1000, 3000, 6000, 10000 };
		for (int gate = 0; gate < targets.length; gate++) {
			info.setGate(gate);
			assertEquals(targets[gate], info.getGoalScore());
		}
	}

	@Test
	public void onlyTheAdditionThatReachesTheTargetSaysSo() {
		launch();
		GameInfo info = guide().gameInfo;
		info.setGate(0);
		info.setScore(900);
		// 900 + 50 = 950 is below 1000, the next 50 reaches it exactly, and at 1100, already past
		// it, the answer is false again.
		assertFalse(info.addScore(50));
		assertTrue(info.addScore(50));
		assertFalse(info.addScore(100));
		assertEquals(1100, info.getScore());
	}
}
