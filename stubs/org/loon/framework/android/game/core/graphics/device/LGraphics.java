/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core.graphics.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;

/**
 * Draws on an android Canvas. Anchors are MIDP's: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16,
 * BOTTOM 32; 0 is top-left. A string without anchor is drawn on its baseline.
 */
public class LGraphics {

	private static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32;

	private final Canvas canvas;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final Rect clip = new Rect();

	private final Rect src = new Rect(), dst = new Rect();

	private int clipSave;

	public LGraphics(Bitmap buffer) {
		canvas = new Canvas(buffer);
		setFont(LFont.getFont(20));
	}

	/** Makes the canvas ready for a new frame: full clip, no transform, white. */
	public void begin() {
		canvas.restoreToCount(1);
		clip.set(0, 0, canvas.getWidth(), canvas.getHeight());
		clipSave = canvas.save();
		resetColor();
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void setColor(LColor color) {
		setColor(color.rgb);
	}

	public void resetColor() {
		setColor(0xffffff);
	}

	public void setFont(LFont font) {
		paint.setTypeface(font.getPaint().getTypeface());
		paint.setTextSize(font.getPaint().getTextSize());
	}

	public void setFont(int size) {
		setFont(LFont.getFont(size));
	}

	public void scale(float s) {
		canvas.scale(s, s);
	}

	public int getClipX() {
		return clip.left;
	}

	public int getClipY() {
		return clip.top;
	}

	public int getClipWidth() {
		return clip.width();
	}

	public int getClipHeight() {
		return clip.height();
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		clip.set(x, y, x + w, y + h);
		canvas.clipRect(clip);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	public void drawImage(LImage img, int x, int y) {
		drawImage(img, x, y, 0);
	}

	public void drawImage(LImage img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** transform 0 draws the region as it is, 2 mirrors it left to right. */
	public void drawRegion(LImage img, int sx, int sy, int w, int h, int transform, int x, int y,
			int anchor) {
		x -= (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
		y -= (anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0;
		src.set(sx, sy, sx + w, sy + h);
		dst.set(x, y, x + w, y + h);
		// Only mirroring is handled here. Every other value, which in MIDP is a rotation or a
		// mirrored rotation, draws the region unturned and leaves its width and height unswapped.
		if (transform == 2) {
			canvas.save();
			canvas.scale(-1, 1, x + w / 2f, 0);
			canvas.drawBitmap(img.getBitmap(), src, dst, imagePaint);
			canvas.restore();
		} else {
			canvas.drawBitmap(img.getBitmap(), src, dst, imagePaint);
		}
	}

	public void drawString(String s, int x, int y) {
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(s, x, y, paint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		Paint.FontMetrics m = paint.getFontMetrics();
		paint.setTextAlign((anchor & HCENTER) != 0 ? Paint.Align.CENTER
				: (anchor & RIGHT) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		float baseline = (anchor & BOTTOM) != 0 ? y - m.descent
				: (anchor & VCENTER) != 0 ? y - (m.ascent + m.descent) / 2 : y - m.ascent;
		canvas.drawText(s, x, baseline, paint);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	/** Centred on x and y. */
	public void drawCenterString(String s, int x, int y) {
		drawString(s, x, y, HCENTER | VCENTER);
	}
}
