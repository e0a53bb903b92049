/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core.graphics;

public class LColor {

	public static final LColor cyan = new LColor(0x00ffff);

	public final int rgb;

	public LColor(int rgb) {
		this.rgb = rgb;
	}
}
