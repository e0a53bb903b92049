/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core.graphics;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;

/**
 * A screen of the game: the running activity calls alter once a frame, then createUI to draw it,
 * and hands it the touches on its view while it is the current screen.
 */
public abstract class Screen {

	/** A touch in logical screen coordinates. */
	public static class LTouch {

		private final float x, y;

		public LTouch(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public int x() {
			return (int) x;
		}

		public int y() {
			return (int) y;
		}
	}

	private boolean loadComplete = false;

	public abstract void alter(LTimerContext context);

	public abstract void draw(LGraphics g);

	public abstract void onTouchDown(LTouch t);

	public abstract void onTouchMove(LTouch t);

	public abstract void onTouchUp(LTouch t);

	public void onLoad() {
	}

	/** Called by the activity when this screen becomes current. */
	public final void load() {
		onLoad();
		loadComplete = true;
	}

	public boolean isOnLoadComplete() {
		return loadComplete;
	}

	public void createUI(LGraphics g) {
		draw(g);
	}

	public int getWidth() {
		return LSystem.MAX_SCREEN_WIDTH;
	}

	public int getHeight() {
		return LSystem.MAX_SCREEN_HEIGHT;
	}

	public int getHalfWidth() {
		return getWidth() / 2;
	}

	/** Lists a screen in the running activity, once. */
	public void addScreen(Screen screen) {
		LSystem.getActivity().addScreen(screen);
	}

	public void runIndexScreen(int index) {
		LSystem.getActivity().runIndexScreen(index);
	}

	public void runNextScreen() {
		LSystem.getActivity().runNextScreen();
	}

	/** The stand-in keeps no sprites or components on a screen, so there is nothing to remove. */
	public void removeAll() {
	}

	public void showAndroidConfim(LInput.ClickListener listener, String title, String message) {
		LSystem.getActivity().showAndroidConfim(listener, title, message);
	}
}
