/*
 * A touchable image at 320,450 that keeps spinning. Each update turns it by 1 plus a boost, and
 * the boost decays by 0.1 toward 0. A touch adds 5 to the boost, capped at 30.
 */
package com.valroto.dongwuxiao.screen;

import com.valroto.common.BaseCanvas;
import com.valroto.common.CTool;
import com.valroto.dongwuxiao.screen.view.TouchObj;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

class FeiChe extends TouchObj {

	private float feicheRotation = 0;
	private float feicheAccelerate = 10;

	int cx = 320, cy = 450;

	public FeiChe() {
		super("dafeiche.png");

	}

	public void draw(LGraphics g) {
		rectXY(cx, cy);
		CTool.draw(g, getImage(), cx, cy, feicheRotation % 360, CTool.LEFTTOP);
	}

	public void addTouchkey(BaseCanvas canvas) {
		canvas.addKey(this);
	}

	public void touchkey(int key, GuideScreen guide) {
		// Reacts only to its own keyId, which is registered through addTouchkey. A boost of 28
		// becomes 33 and is clamped to 30.
		if (key == keyId) {
			feicheAccelerate += 5;
			if (feicheAccelerate > 30) {
				feicheAccelerate = 30f;
			}
		}
	}

	public void update() {
		if (feicheAccelerate > 0) {
			// From the cap of 30, it takes about 300 updates to reach 0.
			feicheAccelerate -= 0.1;
			if (feicheAccelerate < 0) {
				feicheAccelerate = 0;
			}
		}

		feicheRotation += 1 + feicheAccelerate;
	}

}
