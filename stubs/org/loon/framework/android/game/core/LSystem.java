/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core;

import java.util.Random;

import org.loon.framework.android.game.LGameAndroid2DActivity;

public final class LSystem {

	public static int MAX_SCREEN_WIDTH = 480;

	public static int MAX_SCREEN_HEIGHT = 800;

	static LGameAndroid2DActivity activity;

	private static final Random random = new Random();

	private LSystem() {
	}

	public static void setActivity(LGameAndroid2DActivity a) {
		activity = a;
	}

	public static LGameAndroid2DActivity getActivity() {
		return activity;
	}

	/** Ends the running game activity. */
	public static void exit() {
		if (activity != null) {
			activity.finish();
		}
	}

	/** A random number from min to max, both included. */
	public static int getRandom(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
