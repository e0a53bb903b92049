/*
 * Shows a sprite that slides in a straight line from a start point toward a target. Each draw
 * moves it a fixed speed step and clamps it onto the target. enterNextScene reverses the slide.
 * touchKey registers the sprite as a touch key only once it has stopped. Key ids come from a
 * static counter shared by every instance.
 */
package com.valroto.dongwuxiao.screen;

import com.valroto.common.BaseCanvas;
import com.valroto.common.CTool;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class MoveSprite {
	/**
	 * Starts at 10 and grows by one per initSprite call across all sprites, so ids stay distinct
	 * while the counter does not overflow.
	 */
	private static int TOUCHKEYID = 10;

	LImage image = null;
	public int imgw = 0, imgh = 0;
	private int modX = 0, modY = 0;
	private int desx, desy, srcx, srcy, direction, distance;
	public int keyId = 0;

	private boolean isKey = false;
	// 监听触摸事件的范围
	public int[] colRect = new int[4];

	public boolean isStartEnter = false;
	/**
	 * The speed works out to 13 pixels per draw.
	 */
	private int speed = 130 / 10;

	public void initSprite(String file, int modx, int mody, int direction,
			int distance, boolean iskey) {
		// This overload fixes a one-cell sheet at cell (0,0). Its second and third arguments are
		// passed on as the start position sx and sy.
		initSprite(file, 1, 1, 0, 0, modx, mody, direction, distance, iskey);
	}

	/**
	 * rows and cols cut the image into equal cells, and modx and mody pick the cell. Direction 0
	 * moves up, 1 down, 2 left and 3 right, since screen y grows downward. The target lies
	 * distance pixels from the start that way.
	 */
	public void initSprite(String file, int rows, int cols, int modx,
			int mody, int sx, int sy, int direction, int distance, boolean iskey) {
		image = CTool.getImage(file);
		imgh = image.getHeight() / rows;
		imgw = (image.getWidth() / cols);
		modX = imgw * modx;
		modY = imgh * mody;
		srcx = sx;
		srcy = sy;
		this.direction = direction;
		this.distance = distance;
		isKey = iskey;

		keyId = getKeyId();

		isStartEnter = false;
		colRect[2] = imgw;
		colRect[3] = imgh;

		switch (direction) {
		case 0:
			desy = srcy - distance;
			desx = srcx;
			break;
		case 1:
			desy = srcy + distance;
			desx = srcx;
			break;
		case 2:
			desx = srcx - distance;
			desy = srcy;
			break;
		case 3:
			desx = srcx + distance;
			desy = srcy;
			break;
		}
	}

	public void draw(LGraphics g) {
		switch (direction) {
		case 0:
			// Overshoot snaps onto the target, e.g. srcy 100 heading for 90 would become 87 but is
			// clamped to 90.
			if (srcy > desy) {
				srcy -= speed;
				if (srcy <= desy) {
					srcy = desy;
				}
			}
			break;
		case 1:
			if (srcy < desy) {
				srcy += speed;
				if (srcy >= desy) {
					srcy = desy;
				}
			}
			break;
		case 2:
			if (srcx > desx) {
				srcx -= speed;
				if (srcx <= desx) {
					srcx = desx;
				}
			}
			break;
		case 3:
			if (srcx < desx) {
				srcx += speed;
				if (srcx >= desx) {
					srcx = desx;
				}
			}
			break;
		}

		// 监听触摸事件的范围
		colRect[0] = srcx;
		colRect[1] = srcy;
		CTool.draw(g, image, modX, modY, imgw, imgh, 0, srcx, srcy, CTool.LEFTTOP);
	}

	/**
	 * @param modx
	 * @param mody
	 */
	public void setImage(int modx, int mody) {
		modX = imgw * modx;
		modY = imgh * mody;
	}

	/**
	 * This flips the direction and sets a new target distance pixels away from the current
	 * position, so a sprite at rest returns the way it came.
	 */
	public void enterNextScene() {
		if (direction == 1) {
			direction = 0;
			desy = srcy - distance;
		} else if (direction == 0) {
			direction = 1;
			desy = srcy + distance;
		} else if (direction == 2) {
			direction = 3;
			desx = srcx + distance;
		} else if (direction == 3) {
			direction = 2;
			desx = srcx - distance;
		}
		isStartEnter = true;
	}

	public boolean isMoving() {
		return srcx != desx || srcy != desy;
	}

	public int[] getColRect() {
		return colRect;
	}

	public void touchKey(BaseCanvas screen) {
		// A key is added only when the sprite is stationary and was initialised as a key, using
		// the rectangle from the last draw.
		if (!isMoving() && isKey) {
			screen.addKey(keyId, colRect);
		}
	}

	public static int getKeyId() {
		return TOUCHKEYID++;
	}

}
