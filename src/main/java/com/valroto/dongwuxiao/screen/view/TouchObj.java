package com.valroto.dongwuxiao.screen.view;

import com.valroto.common.CTool;
import com.valroto.common.Config;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class TouchObj {
	/**
	 * 0:x 1:y 2:w 3:h
	 */
	public int[] colRect = new int[4];
	public int imgw = 0;
	public int imgh = 0;
	public int keyId = 0;
	public boolean pressed = false;
	public String name = "";
	private int cols = 1;
	private int rows = 1;

	/**
	 * @param keyid
	 *            keyid
	 * @param img
	 *            图片路径
	 * @param cw
	 *            横排帧
	 * @param cr
	 *            竖排帧
	 */
	public TouchObj(int keyid, String img, int cw, int cr) {
		super();

		keyId = keyid;
		cols = cw;
		rows = cr;
		name = img;
		// Measures the frame size at once, so colRect holds width and height before the first
		// draw.
		getImage();
	}

	/**
	 * @param img
	 *            图片路径
	 * @param cw
	 *            横排帧
	 * @param cr
	 *            竖排帧
	 */
	public TouchObj(String img, int cw, int cr) {
		this(Config.getKeyId(), img, cw, cr);
	}

	/**
	 * @param img
	 *            图片路径
	 */
	public TouchObj(int keyid, String img) {
		this(keyid, img, 1, 1);
	}

	/**
	 * @param img
	 *            图片路径
	 */
	public TouchObj(String img) {
		this(Config.getKeyId(), img, 1, 1);
	}

	public void draw(LGraphics g, int x, int y) {
		rectXY(x, y);
		// Only the top-left frame is drawn, sized imgw by imgh.
		g.drawRegion(getImage(), 0, 0, imgw, imgh, 0, x, y, 0);
	}

	public void draw(LGraphics g, int x, int y, float scale) {
		rectXY(x, y);
		CTool.drawScale(g, getImage(), x, y, scale);
	}

	public void rectXY(int x, int y) {
		colRect[0] = x;
		colRect[1] = y;
	}

	/**
	 * @return 0:x 1:y 2:w 3:h
	 */
	public int[] getColRect() {
		return colRect;
	}

	/**
	 * @param colRectV
	 *            0:x 1:y 2:w 3:h
	 */
	public void setColRect(int[] colRectV) {
		// Keeps the caller's array itself; later rectXY and getImage calls write into it.
		colRect = colRectV;
	}

	public LImage getImage() {
		// A width of 0 marks the frame size as not yet measured; for example, a 200 px wide image
		// with 4 columns gives 50 px frames.
		if (imgw == 0) {
			LImage img = CTool.getImage(name);
			imgw = img.getWidth() / cols;
			imgh = img.getHeight() / rows;
			colRect[2] = imgw;
			colRect[3] = imgh;
		}
		return CTool.getImage(name);
	}

	public void setImage(String img) {
		name = img;
		// Resetting the width forces the new image to be measured again.
		imgw = 0;
		getImage();
	}

	public static boolean isKey(TouchObj t, int key) {
		return key == t.keyId;
	}
}
