/*
 * Models a tappable egg at one of three fixed spots. A tap while the egg is whole starts a
 * frame-driven sequence. draw advances that sequence every third call and paints the frame for the
 * current step. checkCol, beiZa, draw and isOver all share stepIndex, so a caller taps via
 * checkCol, keeps calling draw each frame, and polls isOver to learn when the reveal is finished.
 */
package com.valroto.dongwuxiao.screen;

import com.valroto.common.CTool;
import com.valroto.dongwuxiao.SoundsResources;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

class JiDan {

	public static int JidanCount = -1;

	public static final int[][] JINDANPOS = { { 240, 300 }, { 143, 510 },
			{ 337, 510 } };// 鸡蛋位置

	private int drawx = 0, drawy = 0;
	boolean hasdaoju = false;
	private int[] colRect = new int[4];
	public int type = 0;
	private int guangx = 0, guangy = 0;

	/**
	 * 
	 * @param index
	 *            从左至右（0，1，2）
	 */
	public JiDan(int index, boolean dao) {
		hasdaoju = true;
		// The egg index is offset by five to pick the reward image, e.g. index 0 gives type 5,
		// drawn as "block/good5.png".
		this.type = index + 5;
		drawx = JINDANPOS[index][0];
		drawy = JINDANPOS[index][1];
		// The hit box is a 100 by 100 square centred on the draw point; for index 0 at (240,300)
		// it spans x 190 and y 250 with that size.
		colRect[2] = 100;
		colRect[3] = 100;
		colRect[0] = drawx - colRect[2] / 2;
		colRect[1] = drawy - colRect[3] / 2;
	}

	public int[] getColRect() {
		return colRect;
	}

	public void draw(LGraphics g) {
		CTool.draw(g, CTool.getImage("jindaibg.png"), drawx, drawy, CTool.HCENTERVCENTER);
		// Step 0 is the whole egg and steps 1 to 3 are break frames. From step 3 on, the reward
		// image and a number show, and from step 4 they appear without an egg sprite.
		switch (stepIndex) {
		case 0:
			CTool.draw(g, CTool.getImage("dan1.png"), drawx, drawy, CTool.HCENTERVCENTER);
			break;
		case 1:
			CTool.draw(g, CTool.getImage("dan2.png"), drawx, drawy, CTool.HCENTERVCENTER);
			break;
		case 2:
			CTool.draw(g, CTool.getImage("s2.png"), drawx, drawy, CTool.HCENTERVCENTER);
			break;
		case 3:
			CTool.draw(g, CTool.getImage("s1.png"), drawx, drawy, CTool.HCENTERVCENTER);
			CTool.draw(g, CTool.getImage("block/good" + type + ".png"), drawx,
					drawy, CTool.RIGHTVCENTER);
			CTool.DrawNum(g, CTool.getImage("jindaishul.png"), true, -2, drawx,
					drawy, CTool.LEFTVCENTER);
			break;
		default:
			CTool.draw(g, CTool.getImage("block/good" + type + ".png"), drawx,
					drawy, CTool.RIGHTVCENTER);
			CTool.DrawNum(g, CTool.getImage("jindaishul.png"), true, -2, drawx,
					drawy, CTool.LEFTVCENTER);
			break;
		}

		// guanliang counts draws, and every third draw bumps the step until it reaches 20. From
		// step 1 it takes 30 draws to reach 11, the point where isOver turns true.
		if (stepIndex > 0 && stepIndex < 20) {
			guanliang++;
			if (guanliang > 2) {
				guanliang = 0;
				stepIndex++;
			}
		}

	}

	private int stepIndex = 0;
	private int guanliang = 0;

	public boolean checkCol(int cx, int cy) {
		// Only an untouched egg reacts, so repeated taps cannot restart or skip the sequence.
		if (stepIndex == 0) {
			if (CTool.collision(getColRect(), cx, cy)) {
				beiZa();
				guangx = cx;
				guangy = cy;
				SoundsResources.playSound("kid_cheer.ogg", 0);
				return true;
			}
		}
		return false;
	}

	public void beiZa() {
		stepIndex++;
	}

	public boolean isOver() {
		return stepIndex > 10;
	}
}
