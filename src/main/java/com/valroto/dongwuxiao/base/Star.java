/*
 * A particle that starts at 0.1 scale at a point and flies along a random angle, growing toward
 * full size. isOut reports when it leaves the screen.
 */
package com.valroto.dongwuxiao.base;

import com.valroto.common.CTool;
import com.valroto.common.Config;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

class Star {
	private float speed = 10.0f;
	private float angle = 0;
	private float scale = 1.0f;
	int cx = 0, cy = 0;
	String file = "";
	public static final float StarGravity = 3;

	public Star(String file, float pX, float pY) {
		this.file = file;
		cx = (int) pX;
		cy = (int) pY;
		scale=0.1f;
		angle = CTool.getRandomAbs(0, 359);
	}

	public void update() {
		// Speed goes 10, 7, 4, 1, then -2 and lower. Once it is negative the star runs back along
		// its line, faster each step, until isOut is true.
		cx += Math.sin(angle) * speed;
		cy += Math.cos(angle) * speed;
		if(scale<1.0f)
			scale+=0.07f;
		speed -= StarGravity;
	}

	public void draw(LGraphics g) {
		CTool.drawScale(g, CTool.getImage(file), cx, cy, scale, CTool.HCENTERVCENTER);
	}

	public boolean isOut() {
		return (cx < 0 || cx > Config.LWIDTH || cy > Config.LHEIGHT || cy < 0);
	}
}
