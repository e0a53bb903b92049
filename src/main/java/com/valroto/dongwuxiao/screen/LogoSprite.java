/*
 * Draws a logo with an animated tractor beneath it. The whole group sits at cx. update slides it
 * left 3 pixels per call until cx reaches 300. move lets a touch inside its box drag it to the
 * touch x, which is also held to no less than 300.
 */
package com.valroto.dongwuxiao.screen;

import com.valroto.common.CTool;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

class LogoSprite {
	int logoAnimStep = 0;
	float logoZoomValue = 0;// 动画播放中的x，y轴放大数值
	float logoZoomAdd = 0.01f;
	int frameIndex = 0;

	public int[] colRect = new int[4];

	public boolean isLogoAnim() {
		return logoAnimStep != 0;
	}

	public void nextLogoAnim() {
		logoAnimStep++;
		// The step cycles 0, 1, 2. The constructor's call leaves it at 1, so isLogoAnim starts
		// true.
		logoAnimStep %= 3;
		logoZoomAdd = 0.02f;
	}

	int cx = 730;
	int cy = 80;

	public LogoSprite() {
		nextLogoAnim();
	}

	public void draw(LGraphics g) {
		CTool.draw(g, CTool.getImage("gfx/logo0.png"), cx - 30, cy, CTool.HCENTERTOP);
		LImage img = CTool.getImage("tuolaji.png");
		// The tractor image holds three frames side by side, and frameIndex / 10 % 3 holds each
		// frame for ten draws.
		int cw = (int) (img.getWidth() / 3f);
		int ch = img.getHeight();
		frameIndex++;
		CTool.draw(g, img, cw
				* (frameIndex / 10 % 3), 0, cw, ch, 0,
				cx + 80 - 132, cy + 200, CTool.HCENTERTOP);
	}

	private void setPosition(int x) {
		cx = x;
		if (cx < 300) {
			cx = 300;
		}
	}

	public void update() {
		if (cx > 300) {
			cx -= 3;
		}
	}

	public void move(int x, int y) {
		if (CTool.collision(getColRect(), x, y)) {
			setPosition(x);
		}
	}

	private int[] getColRect() {
		// The box is rebuilt from the current cx on each call, e.g. cx 730 gives x 480 with a size
		// of 450 by 265.
		colRect[0] = cx - 250;
		colRect[1] = cy;
		colRect[2] = 450;
		colRect[3] = 265;
		return colRect;
	}

	public void movedistance() {
	}

	private int movex;
}
