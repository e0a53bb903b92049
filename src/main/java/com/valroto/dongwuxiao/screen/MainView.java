/*
 * Acts as one cover-menu button: index chooses the image "button/coverbut<index>.png" and an x of
 * 80 + 85 * index at y 750, e.g. index 2 sits at x 250. Each draw refreshes the touch rectangle
 * before painting.
 */
package com.valroto.dongwuxiao.screen;

import com.valroto.common.CTool;
import com.valroto.dongwuxiao.screen.view.TouchObj;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

class MainView extends TouchObj {

	int cx;
	int cy;

	public MainView(int index) {
		super("button/coverbut" + index + ".png");
		cx = 80 + index * 85;
		cy = 750;
	}

	public void draw(LGraphics g) {
		rectXY(cx, cy);
		CTool.draw(g, getImage(), cx, cy, CTool.LEFTTOP);
	}

}
