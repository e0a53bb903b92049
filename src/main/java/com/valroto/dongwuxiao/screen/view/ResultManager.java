/*
 * Draws the end-of-round overlay, which is a dimmed background, then the win or fail image chosen
 * by the win flag, then the shared continue control from Config.commView.
 */
package com.valroto.dongwuxiao.screen.view;

import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.dongwuxiao.GameRms;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class ResultManager {
	GameRms gRms = GameRms.getInstance();

	private String tipText = null;
	private float resultSlave = 1;
	boolean win = false;

	public ResultManager() {
		super();
		tipText = "点击屏幕继续";
	}

	public boolean isWin() {
		return win;
	}

	public void setWin(boolean win) {
		this.win = win;
	}

	public void showResult(LGraphics g) {
		Config.commView.drawHidebg(g);
		if (win) {
			CTool.draw(g,CTool.getImage("win.png"), 400, 300, CTool.HCENTERBOTTOM);
		} else {
			CTool.draw(g,CTool.getImage("fail.png"), 400, 300, CTool.HCENTERBOTTOM);
		}
		Config.commView.tJixu.draw(g,160,600);
	}

}
