/*
 * Routes touches on a fixed-layout screen to handlers through a table of rectangular hit areas,
 * each row holding {keyCode, x, y, w, h}. Each touch callback first runs getKey, which returns the
 * hit code and stores the matched row in tIndex; the subclass handler runs only when a row
 * matched. Subclasses supply the down/up handlers, the pause-resume hook and the tag setup and
 * teardown that setPanelTag calls in order. The pause flag and the debug outline flag are static,
 * so every canvas shares them.
 */
package com.valroto.common;

import android.util.Log;
import android.view.KeyEvent;

import com.valroto.dongwuxiao.Tag;
import com.valroto.dongwuxiao.screen.view.TouchObj;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimer;

public abstract class BaseCanvas extends Screen {
	/**
	 * Layout size in pixels; drawLoad's centre point (240, 400) is half of each.
	 */
	public final static int LWIDTH = 480;
	public final static int LHEIGHT = 800;
	public static final String[] AJiaoShengFile = { "", "", "",
	        "", "" };
	public static boolean showKeyRect = false;
	public static boolean isSystemPause = false;
	public static Focus focus = new Focus();
	public LTimer timer = new LTimer(100);
	private Tag.TagID panelTag = Tag.TagID.NONEID;
	private int[][] key = null;
	private int tIndex = -1;

	/**
	 * Fills the whole screen black and draws the red message horizontally centred from the screen
	 * midpoint (HCENTERTOP anchor).
	 */
	protected void drawSystemPause(LGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xff0000);
		g.setFont(Config.getConfig().getDefaultFont());
		g.drawString("", getWidth() >> 1, getHeight() >> 1, CTool.HCENTERTOP);
		g.resetColor();
	}

	// 手指移动事件
	public boolean eventMovePointKey(int keyCode, int pointIndex) {
		return false;
	}

	@Override
	public void onTouchMove(LTouch t) {
		if (key != null) {
			int keyCode = getKey((int) t.getX(), (int) t.getY());
			if (tIndex != -1) {
				eventMovePointKey(keyCode, tIndex);
			}
		}
	}

	// 手指按下事件
	public abstract boolean eventDownPointKey(int keyCode, int pointIndex);

	@Override
	public void onTouchDown(LTouch t) {
		if (key != null) {
			int keyCode = getKey((int) t.getX(), (int) t.getY());
			if (tIndex != -1) {
				eventDownPointKey(keyCode, tIndex);
			}
		}
	}

	// 手指抬起事件
	public abstract boolean eventUpPointKey(int keyCode, int pointIndex);

	@Override
	public void onTouchUp(LTouch e) {
		if (isSystemPause) {
			systemShow();
			setSystemPause(false);
		} else {
			if (key != null) {
				int keyCode = getKey((int) e.getX(), (int) e.getY());
				if (tIndex != -1) {
					eventUpPointKey(keyCode, tIndex);
				}
			}
		}
	}

	public static boolean isSystemPause() {
		return isSystemPause;
	}

	public static void setSystemPause(boolean b) {
		if (isSystemPause != b) {
			isSystemPause = b;
		}
	}

	/**
	 * Rows are tested from last to first, so a later-added area wins where areas overlap, and
	 * edges are inclusive. With row {5, 0, 0, 100, 50}, a touch at (100, 50) returns 5 and sets
	 * tIndex to 0. A miss returns 0 and leaves tIndex at -1.
	 */
	private int getKey(int x, int y) {
		try {
			if (key != null) {
				tIndex = -1;
				// Later keys take priority, so search from the end
				int j = key.length - 1;
				for (; j >= 0; j--) {
					if (x >= key[j][1] && y >= key[j][2] && x <= key[j][1] + key[j][3]
					        && y <= key[j][2] + key[j][4]) {
						tIndex = j;
						return key[j][0];
					}
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Grows the table by one row on every call, copying the old row references, and returns the
	 * new row's index, which later passes to setKey or removeKey.
	 */
	public int addKey(int keyCode, int x, int y, int w, int h) {
		if (key == null) {
			key = new int[1][5];
		} else {
			int[][] kTmp = key;
			key = null;
			key = new int[kTmp.length + 1][5];
			System.arraycopy(kTmp, 0, key, 0, kTmp.length);
		}
		int len = key.length - 1;
		key[len][0] = keyCode;
		key[len][1] = x;
		key[len][2] = y;
		key[len][3] = w;
		key[len][4] = h;
		return len;
	}

	/**
	 * col is laid out as {x, y, w, h}.
	 */
	public int addKey(int keyCode, int[] col) {
		return addKey(keyCode, col[0], col[1], col[2], col[3]);
	}

	public int addKey(TouchObj obj) {
		if (obj == null) {
			return -1;
		}
		return addKey(obj.keyId, obj.getColRect());
	}

	public void setKey(int cIndex, int keyCode) {
		if (cIndex < 0 || cIndex >= key.length) {
			Log.d("", "Panel.setTouchKey(int,int):index超出TouchKey数组的范围");
		}
		key[cIndex][0] = keyCode;
	}

	/**
	 * Rows after cIndex move down one place, so any index that addKey returned for them becomes
	 * one lower.
	 */
	public void removeKey(int cIndex) {
		int[][] kTmp = key;
		key = null;
		key = new int[kTmp.length - 1][5];
		System.arraycopy(kTmp, 0, key, 0, cIndex);
		System.arraycopy(kTmp, cIndex + 1, key, cIndex, key.length - cIndex);
	}

	public void removeKeyAll() {
		key = null;
	}

	@Override
	public synchronized void createUI(LGraphics g) {
		super.createUI(g);
		// Debug aid: outlines every hit area in red over the finished frame.
		if (isShowKeyRect() && key != null) {
			g.setColor(0xff0000);
			for (int i = 0; i < key.length; i++) {
				g.drawRect(key[i][1], key[i][2], key[i][3], key[i][4]);
			}
			g.resetColor();
		}
	}

	public LImage getImage(String name) {
		return CTool.getImage(name);
	}

	public abstract void updateTouchKey();

	public Tag.TagID getPanelTag() {
		return panelTag;
	}

	public void setPanelTag(Tag.TagID panelTag) {
		// The old tag is released before the new one is set up, even when both are the same tag.
		releaseTag(this.panelTag);
		this.panelTag = panelTag;
		initTag(this.panelTag);
	}

	public abstract void systemShow();

	public abstract void releaseTag(Tag.TagID tagID);

	public abstract void initTag(Tag.TagID tagID);

	public boolean isShowKeyRect() {
		return showKeyRect;
	}

	/**
	 * Writes the static field, so the setting applies to every canvas.
	 */
	public void setShowKeyRect(boolean show) {
		this.showKeyRect = show;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onLoad() {

	}

	private int rotation = 0;

	public void drawLoad(LGraphics g) {
		CTool.draw(g, CTool.getImage("gfx/cover.png"), 0, 0, 0);
		g.setColor(0xff0000);
		g.setFont(30);
		// Turns 5 degrees per frame and wraps at 360, so the spinner keeps turning while loading
		// is drawn.
		rotation = (rotation + 5) % 360;
		CTool.draw(g, CTool.getImage("load.png"), 240, 400,rotation, CTool.HCENTERBOTTOM);
	}

}
