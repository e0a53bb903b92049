/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;

/**
 * Runs the game on the main thread: each frame the current screen's alter, then its drawing into
 * a back buffer of the logical size, which the game view shows stretched over itself.
 */
public abstract class LGameAndroid2DActivity extends Activity {

	private final ArrayList<Screen> screens = new ArrayList<Screen>();

	private Screen current;

	private int fps = 30;

	private Bitmap buffer;

	private LGraphics graphics;

	private GameView view;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private long lastFrame;

	private final Runnable loop = new Runnable() {
		public void run() {
			frame();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LSystem.setActivity(this);
		onMain();
	}

	public abstract void onMain();

	/** Sets the logical screen; LMode.Fill stretches it over the view. */
	public void initialization(int width, int height, boolean landscape, LMode mode) {
		// landscape and mode are not used here, so the orientation is never set and the buffer is
		// always stretched over the whole view; the engine acts on both.
		LSystem.MAX_SCREEN_WIDTH = width;
		LSystem.MAX_SCREEN_HEIGHT = height;
		buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		graphics = new LGraphics(buffer);
		view = new GameView(this);
	}

	public void setScreen(Screen screen) {
		addScreen(screen);
		show(screen);
	}

	public void addScreen(Screen screen) {
		if (!screens.contains(screen)) {
			screens.add(screen);
		}
	}

	public void runIndexScreen(int index) {
		show(screens.get(index));
	}

	public void runNextScreen() {
		show(screens.get((screens.indexOf(current) + 1) % screens.size()));
	}

	private void show(Screen screen) {
		current = screen;
		screen.load();
	}

	/**
	 * Does nothing here, while the engine shows its logo at start when this is true.
	 */
	public void setShowLogo(boolean show) {
	}

	/**
	 * Does nothing here, while the engine draws the frame rate on screen when this is true.
	 */
	public void setShowFPS(boolean show) {
	}

	public void setFPS(int fps) {
		this.fps = fps;
	}

	/** Puts the game view on screen and starts the game loop. */
	public void showScreen() {
		setContentView(view);
		lastFrame = SystemClock.uptimeMillis();
		handler.post(loop);
	}

	private void frame() {
		long now = SystemClock.uptimeMillis();
		LTimerContext context = new LTimerContext();
		context.timeSinceLastUpdate = now - lastFrame;
		lastFrame = now;
		current.alter(context);
		graphics.begin();
		current.createUI(graphics);
		view.invalidate();
		if (!isFinishing()) {
			handler.postDelayed(loop, 1000 / fps);
		}
	}

	public void onGamePaused() {
	}

	public void onGameResumed() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		onGamePaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onGameResumed();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(loop);
		super.onDestroy();
	}

	/** A dialog whose OK calls clicked() and whose cancel calls cancled(). */
	public void showAndroidConfim(final LInput.ClickListener listener, String title,
			String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("确定", (dialog, which) -> listener.clicked())
				.setNegativeButton("取消", (dialog, which) -> listener.cancled()).show();
	}

	/** Shows the back buffer and hands touches to the current screen in logical coordinates. */
	private class GameView extends View {

		private final Rect bounds = new Rect();

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			bounds.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(buffer, null, bounds, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			Screen.LTouch t = new Screen.LTouch(e.getX() * buffer.getWidth() / Math.max(1, getWidth()),
					e.getY() * buffer.getHeight() / Math.max(1, getHeight()));
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				current.onTouchDown(t);
				break;
			case MotionEvent.ACTION_MOVE:
				current.onTouchMove(t);
				break;
			case MotionEvent.ACTION_UP:
				current.onTouchUp(t);
				break;
			}
			return true;
		}
	}
}
