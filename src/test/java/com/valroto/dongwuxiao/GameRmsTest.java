/*
 * Drives GameRms through its public calls, then relaunches the activity to show what it reads back
 * from the preferences after ranking updates, a win and a loss.
 */
package com.valroto.dongwuxiao;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ranking, and what a win and a loss save for the next start. */
public class GameRmsTest extends GameHarness {

	@Test
	public void theRankingKeepsScoresInOrderAndDropsTheLowest() {
		// Seeds the first three rank keys before launch reads them.
		prefs().edit().putInt("rank0", 500).putInt("rank1", 300).putInt("rank2", 200).commit();
		launch();
		GameRms rms = GameRms.getInstance();
		for (int score : new int[] { 250, 900, 100, 150, 120 }) {
			rms.setCurrScore(score);
			// gameOver with a null game still files the current score into the ranking.
			rms.gameOver(null);
		}
		assertArrayEquals(new int[] { 900, 500, 300, 250, 200, 150, 120, 100 }, rms.getRankData());
		rms.setCurrScore(400);
		rms.gameOver(null);
		// 400 goes in third and pushes 100 off the end of the eight places; the table is written
		// to the preferences at once, as rank2 shows.
		assertArrayEquals(new int[] { 900, 500, 400, 300, 250, 200, 150, 120 }, rms.getRankData());
		assertEquals(400, prefs().getInt("rank2", 0));
		rms.setCurrScore(50);
		rms.gameOver(null);
		// With all eight places filled, 50 is below the last one and leaves the table unchanged.
		assertArrayEquals(new int[] { 900, 500, 400, 300, 250, 200, 150, 120 }, rms.getRankData());
	}

	@Test
	public void aWinSavesTheNextGateOnAFreshBoardAndALossClearsTheSave() {
		save(1, 0, JobsTest.BOARD);
		launch();
		// The continue button, so the saved gate 1 board is in play before the win.
		tap(228, 640);
		game().gameInfo.setScore(3500);
		GameRms.getInstance().gameWin(game());
		launch();
		GameRms rms = GameRms.getInstance();
		assertTrue(rms.isHasSave());
		assertEquals(2, rms.getGate());
		assertEquals(3500, rms.getCurrScore());
		// Row 9, column 0 held a 0 on the board that was played; -1 here shows those cells were
		// not carried into the save for gate 2.
		assertEquals(-1, rms.getBlockData()[9][0]);

		rms.useDaoju(3);
		rms.gameOver(null);
		launch();
		rms = GameRms.getInstance();
		assertFalse(rms.isHasSave());
		assertNull(rms.getBlockData());
		assertEquals(0, rms.getGate());
		// The loss filed the 3500 carried over from the win as the top rank.
		assertEquals(3500, rms.getRankData()[0]);
		// After the relaunch every item count reads 1 again, though one was used before the loss.
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1, 1, 1, 1 }, rms.getDaojucount());
	}
}
