/*
 * Runs a scripted session and checks nothing: after launch and two seconds of play it writes
 * frame0.png, and each tap from the property then gives the next numbered frame.
 */
package com.valroto.dongwuxiao.cyds;

import android.graphics.Bitmap;

import com.valroto.dongwuxiao.GameHarness;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;

/**
 * Starts the game as Android would, with Robolectric as the host, plays the taps given in the
 * property taps ("x,y x,y ..." in the 480x800 game coordinates) and writes the frame after the
 * start and after each tap under target/frames. Run it with: mvn -q test -Dtest=GameStart
 */
public class GameStart extends GameHarness {

	@Test
	public void start() throws Exception {
		launch();
		File dir = new File("target/frames");
		dir.mkdirs();
		run(2000);
		write(new File(dir, "frame0.png"));
		int n = 1;
		// With no property the split gives one empty string, which is skipped, so only frame0 is
		// written.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty()) {
				continue;
			}
			// Each tap is x,y with no spaces; a tap without a comma or number throws and ends the
			// run.
			String[] xy = tap.split(",");
			tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			// A further second after tap's own half second lets the screen settle before the frame
			// is written.
			run(1000);
			write(new File(dir, "frame" + n++ + ".png"));
		}
	}

	private void write(File file) throws Exception {
		try (OutputStream out = new FileOutputStream(file)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
	}
}
