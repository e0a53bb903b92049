/*
 * In-game canvas with two panels chosen by panel tag: PLAYING and GAMERESULT. startGame loads
 * block data for the current mode into BlockManager and resets the result. alter advances the
 * board unless paused and rebuilds the touch keys each tick. Touches go to the pause menu, the
 * pause button, the item slots or the result panel's continue button. setWin switches to the
 * result panel and, in M_JianD, reports the outcome to GameRms.
 */
package com.valroto.dongwuxiao.screen;

import com.valroto.common.BaseCanvas;
import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.dongwuxiao.GameRms;
import com.valroto.dongwuxiao.Tag;
import com.valroto.dongwuxiao.base.BlockManager;
import com.valroto.dongwuxiao.screen.view.GameInfo;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;

public class GameScreen extends BaseCanvas implements Tag {
	/**
	 * Result codes for setResult; R_Pass becomes R_Finish at gate 11.
	 */
	public static final int R_Pass = 0;
	public static final int R_Finish = 1;
	public static final int R_Over = 2;
	public static final int R_Fail = 3;

	/**
	 * The mode picks the block data set and whether item slots are shown and touchable. It also
	 * decides whether outcomes go to GameRms.
	 */
	public static final int M_JianD = 0;
	public static final int M_XianS = 1;
	private long stime;

	private int mode = M_JianD;
	private GameRms grms = GameRms.getInstance();

	private int remainTime = 0;
	private int gResult = -1;
	private int gameGate = 0;
	private int tmpScore = 0;
	private int myScore = 0;
	private int jiangLifen = 0;
	private int shopshow = 0;
	private boolean help = false;

	public GameInfo gameInfo = null;
	public BlockManager blockManager = null;

	private boolean pause = false;
	long startTime = 0;

	private int resultLevel = 0;

	private int zizuix = 0, zizuiy = 0;

	private boolean hasDouble = false;
	private int biaoAnimIndex = 0;

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public GameScreen(GuideScreen gr, GameInfo gameInfo) {
		// The field takes the guide's gameInfo, while the back-reference to this screen is set on
		// the passed gameInfo.
		this.gameInfo = gr.gameInfo;
		gameInfo.scene = this;
		this.guide = gr;
		setShowKeyRect(false);
		blockManager = new BlockManager(this);
		// Five entries, indexed 0 to 4 to match the pause branches in eventDownPointKey.
		pauseItems = new PauseItem[5];
		for (int i = 0; i < pauseItems.length; i++) {
			pauseItems[i] = new PauseItem(i);
		}
		setPanelTag(TagID.PLAYING);
	}

	@Override
	public void onLoad() {
	}

	public void startGame() {
		if (getMode() == M_JianD)
			blockManager.init(grms.getBlockData());
		else
			blockManager.init(grms.getBlockXSData());
		setPause(false);
		// Clearing gResult to -1 lets setResult accept the next outcome.
		gResult = -1;
		gameInfo.init();
		guide.inGame = true;
		setPanelTag(TagID.PLAYING);
	}

	@Override
	public boolean eventDownPointKey(final int key, final int index) {
		if (getPanelTag() == TagID.PLAYING) {
			// Item 0 resumes. Items 1 to 3 open shop, option or help on the guide screen with
			// inGame set. Item 4 asks before returning to the main menu.
			if (isPause()) {
				if (key == pauseItems[0].keyId) {
					setPause(false);
				} else if (key == pauseItems[1].keyId) {
					guide.inGame = true;
					guide.setPanelTag(TagID.SHOP);
					runIndexScreen(0);
				} else if (key == pauseItems[2].keyId) {
					guide.inGame = true;
					guide.setPanelTag(TagID.OPTION);
					runIndexScreen(0);
				} else if (key == pauseItems[3].keyId) {
					guide.inGame = true;
					guide.setPanelTag(TagID.HELP);
					runIndexScreen(0);
				} else if (key == pauseItems[4].keyId) {

					showAndroidConfim(new LInput.ClickListener() {
						public void clicked() {
							guide.inGame = false;
							guide.setPanelTag(TagID.MAINMENU);
							runIndexScreen(0);
							guide.setPanelTag(TagID.MAINMENU);
						}

						@Override
						public void cancled() {
						}
					}, "温馨提示", "返回主菜单？");
				}
			}
			// Pausing also tells GameRms through gamePause.
			if (key == Config.commView.tPause.keyId) {
				setPause(true);
				grms.gamePause(this);
			}

			// Item keyIds are taken as one contiguous range, so key minus the first keyId is the
			// slot. For example, if the first is 40, key 43 gives slot 3. A slot is selected only
			// if its count is above zero.
			if ((gameInfo.mydaoju[0].keyId <= key)
					&& (gameInfo.mydaoju[7].keyId >= key)) {
				int newkey = key - gameInfo.mydaoju[0].keyId;
				if (gameInfo.mydaoju[newkey].getCount() > 0) {
					gameInfo.setSelectDaoju(key - gameInfo.mydaoju[0].keyId);
					blockManager.checkUseDaoju(gameInfo.getSelectDaoju());
				}
			}
		} else if (getPanelTag() == TagID.GAMERESULT) {
			// On a win, continue starts a new game; otherwise it goes back to the main menu.
			if (Config.commView.tJixu.keyId == key) {
				if (this.isWin()) {
					startGame();
				} else {
					guide.setPanelTag(TagID.MAINMENU);
					runIndexScreen(0);
				}
			}
		}

		return false;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public boolean eventMovePointKey(int key, int index) {
		return false;
	}

	@Override
	public boolean eventUpPointKey(final int key, int index) {
		return false;
	}

	@Override
	public void updateTouchKey() {
		// Rebuilt on every tick from alter. While paused only the pause items are registered, and
		// item slots are registered only in M_JianD.
		removeKeyAll();
		switch (getPanelTag()) {
		case PLAYING:
			if (pause) {
				for (int i = 0; i < pauseItems.length; i++)
					addKey(pauseItems[i]);
				break;
			}
			if (getMode() == M_JianD)
				gameInfo.addTouchKey(this);
			addKey(Config.commView.tPause);
			break;
		case GAMERESULT:
			addKey(Config.commView.tJixu);
			break;
		case OPTION:
			addKey(Config.commView.tSound);
			addKey(Config.commView.tMusic);
			addKey(Config.commView.tBack);
			break;
		default:
			break;
		}
	}

	@Override
	public void initTag(TagID tag) {

		switch (tag) {
		case MAINMENU:
			runIndexScreen(0);
			break;
		case PLAYING:
			CTool.ClearAllImage();
			break;
		default:
			break;
		}

	}

	@Override
	public void releaseTag(TagID tag) {
		this.removeAll();
		switch (tag) {
		case MAINMENU:
			break;
		default:
			break;
		}
		System.gc();
	}

	@Override
	public void alter(LTimerContext context) {

		// Config pause, held by the activity's dialog, freezes both the board and the touch key
		// refresh. The local pause stops only the board.
		if (Config.isPause()) {

		} else {
			if (isOnLoadComplete()) {
				switch (getPanelTag()) {
				case PLAYING:
					if (!pause) {
						blockManager.update(context);
					}
					break;
				default:
					break;
				}
				updateTouchKey();
			}
		}
	}

	private void addRomFruit() {

	}

	public void setResult(int r) {
		// Only the first result of a game is kept. The reward is remainTime times 5, so 12 gives
		// 60.
		if (gResult == -1) {
			gResult = r;
			jiangLifen = remainTime * 5;
			if (gResult == R_Pass) {
				if (gameGate == 11)
					gResult = R_Finish;
			}
			setPanelTag(TagID.GAMERESULT);
		}
	}

	private void drawOther(org.loon.framework.android.game.core.graphics.device.LGraphics g) {

	}

	private int getXiaoLie() {
		// Gate 0 gives 3, and gate 4 gives 11.
		return gameGate * 2 + 3;
	}

	@Override
	public void systemShow() {
	}

	public boolean addMyScore(int value) {
		// With hasDouble, value 10 adds 20 and clears the flag, so the next call adds 10. addScore
		// never doubles.
		myScore += value;
		if (hasDouble) {
			myScore += value;
			hasDouble = false;
		}
		return false;
	}

	public int getMyScore() {
		return myScore;
	}

	public boolean isShopshow() {
		return shopshow != 0;
	}

	public void addScore(int value) {
		myScore += value;
	}

	public boolean isHelp() {
		return help;
	}

	public void setHelp(boolean help) {
		this.help = help;
	}

	public GuideScreen guide;
	public PauseItem[] pauseItems;

	@Override
	public void draw(LGraphics g) {
		switch (getPanelTag()) {
		case PLAYING:
			Config.commView.drawBommbg1(g);
			gameInfo.drawInfo(g);

			if (getMode() == M_JianD)
				gameInfo.drawDaoju(g);
			else {
				gameInfo.drawInfoXianshi(g);
			}
			blockManager.draw(g);

			// The pause button is drawn every playing frame, with the pause items on top while
			// paused.
			Config.commView.tPause.draw(g, 0, 720);
			if (pause) {
				for (int i = 0; i < pauseItems.length; i++) {
					pauseItems[i].draw(g);
				}
			}
			break;
		case GAMERESULT:
			// Cover, background and info are drawn first, so the result overlay sits above them.
			g.drawImage(CTool.getImage("gfx/cover.png"), 0, 0, 0);
			Config.commView.drawBommbg1(g);
			gameInfo.drawInfo(g);
			showResult(g);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTouchDown(Screen.LTouch t) {
		super.onTouchDown(t);
		if (getPanelTag() == TagID.PLAYING) {
			// Board touches are ignored while paused.
			if (!pause)
				blockManager.touchDown((int) t.getX(), (int) t.getY());
		}
	}

	@Override
	public void onTouchMove(Screen.LTouch t) {
		super.onTouchMove(t);

	}

	@Override
	public void onTouchUp(Screen.LTouch t) {

	}

	@Override
	public LImage getImage(String file) {
		// Every image this screen loads through this method is looked up under "game/".
		return super.getImage("game/" + file);
	}

	boolean win = false;

	public boolean isWin() {
		return win;
	}

	public void setWin(boolean win) {
		// The panel switches immediately; only M_JianD records gameWin or gameOver.
		this.win = win;
		setPanelTag(TagID.GAMERESULT);
		if (getMode() == M_JianD) {
			if (win) {
				grms.gameWin(this);
			} else {
				grms.gameOver(this);
			}
		}
	}

	public void showResult(LGraphics g) {
		Config.commView.drawHidebg(g);
		// The win or fail image shows only in M_JianD. The reward and continue button show in both
		// modes.
		if (getMode() == M_JianD) {
			if (win) {
				CTool.draw(g, CTool.getImage("win.png"), 240, 350, CTool.HCENTERVCENTER);
			} else {
				CTool.draw(g, CTool.getImage("fail.png"), 240, 350, CTool.HCENTERVCENTER);
			}
		}
		blockManager.drawJiangli(g, 240, 520);
		Config.commView.tJixu.draw(g, 160, 700);
	}
}
