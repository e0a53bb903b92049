/*
 * Holds the play state that a GameScreen shows around the board, which is the gate, the score,
 * eight Daoju items with a selected index, and a countdown, and it draws the matching header,
 * timer bar and item rows. Each entry point branches on the scene's mode. In M_JianD mode,
 * initMyDaoju loads score, gate and item counts from GameRms. In any other mode it loads the
 * countdown and score from GameRms.getXsArg(), and update() runs the countdown down until it saves
 * and switches to the result panel. scene must be set before init, update or any draw call.
 */
package com.valroto.dongwuxiao.screen.view;

import com.valroto.common.BaseCanvas;
import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.common.SimpleSprite;
import com.valroto.dongwuxiao.GameRms;
import com.valroto.dongwuxiao.Tag;
import com.valroto.dongwuxiao.base.Daoju;
import com.valroto.dongwuxiao.screen.GameScreen;

import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class GameInfo {

	/**
	 * Full timed-mode duration: 90000 + 60000 = 150000, in the same units that update() subtracts
	 * from remainTime.
	 */
	public static final int ALLREMAINTIME = 90000 + 60 * 1000;
	/**
	 * Must be assigned before init(), update() or drawInfo(), because each of them calls
	 * scene.getMode().
	 */
	public GameScreen scene = null;
	private int gate = 0;
	private int score = 0;
	public Daoju[] mydaoju = new Daoju[8];
	private int daojuScale = 0;
	private int selectDaoju = -1;
	float currSeconds = 0;
	int dcx = 115;
	int dcy = 640;
	private int remainTime = 0;
	SimpleSprite tljSprite = new SimpleSprite();

	public GameInfo() {
		tljSprite.initSprite("tljyan.png", 4, 1, new int[] { 0, 1, 2, 3 }, 20);
	}

	public int getGoalScore() {
		// The target grows with the gate: gate 0 gives 1000*1 = 1000, gate 1 gives 1500*2 = 3000,
		// and gate 2 gives 2000*3 = 6000.
		return (1000 + 500 * gate) * (gate + 1);
	}

	public int getGate() {
		return gate;
	}

	public void setGate(int g) {
		gate = g;
	}

	public void initMyDaoju() {
		if (scene.getMode() == GameScreen.M_JianD) {
			setScore(GameRms.getInstance().getCurrScore());
			setGate(GameRms.getInstance().getGate());
			setSelectDaoju(-1);

			if (mydaoju == null) {
				mydaoju = new Daoju[8];
			}
			// The saved array is read by index 0 to 7, so it needs at least eight entries.
			int[] data = GameRms.getInstance().getDaojucount();
			for (int i = 0; i < mydaoju.length; i++) {
				mydaoju[i] = new Daoju(i);
				mydaoju[i].setCount(data[i]);
			}
		} else {
			// Entry 0 of the saved arguments picks a fresh run at full time when it is 0;
			// otherwise the run resumes from the time in entry 2.
			if (GameRms.getInstance().getXsArg()[0] == 0) {
				remainTime = ALLREMAINTIME;
			} else {
				remainTime = GameRms.getInstance().getXsArg()[2];
			}
			setScore(GameRms.getInstance().getXsArg()[3]);
		}
	}

	public boolean eventTouch(int key) {
		boolean result = false;
		// The touched key maps to an item only if it falls between the first and last item's
		// keyId, and the index is its offset from the first, so the eight keyIds must be
		// consecutive and in order.
		if (mydaoju[0].keyId <= key && mydaoju[7].keyId >= key) {
			setSelectDaoju(key - mydaoju[0].keyId);
			result = true;
		}
		return result;
	}

	public void update(float seconds) {
		if (scene.getMode() != GameScreen.M_JianD) {
			// The compound assignment converts the float result back to int, so 1000 - 16.7 stores
			// 983.
			remainTime -= seconds;
			if (remainTime <= 0) {
				// This runs on every update while time is at or below zero, passing 0, the full
				// duration and the current score before switching to the result panel.
				GameRms.getInstance().setSXArg(0,
						ALLREMAINTIME, score);
				scene.setPanelTag(Tag.TagID.GAMERESULT);
			}
		}
	}

	public int getScore() {
		return score;
	}

	/**
	 * @return true when this addition reaches the gate's target score
	 */
	public boolean addScore(int s) {
		boolean result = true;
		// The goal is tested before adding, so only the addition that crosses it returns true.
		// With a goal of 1000 and a score of 900, adding 150 returns true, and any later addition
		// returns false.
		boolean tag = score >= getGoalScore();
		score += s;
		setScore(score);
		if (tag || score < getGoalScore()) {
			result = false;
		}
		return result;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getSelectDaoju() {
		return selectDaoju;
	}

	public void setSelectDaoju(int s) {
		if (s == -1) {
			selectDaoju = -1;
		} else {
			selectDaoju = s;
		}
	}

	public void init() {
		initMyDaoju();
		selectDaoju = -1;
	}

	public void drawInfo(LGraphics g) {
		int x = 30, y = 20;
		if (scene.getMode() == GameScreen.M_JianD) {
			CTool.draw(g, CTool.getImage("gatebg.png"), 0, 0, CTool.LEFTTOP);

			CTool.DrawNum(g, CTool.getImage("/gatenum.png"), false,
					(getGate() + 1), 70, 25, CTool.LEFTTOP);
			g.drawImage(CTool.getImage("/scorezi.png"), 264, 31);

			CTool.DrawNum(g, CTool.getImage("/gatenum.png"), false,
					getGoalScore(), 325, 31, CTool.LEFTTOP);

			CTool.DrawNum(g, CTool.getImage("/gatenum.png"), false, getScore(),
					325, 61, CTool.LEFTTOP);
		} else {
			CTool.draw(g, "xianshi.png", x, y, CTool.LEFTVCENTER);

			x = 240;
			y = 18;
			g.drawImage(CTool.getImage("/scorebg.png"), x, y);
			y += 40;
			x += 100;
			CTool.DrawNum(g, CTool.getImage("/gatenum.png"), false, getScore(),
					x, y, CTool.HCENTERVCENTER);
		}
		g.drawImage(CTool.getImage("/laotou.png"), 30, 36);
		CTool.draw(g, CTool.getImage("gametlj.png"), 309, 105, CTool.LEFTTOP);
		tljSprite.draw(g, 369, 10, CTool.LEFTTOP);
	}

	public void drawInfoXianshi(LGraphics g) {

		int y = 740, x = 300;
		CTool.draw(g, CTool.getImage("/zuigao.png"), x, y, CTool.HCENTERVCENTER);
		y -= 10;
		CTool.DrawNum(g, CTool.getImage("/gatenum.png"), false, GameRms
				.getInstance().getXsArg()[1], x, y, CTool.HCENTERVCENTER);

		y = 177;
		if (remainTime <= 0) {
			remainTime = 0;
		}
		// upper half of the image is the empty bar, lower half the filled bar
		LImage img = CTool.getImage("/time.png");
		int cw = img.getWidth();
		int ch = img.getHeight() / 2;
		x = (Config.LWIDTH - cw) / 2;
		CTool.draw(g, img, 0, 0, cw, ch, 0, x, y, CTool.LEFTVCENTER);
		// The filled width is proportional to the remaining time: 75000 left with a 300 px bar
		// gives 75000*300/150000 = 150.
		int fillWidth = remainTime * cw / ALLREMAINTIME;
		if (fillWidth > cw) {
			fillWidth = cw;
		} else if (fillWidth < 0) {
			fillWidth = 1;
		}
		CTool.draw(g, img, 0, ch, fillWidth, ch, 0, x, y, CTool.LEFTVCENTER);
	}

	public void drawInfoShop(LGraphics g) {

		int y = 15, x = 240;
		g.drawImage(CTool.getImage("/scorebg.png"), x, y);
		CTool.DrawNum(g, CTool.getImage("/gatenum.png"), false, getScore(), 270,
				45, CTool.LEFTTOP);
	}

	public void drawDaoju(LGraphics g) {
		int tw = 53;
		dcy = 720;
		for (int i = 0; i < mydaoju.length; i++) {
			// Items are placed right to left by type, 53 px apart: type 0 at LWIDTH-58 and type 1
			// at LWIDTH-111.
			dcx = Config.LWIDTH - 58 - mydaoju[i].getType() * tw;
			mydaoju[i].draw(g, dcx, dcy, selectDaoju == i);
			g.setFont(LFont.getFont(20));
			g.drawString(mydaoju[i].getCount() + "", dcx + 35, dcy + 35);
		}
	}

	public void addTouchKey(BaseCanvas screen) {
		for (int i = 0; i < mydaoju.length; i++) {
			screen.addKey(mydaoju[i]);
		}
	}

	public void drawDaojuShop(LGraphics g) {
		for (int i = 0; i < mydaoju.length; i++) {
			// Lays out a grid four columns wide: i = 5 lands at x 165, y 304.
			dcx = 85 + i % 4 * 80;
			dcy = 214 + i / 4 * 90;
			mydaoju[i].draw(g, dcx, dcy, selectDaoju == i);
			CTool.DrawNum(g, CTool.getImage("/gatenum.png"), false,
					(Daoju.DaojuPrice[i]), dcx, dcy + 55, 0);
		}
	}

	public String getCurrDaojuInfo() {
		String info = "";
		// Returns an empty string when no item is selected.
		if (getSelectDaoju() != -1) {
			info = mydaoju[getSelectDaoju()].getInfoText();
		}
		return info;
	}

	public int getRemainTime() {
		return remainTime;
	}
}
