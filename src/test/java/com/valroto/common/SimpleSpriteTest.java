/*
 * Records which sheet cells SimpleSprite draws by overriding drawRegion on a graphics object over
 * an offscreen bitmap. Each source rectangle is stored as its column and row.
 */
package com.valroto.common;

import android.graphics.Bitmap;

import com.valroto.dongwuxiao.GameHarness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

import static org.junit.Assert.assertEquals;

/** The cells that a sprite sheet's frames are drawn from. */
public class SimpleSpriteTest extends GameHarness {

	@Test
	public void framesWalkARowOfTheSheetThenTheNextRow() {
		launch();
		final List<String> cells = new ArrayList<String>();
		LGraphics g = new LGraphics(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRegion(LImage img, int sx, int sy, int w, int h, int transform, int x,
					int y, int anchor) {
				// Dividing the source offset by the cell size gives the cell index, e.g. sx equal
				// to w is column 1.
				cells.add(sx / w + "," + sy / h);
			}
		};
		SimpleSprite sprite = new SimpleSprite();
		// A grid of two columns and two rows, so four draws visit every cell once in row order.
		// Each draw takes the next frame, whichever overload is called.
		sprite.initSprite("gfx/cover.png", 2, 2, null, 0);
		sprite.draw(g, 0, 0, 0);
		sprite.draw(g, 0, 0, 0);
		// the overload with a transform takes the next frames
		sprite.draw(g, 0, 0, 0, 0);
		sprite.draw(g, 0, 0, 0, 0);
		assertEquals(Arrays.asList("0,0", "1,0", "0,1", "1,1"), cells);
	}
}
