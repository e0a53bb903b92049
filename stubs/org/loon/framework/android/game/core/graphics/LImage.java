/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.loon.framework.android.game.core.LSystem;

/** A bitmap from the APK's assets, loaded once per path. */
public class LImage {

	private static final HashMap<String, LImage> loaded = new HashMap<String, LImage>();

	private final String path;

	private final Bitmap bitmap;

	private LImage(String path, Bitmap bitmap) {
		this.path = path;
		this.bitmap = bitmap;
	}

	/** path is "assets/" followed by the file's path in the APK's assets. */
	public static LImage createImage(String path) {
		LImage image = loaded.get(path);
		if (image == null) {
			String asset = path.startsWith("assets/") ? path.substring(7) : path;
			try (InputStream in = LSystem.getActivity().getAssets().open(asset)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null) {
					throw new IOException("not an image");
				}
				image = new LImage(path, bitmap);
			} catch (IOException e) {
				throw new IllegalArgumentException("image " + path + ": " + e.getMessage(), e);
			}
			loaded.put(path, image);
		}
		return image;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void dispose() {
		loaded.remove(path);
		bitmap.recycle();
	}
}
