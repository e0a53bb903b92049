/* Replacement for the audio library's class of the same name: only what this project calls. */
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {

	private static String assetBasePath = "";

	/**
	 * Any path is taken as given here, while AndEngine's SoundFactory throws unless the path is
	 * empty or ends with "/".
	 */
	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	/** Loads base path + name from the APK's assets into the manager's SoundPool. */
	public static Sound createSoundFromAsset(SoundManager manager, Context context, String name)
			throws IOException {
		try (AssetFileDescriptor fd = context.getAssets().openFd(assetBasePath + name)) {
			return new Sound(manager, manager.soundPool.load(fd, 1));
		}
	}
}
