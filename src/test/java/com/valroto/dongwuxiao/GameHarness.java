/*
 * Gives every game test a Robolectric-run XiaoXiaoKanActivitydx and helpers that drive it as a
 * player would. launch builds the activity and finds its game view. tap and touch scale 480x800
 * game coordinates to that view and idle the main looper so the game loop reacts. Reflection
 * helpers read the screens and fields that the game keeps private. The board helpers turn strings
 * into the 10x10 int grid that the saved preferences and BlockManager use, with -1 for an empty
 * cell. Tests must call launch before any helper that reads activity, view or the screens.
 */
package com.valroto.dongwuxiao;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valroto.common.BaseCanvas;
import com.valroto.common.Config;
import com.valroto.dongwuxiao.cyds.XiaoXiaoKanActivitydx;
import com.valroto.dongwuxiao.screen.GameScreen;
import com.valroto.dongwuxiao.screen.GuideScreen;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game activity under Robolectric as a player would and drives it by taps on its game
 * view. The game keeps its state in statics, so each test starts from what a new process has.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHarness {

	/**
	 * Kept so that tests can pause, resume, stop or destroy the activity and then launch it again.
	 */
	protected ActivityController<XiaoXiaoKanActivitydx> controller;

	protected XiaoXiaoKanActivitydx activity;

	/**
	 * The first child of the content frame, which receives every touch and is drawn by frame().
	 */
	protected View view;

	@Before
	public void newProcess() {
		// The host's part: media info for every data source, so that MediaPlayer can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// These switches are static, so a test that turned music or sound off would otherwise
		// leave it off for the next test.
		SoundsResources.musicOpen = true;
		SoundsResources.soundOpen = true;
	}

	/** A start as after a new process: GameRms reads the saved preferences again. */
	protected void launch() {
		set(GameRms.class, null, "instance", null);
		// setup() takes the activity through create, start and resume, so it is showing and its
		// view is laid out.
		controller = Robolectric.buildActivity(XiaoXiaoKanActivitydx.class).setup();
		activity = controller.get();
		// The pause flags are static as well; clearing them keeps a pause left over from an
		// earlier test or launch from freezing the new game.
		Config.setPause(false);
		BaseCanvas.setSystemPause(false);
		// android.R.id.content holds the activity's own content; its first child is the view that
		// takes the taps.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// 300 ms of looper time lets the first frames run before a test taps.
		run(300);
	}

	protected static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; this is the preference file that save() seeds and that the tests
		// read back.
		return RuntimeEnvironment.getApplication().getSharedPreferences("houpingxxk002", 0);
	}

	/** A board from its bottom rows, a digit a fruit type and '.' (or a short row) empty cells. */
	protected static int[][] cells(String... rows) {
		// Row 0 is the top and row 9 the bottom. The rows given fill the bottom, e.g. two strings
		// land in rows 8 and 9 and leave rows 0 to 7 empty.
		int[][] data = new int[10][10];
		for (int i = 0; i < 10; i++) {
			// Rows above the ones given read as an empty string, which the inner loop turns into
			// ten -1s.
			String row = i < 10 - rows.length ? "" : rows[i - 10 + rows.length];
			for (int j = 0; j < 10; j++) {
				// Subtracting '0' turns '0'..'9' into 0..9, while '.' and columns past the
				// string's end give -1; e.g. "12." gives 1, 2 and then eight -1s.
				data[i][j] = j < row.length() && row.charAt(j) != '.' ? row.charAt(j) - '0' : -1;
			}
		}
		return data;
	}

	/** Saves a game to continue, on the board of cells(rows), with every item count one. */
	protected static void save(int gate, int score, String... rows) {
		// Writes the keys the game reads for a continued game: the save flag, the gate, the
		// current score, block+i+j for each cell and prop0 to prop7 for the item counts.
		SharedPreferences.Editor e = prefs().edit().putBoolean("save", true)
				.putInt("gate", gate).putInt("currscore", score);
		int[][] data = cells(rows);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// Row and column are joined with no separator, so block80 is row 8, column 0.
				e.putInt("block" + i + j, data[i][j]);
			}
		}
		for (int i = 0; i < 8; i++) {
			e.putInt("prop" + i, 1);
		}
		// commit() writes at once, so a launch() right after sees the save.
		e.commit();
	}

	/** Row i of the board in play, as cells() reads it. */
	protected String row(int i) {
		StringBuilder s = new StringBuilder();
		// Empty cells print as '.', so row(9) compares directly with the strings that cells()
		// takes.
		for (int t : game().blockManager.getBlockData()[i]) {
			s.append(t < 0 ? "." : String.valueOf(t));
		}
		return s.toString();
	}

	/** Lets the game loop run for the given milliseconds. */
	protected static void run(long millis) {
		// Advances Robolectric's paused main looper and its clock, running every task and frame
		// that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A tap at x, y of the 480x800 game screen, then half a second of play. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// The half second lets the game's update and any change of screen follow the tap before
		// the test checks.
		run(500);
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Scales from the 480x800 design to the view's real size, e.g. x 240 on a view 960 wide
		// becomes 480.
		MotionEvent e = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480,
				y * view.getHeight() / 800, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		// Runs whatever the touch posted before the next event is sent.
		ShadowLooper.idleMainLooper();
	}

	/** The fruit in row i, column j. */
	protected void tapFruit(int i, int j) {
		// Cells are 46 px apart, with column 0 tapped at x 34 and row 0 at y 263; e.g. row 9,
		// column 1 is tapped at 80, 677.
		tap(34 + 46 * j, 263 + 46 * i);
	}

	protected Screen current() {
		// current is a private field of LGameAndroid2DActivity itself, so it is looked up on that
		// class and not on the activity's subclass.
		return (Screen) get(activity, LGameAndroid2DActivity.class, "current");
	}

	protected GuideScreen guide() {
		// The first registered screen is taken to be the GuideScreen; the cast fails if that order
		// changes.
		return (GuideScreen) ((List<?>) get(activity, LGameAndroid2DActivity.class, "screens"))
				.get(0);
	}

	protected GameScreen game() {
		return guide().game;
	}

	protected static AlertDialog dialog() {
		// The latest dialog may already be dismissed, which is why dialogMessage also checks
		// isShowing.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String dialogMessage() {
		AlertDialog d = dialog();
		// Null when no dialog is up, so a test can assert that a dialog has gone.
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}

	/** Presses a button of the showing dialog, e.g. AlertDialog.BUTTON_POSITIVE. */
	protected static void answer(int button) {
		// Fails with a NullPointerException if no dialog has been shown.
		dialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static MediaPlayer music() {
		// Reads the private player field of the Music that SoundsResources keeps for gamebg.mp3;
		// with the Music in stubs, that is the MediaPlayer it plays on.
		return (MediaPlayer) get(SoundsResources.getMusic("gamebg.mp3"), null, "player");
	}

	/** What the game view shows now. */
	protected Bitmap frame() {
		// A bitmap the size of the view, so the result is in view pixels, not game coordinates.
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		return frame;
	}

	/** The colour at x, y of the game screen as the view shows it. */
	protected int pixel(int x, int y) {
		// Game coordinates are scaled as in touch(), and & 0xffffff drops the alpha so colours
		// compare as RGB.
		return frame().getPixel(x * view.getWidth() / 480, y * view.getHeight() / 800) & 0xffffff;
	}

	/** Colours match within a small step on each channel, as decoding may shift them. */
	protected static void assertColor(int expected, int actual) {
		// Checks blue, green and red in turn at shifts of 0, 8 and 16; each may differ by up to
		// 12, e.g. 2e7d4f matches 2e7d5a (79 against 90) but not 2e7d60 (79 against 96).
		for (int shift = 0; shift < 24; shift += 8) {
			int a = expected >> shift & 0xff, b = actual >> shift & 0xff;
			if (Math.abs(a - b) > 12) {
				throw new AssertionError(Integer.toHexString(expected) + " != " + Integer.toHexString(actual));
			}
		}
	}

	/** The strings that a screen draws in one frame. */
	protected static List<String> strings(Screen screen) {
		final List<String> drawn = new ArrayList<String>();
		// createUI draws onto a throwaway offscreen graphics object, so nothing reaches the view.
		// Only the two drawString overloads record; all other drawing still paints the bitmap.
		screen.createUI(new LGraphics(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawString(String s, int x, int y) {
				drawn.add(s);
			}

			@Override
			public void drawString(String s, int x, int y, int anchor) {
				drawn.add(s);
			}
		});
		return drawn;
	}

	/**
	 * type names the class that declares the field, which is needed when a superclass declares it;
	 * null means the owner's own class, and a null owner reads a static field.
	 */
	protected static Object get(Object owner, Class<?> type, String name) {
		try {
			Field f = (type != null ? type : owner.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible field becomes a test failure, so tests need not declare
			// checked exceptions.
			throw new AssertionError(e);
		}
	}

	/**
	 * Writes a field that type declares on owner, or a static field when owner is null, as
	 * launch() does to reset GameRms.
	 */
	protected static void set(Class<?> type, Object owner, String name, Object value) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
