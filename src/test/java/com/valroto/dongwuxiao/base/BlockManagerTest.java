/*
 * Calls BlockManager's rule steps directly on boards dealt with cells(). A new game is started
 * first, so the manager belongs to a live GameScreen whose GameInfo and panel the end-of-gate
 * checks update.
 */
package com.valroto.dongwuxiao.base;

import com.valroto.dongwuxiao.GameHarness;
import com.valroto.dongwuxiao.Tag.TagID;

import org.junit.Before;
import org.junit.Test;
import org.loon.framework.android.game.core.timer.LTimerContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The board's rules: group search, falling, closing of columns, end of a gate and its bonus. */
public class BlockManagerTest extends GameHarness {

	private BlockManager manager;

	@Before
	public void newGame() {
		launch();
		// Starts a new game from the main menu, so game().blockManager exists.
		tap(228, 560);
		manager = game().blockManager;
	}

	private void deal(String... rows) {
		manager.init(cells(rows));
	}

	@Test
	public void aGroupIsTheSameTypeJoinedSideBySideNotCornerToCorner() {
		// The 0 at 7,0 joins from above and 8,1 from the side; the 0 at 9,2 touches 8,1 only at a
		// corner, so three fruits light.
		deal("0.1.......", "001.......", "120.......");
		manager.eventBomb(manager.blocks[8][0]);
		assertEquals(Block.JS_Clear, manager.blocks[7][0].getState());
		assertEquals(Block.JS_Clear, manager.blocks[8][1].getState());
		assertEquals(Block.JS_Comm, manager.blocks[9][2].getState());
		assertEquals(Block.JS_Comm, manager.blocks[8][2].getState());
		// Three fruits give 3 × 3 × 5 = 45, in line with 20 for two and 80 for four in JobsTest.
		assertEquals("3个水果= 45分", manager.tipText);

		// The 1 at 9,0 has no neighbour of its type, so nothing lights, the group lit before is
		// unlit again and the tip empties.
		manager.eventBomb(manager.blocks[9][0]);
		assertEquals(Block.JS_Comm, manager.blocks[9][0].getState());
		assertEquals(Block.JS_Comm, manager.blocks[8][0].getState());
		assertEquals("", manager.tipText);
	}

	@Test
	public void fruitsFallThroughEveryGapInTheirOrder() {
		deal("1.........", "..........", "..........", "2.........", "..........");
		// Called until it returns false, that is, until nothing falls any more.
		while (manager.trimDown()) {
		}
		// The 1 from row 5 and the 2 from row 8 end stacked in rows 8 and 9, in the same order.
		assertEquals("1.........", row(8));
		assertEquals("2.........", row(9));
		// The block's own row index follows its move.
		assertEquals(8, manager.blocks[8][0].getCi());
	}

	@Test
	public void emptyColumnsCloseTowardTheMiddle() {
		deal("12.3412.34");
		while (manager.trimMiddle()) {
		}
		// Empty column 2 closes as columns 0 and 1 move right, and empty column 7 as columns 8 and
		// 9 move left, which leaves columns 0 and 9 empty.
		assertEquals(".12341234.", row(9));
		// Moved blocks record their new column.
		assertEquals(1, manager.blocks[9][1].getCj());
		assertEquals(8, manager.blocks[9][8].getCj());
	}

	@Test
	public void aGateEndsWhenNoNeighboursMatch() {
		// In 01 over 10 no two cells side by side match, so no move is left; one vertical or
		// horizontal pair is enough for a move.
		deal("01", "10");
		assertFalse(manager.checkClearPoint());
		assertTrue(manager.isGameOver());
		deal("01", "11");
		assertTrue(manager.checkClearPoint());
		deal("10", "10");
		assertTrue(manager.checkClearPoint());
	}

	@Test
	public void leftoversGoOneATickForFifteenThenTheRestAtOnceAndTheBonusStopsAtZero() {
		deal("0101010101", "1010101010");
		LTimerContext tick = new LTimerContext();
		// A fixed 200 ms per tick; each update removes one leftover, from 20 down to 5 in fifteen
		// calls, and the sixteenth removes the last five.
		tick.timeSinceLastUpdate = 200;
		for (int left = 19; left >= 5; left--) {
			manager.update(tick);
			assertEquals(left, count());
		}
		manager.update(tick);
		assertEquals(0, count());
		// 2000 less 100, 120, 140, ... is spent after twelve fruits
		assertEquals(0, game().gameInfo.getScore());
		assertEquals(TagID.GAMERESULT, game().getPanelTag());
		assertFalse(game().isWin());
	}

	@Test
	public void aDestroyedBlockIsOverOnceItStandsOnItsCell() {
		deal("0");
		Block block = manager.blocks[9][0];
		// A block set to JS_Destroy is not over while it is still moving.
		block.setState(Block.JS_Destroy);
		assertFalse(block.isOver());
		// A hundred updates with a default LTimerContext bring it to stand on its cell.
		for (int i = 0; i < 100; i++) {
			block.update(new LTimerContext());
		}
		assertTrue(block.isOver());
	}

	private int count() {
		int n = 0;
		for (Block[] row : manager.blocks) {
			for (Block b : row) {
				n += b != null ? 1 : 0;
			}
		}
		return n;
	}
}
