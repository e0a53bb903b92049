/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core.graphics;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A typeface and a size in pixels, measured with an android Paint. */
public class LFont {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private LFont(int style, int size) {
		paint.setTypeface(Typeface.defaultFromStyle(style));
		paint.setTextSize(size);
	}

	public static LFont getFont(int size) {
		return new LFont(Typeface.NORMAL, size);
	}

	/** face is ignored; style is Typeface's (1 bold); size in pixels. */
	public static LFont getFont(int face, int style, int size) {
		return new LFont(style, size);
	}

	public Paint getPaint() {
		return paint;
	}

	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	public int getHeight() {
		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		return m.descent - m.ascent;
	}
}
