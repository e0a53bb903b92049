/*
 * Plays each job of the game from start to end through GameHarness, tapping at fixed 480x800
 * positions for the menu, play, pause, shop, options and dialogs. Each test then checks the panel
 * shown, the board in BlockManager, GameInfo's score and gate, and what GameRms or the preferences
 * hold. Most tests seed a save with save() before launch() and press continue, so the board starts
 * from BOARD or a short row and not from a random deal. Relaunching after
 * controller.pause().stop().destroy() shows what lasts past the end of a process.
 */
package com.valroto.dongwuxiao;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.valroto.common.Config;
import com.valroto.dongwuxiao.Tag.TagID;
import com.valroto.dongwuxiao.base.Block;
import com.valroto.dongwuxiao.screen.GameScreen;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test a job of the game, as a player does it. */
public class JobsTest extends GameHarness {

	/** Three rows: a group of four type 0 fruits in the bottom-left corner, a lone 1 above. */
	static final String[] BOARD = { "1234012340", "0012340123", "0023401234" };

	private void startButton() {
		tap(228, 560);
	}

	private void continueButton() {
		tap(228, 640);
	}

	private void back() {
		tap(30, 750);
	}

	private void pauseButton() {
		tap(20, 740);
	}

	/** Pause menu items: 0 resume, 1 shop, 2 options, 3 help, 4 main menu. */
	private void pauseItem(int id) {
		// Items are 90 px apart from y 200, so item 4, the main menu, is at y 560.
		tap(240, 200 + 90 * id);
	}

	/** The item buttons along the bottom of play, by type. */
	private void item(int type) {
		// The buttons run from right to left, 53 px apart, with type 0 at the right: type 0 is
		// tapped at x 442 and type 7 at x 71.
		tap(480 - 58 - type * 53 + 20, 740);
	}

	private int[][] board() {
		return game().blockManager.getBlockData();
	}

	private int fruits() {
		int n = 0;
		for (int[] row : board()) {
			for (int t : row) {
				// Negative types are empty cells.
				n += t >= 0 ? 1 : 0;
			}
		}
		return n;
	}

	private String tip() {
		// tipText is private to BlockManager; it holds the text for the lit group, or "" when no
		// group is lit.
		return (String) get(game().blockManager, null, "tipText");
	}

	@Test
	public void launchShowsMainMenuWithMusicSpinningFeiCheAndSlidingLogo() {
		launch();
		assertSame(guide(), current());
		assertEquals(TagID.MAINMENU, guide().getPanelTag());
		// The main menu background at a corner, within the tolerance of assertColor.
		assertColor(0x2e7d4f, pixel(10, 10));
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
		Object feiChe = get(guide(), null, "feiChe");
		float before = (Float) get(feiChe, null, "feicheAccelerate");
		tap(370, 500);
		assertTrue((Float) get(feiChe, null, "feicheAccelerate") > before);
		// After four seconds the logo has slid in to x 300 or less; a move to 400, 150 then drags
		// it, so cx follows the finger's x.
		run(4000);
		Object logo = get(guide(), null, "logoSprite");
		assertTrue((Integer) get(logo, null, "cx") <= 300);
		touch(android.view.MotionEvent.ACTION_MOVE, 400, 150);
		// get returns an Integer, so assertEquals(Object, Object) compares it with the boxed 400.
		assertEquals(400, get(logo, null, "cx"));
	}

	@Test
	public void newGameDealsAFullBoardAndAsksBeforeDroppingASave() {
		launch();
		startButton();
		assertSame(game(), current());
		// A new game deals all 100 cells of the 10x10 board.
		assertEquals(100, fruits());
		assertEquals(0, game().gameInfo.getGate());
		assertEquals(1000, game().gameInfo.getGoalScore());
		// A new game starts with one of each of the eight items.
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1, 1, 1, 1 }, GameRms.getInstance().getDaojucount());

		// With a save at gate 3, start asks before dropping it; the negative answer keeps both the
		// menu and the save.
		save(3, 700, BOARD);
		launch();
		startButton();
		assertEquals("确定删除原有存档吗？", dialogMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertSame(guide(), current());
		assertTrue(GameRms.getInstance().isHasSave());
		startButton();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSame(game(), current());
		// The positive answer drops the save, and score and gate restart from 0 on a full board.
		assertEquals(0, GameRms.getInstance().getCurrScore());
		assertEquals(0, game().gameInfo.getGate());
		assertEquals(100, fruits());
	}

	@Test
	public void continueBringsBackTheSavedGameOrSaysThereIsNone() {
		launch();
		continueButton();
		// Without a save, continue only shows a toast and the menu stays up.
		assertEquals("当前没有记录！", ShadowToast.getTextOfLatestToast());
		assertSame(guide(), current());

		save(2, 700, BOARD);
		launch();
		continueButton();
		assertSame(game(), current());
		assertEquals(2, game().gameInfo.getGate());
		assertEquals(700, game().gameInfo.getScore());
		// BOARD's three rows land in rows 7 to 9, which is 30 fruits.
		assertEquals("1234012340", row(7));
		assertEquals("0023401234", row(9));
		assertEquals(30, fruits());
	}

	@Test
	public void aTapLightsAGroupAndASecondTapClearsIt() {
		save(0, 0, BOARD);
		launch();
		continueButton();
		run(3000);
		// The 1 at row 7, column 0 has a 0 below it and a 2 beside it, so a tap lights nothing and
		// the tip stays empty.
		tapFruit(7, 0);
		assertEquals("", tip());
		Block[][] blocks = (Block[][]) get(game().blockManager, null, "blocks");
		// State 0 is an unlit block and 1 a lit one.
		assertEquals(0, blocks[7][0].getState());
		// Row 9, column 1 joins the 0s at 8,0, 8,1, 9,0 and 9,1: four fruits for 80 points, while
		// the 2 at 9,2 stays unlit.
		tapFruit(9, 1);
		assertEquals("4个水果= 80分", tip());
		assertEquals(1, blocks[8][0].getState());
		assertEquals(1, blocks[9][1].getState());
		assertEquals(0, blocks[9][2].getState());
		tapFruit(9, 1);
		assertEquals(80, game().gameInfo.getScore());
		assertEquals(26, fruits());
		// The 1 and the 2 from row 7 fall two rows into the cleared bottom, leaving the first two
		// cells of row 8 empty; 30 - 4 = 26 fruits remain.
		assertEquals("1223401234", row(9));
		assertEquals("..12340123", row(8));
	}

	@Test
	public void aGateWonSavesProgressAndContinueStartsTheNext() {
		save(0, 0, "001.......");
		launch();
		continueButton();
		tapFruit(9, 0);
		tapFruit(9, 0);
		run(3000);
		assertEquals(TagID.GAMERESULT, game().getPanelTag());
		assertTrue(game().isWin());
		// The pair scores 20, and the one fruit left takes 100 off the 2000 bonus, so 1920 is over
		// gate 0's target of 1000.
		assertEquals(20 + 1900, game().gameInfo.getScore());
		// The saved gate is already the next one while the result panel is still up.
		assertEquals(1, GameRms.getInstance().getGate());
		assertEquals(1920, GameRms.getInstance().getCurrScore());
		assertTrue(GameRms.getInstance().isHasSave());
		// The result panel's button; after a win it deals gate 1 with a target of 3000.
		tap(250, 730);
		assertEquals(TagID.PLAYING, game().getPanelTag());
		assertEquals(1, game().gameInfo.getGate());
		assertEquals(3000, game().gameInfo.getGoalScore());
		assertEquals(100, fruits());
	}

	@Test
	public void aGateLostRanksTheScoreAndReturnsToTheMenu() {
		save(0, 0, "0012121212");
		launch();
		continueButton();
		tapFruit(9, 0);
		tapFruit(9, 0);
		run(4000);
		assertEquals(TagID.GAMERESULT, game().getPanelTag());
		assertFalse(game().isWin());
		// 20 for the pair, then 2000 less 100, 120, ... for each of the eight left
		assertEquals(660, GameRms.getInstance().getRankData()[0]);
		assertFalse(GameRms.getInstance().isHasSave());
		// After a loss the same button leads back to the main menu.
		tap(250, 730);
		assertSame(guide(), current());
		assertEquals(TagID.MAINMENU, guide().getPanelTag());
	}

	@Test
	public void itemsChangeShuffleBombAndAddFruitsAndTheirCountsAreSaved() {
		save(0, 0, BOARD);
		launch();
		continueButton();
		run(3000);
		// Item 0 and then a cell turns that fruit into type 0; here the 2 at 9,2 becomes a 0.
		item(0);
		tapFruit(9, 2);
		assertEquals(0, board()[9][2]);
		// Item 5 shuffles the board: the sorted types, with the -1s of empty cells, stay the same.
		int[] before = sorted();
		item(5);
		assertArrayEquals(before, sorted());
		// Item 6 and then a cell bombs that cell, taking one fruit off the 30.
		item(6);
		tapFruit(9, 9);
		run(1000);
		assertEquals(29, fruits());
		// Item 7 adds fruits, raising the count from 29 to 40, which is 1 + 10 more.
		item(7);
		// one fills the cell the bomb left in row 7, then the whole of row 6
		assertEquals(40, fruits());
		for (int type : new int[] { 0, 5, 6, 7 }) {
			// Each item that was used reads 0, both in play and in the preferences, while the
			// unused prop1 keeps the 1 from save().
			assertEquals(0, game().gameInfo.mydaoju[type].getCount());
			assertEquals(0, prefs().getInt("prop" + type, -1));
		}
		assertEquals(1, prefs().getInt("prop1", -1));
	}

	private int[] sorted() {
		// Flattens the board row by row and then sorts it, so only how many fruits of each type
		// there are counts, not where they are.
		int[] all = Arrays.stream(board()).flatMapToInt(Arrays::stream).toArray();
		Arrays.sort(all);
		return all;
	}

	@Test
	public void pauseSavesAndItsMenuLeadsOutAndBack() {
		save(0, 0, BOARD);
		launch();
		continueButton();
		tapFruit(9, 1);
		tapFruit(9, 1);
		// Pausing saves at once: the score of 80 and the now empty cell at row 8, column 0 are
		// already in the preferences, where the default of 0 would show a missing key.
		pauseButton();
		assertTrue(game().isPause());
		assertEquals(80, prefs().getInt("currscore", -1));
		assertEquals(-1, prefs().getInt("block80", 0));
		// Shop, options and help are panels of the guide screen; opened from pause, back returns
		// to play and not to the main menu.
		pauseItem(1);
		assertSame(guide(), current());
		assertEquals(TagID.SHOP, guide().getPanelTag());
		back();
		assertSame(game(), current());
		pauseItem(2);
		assertEquals(TagID.OPTION, guide().getPanelTag());
		back();
		assertSame(game(), current());
		pauseItem(3);
		assertEquals(TagID.HELP, guide().getPanelTag());
		back();
		assertSame(game(), current());
		pauseItem(0);
		assertFalse(game().isPause());
		pauseButton();
		pauseItem(4);
		assertEquals("返回主菜单？", dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSame(guide(), current());
		assertEquals(TagID.MAINMENU, guide().getPanelTag());
	}

	@Test
	public void shopShowsAnItemsTextAndBuysItWithTheSavedScore() {
		// The shop spends the saved current score, so 1000 pays for two items at 500 each.
		prefs().edit().putInt("currscore", 1000).commit();
		launch();
		tap(60, 510);
		assertEquals(TagID.SHOP, guide().getPanelTag());
		tap(240, 690);
		// Buying before an item is chosen fails with a toast.
		assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());
		tap(345, 320);
		// Reads the text shown for the chosen item from the guide screen's shopinfo.
		Object text = get(get(guide(), null, "shopinfo"), null, "text");
		assertTrue(String.valueOf(text).contains("魔法棒"));
		tap(240, 690);
		// One purchase costs 500 and writes both the score and prop7 at once.
		assertEquals(500, prefs().getInt("currscore", -1));
		assertEquals(1, prefs().getInt("prop7", -1));
		tap(240, 690);
		assertEquals(0, GameRms.getInstance().getCurrScore());
		// Cleared so that the next check sees a new toast and not the earlier failure.
		ShadowToast.reset();
		tap(240, 690);
		// At a score of 0 the third purchase fails and the count stays at 2.
		assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, GameRms.getInstance().getDaojucount()[7]);
		back();
		assertEquals(TagID.MAINMENU, guide().getPanelTag());
	}

	@Test
	public void optionsSwitchMusicAndSoundAndShowTheirState() {
		launch();
		// The options button on the bottom row; the pixel at 165, 290 is green while sound is on
		// and red once it is off.
		tap(195, 770);
		assertEquals(TagID.OPTION, guide().getPanelTag());
		assertColor(0x2e7d32, pixel(165, 290));
		// 240, 520 switches music and 240, 320 switches sound; each tap flips the static switch,
		// and the music pauses or plays with it.
		tap(240, 520);
		assertFalse(SoundsResources.musicOpen);
		assertFalse(music().isPlaying());
		tap(240, 520);
		assertTrue(music().isPlaying());
		tap(240, 320);
		assertFalse(SoundsResources.soundOpen);
		assertColor(0xb71c1c, pixel(165, 290));
		tap(240, 320);
		assertTrue(SoundsResources.soundOpen);
		back();
		assertEquals(TagID.MAINMENU, guide().getPanelTag());
	}

	@Test
	public void helpShowsTheHelpImageAndBack() {
		launch();
		tap(280, 770);
		assertEquals(TagID.HELP, guide().getPanelTag());
		assertColor(0xeceff1, pixel(110, 260));
		back();
		assertEquals(TagID.MAINMENU, guide().getPanelTag());
	}

	@Test
	public void aboutShowsConfigsAboutTextAndBack() {
		launch();
		tap(365, 770);
		assertEquals(TagID.ABOUT, guide().getPanelTag());
		// strings() renders one frame of the guide screen, and each line of the about text must be
		// drawn as a string of its own.
		List<String> drawn = strings(guide());
		for (String line : Config.getConfig().getAboutInfo().split("\n")) {
			assertTrue(line, drawn.contains(line));
		}
		back();
		assertEquals(TagID.MAINMENU, guide().getPanelTag());
	}

	@Test
	public void rankShowsTheSevenBestSavedScores() {
		// Eight ranks from 900 down to 200; the panel draws only the first seven, each followed by
		// 分, so 200 is absent.
		for (int i = 0; i < 8; i++) {
			prefs().edit().putInt("rank" + i, 900 - 100 * i).commit();
		}
		launch();
		tap(110, 770);
		assertEquals(TagID.RANK, guide().getPanelTag());
		List<String> drawn = strings(guide());
		for (int i = 0; i < 7; i++) {
			assertTrue(drawn.contains((900 - 100 * i) + "分"));
		}
		assertFalse(drawn.contains("200分"));
		back();
		assertEquals(TagID.MAINMENU, guide().getPanelTag());
	}

	@Test
	public void exitAsksFirstThenEndsTheGame() {
		launch();
		// Both the back key and the bottom-right button at 450, 770 ask first; only the positive
		// answer finishes the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出游戏?", dialogMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		tap(450, 770);
		assertEquals("确定退出游戏?", dialogMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		tap(450, 770);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingPausesMusicAndComingBackHoldsTheGameUntilOk() {
		launch();
		startButton();
		// Leaving pauses the music; coming back shows a dialog and holds Config's pause flag until
		// it is answered.
		controller.pause();
		assertFalse(music().isPlaying());
		controller.resume();
		assertEquals("点击确定继续游戏", dialogMessage());
		assertTrue(Config.isPause());
		int[][] held = board();
		tapFruit(9, 0);
		run(1000);
		assertEquals(Arrays.deepToString(held), Arrays.deepToString(board()));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(Config.isPause());
		// OK clears the pause, starts the music again and closes the dialog.
		assertTrue(music().isPlaying());
		assertNull(dialogMessage());
	}

	@Test
	public void savedStateOutlastsARestart() {
		save(2, 500, BOARD);
		launch();
		continueButton();
		tapFruit(9, 1);
		tapFruit(9, 1);
		// Play changes the score, the board and item 7's count, and the pause that follows saves
		// them before the activity is destroyed.
		item(7);
		pauseButton();
		int[][] played = board();
		controller.pause().stop().destroy();

		launch();
		// The 500 that was saved plus 80 for the group of four.
		assertEquals(580, GameRms.getInstance().getCurrScore());
		assertEquals(2, GameRms.getInstance().getGate());
		// Item 7 started at 1 from save() and was used once.
		assertEquals(0, GameRms.getInstance().getDaojucount()[7]);
		continueButton();
		assertEquals(Arrays.deepToString(played), Arrays.deepToString(board()));
		assertEquals(580, game().gameInfo.getScore());
		pauseButton();
		// Leaving for the menu and starting a new game over the save leaves 580 as the top rank
		// and no save after the relaunch.
		pauseItem(4);
		answer(AlertDialog.BUTTON_POSITIVE);
		startButton();
		answer(AlertDialog.BUTTON_POSITIVE);
		controller.pause().stop().destroy();

		launch();
		assertEquals(580, GameRms.getInstance().getRankData()[0]);
		assertFalse(GameRms.getInstance().isHasSave());
	}
}
