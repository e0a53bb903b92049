/* Replacement for the audio library's class of the same name: only what this project calls. */
package org.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicFactory {

	private static String assetBasePath = "";

	/**
	 * AndEngine throws IllegalStateException unless the path is empty or ends with '/'; this stub
	 * takes any string.
	 */
	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	/** A MediaPlayer prepared on base path + name from the APK's assets. */
	public static Music createMusicFromAsset(MusicManager manager, Context context, String name)
			throws IOException {
		MediaPlayer player = new MediaPlayer();
		try (AssetFileDescriptor fd = context.getAssets().openFd(assetBasePath + name)) {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		}
		player.prepare();
		// The manager argument is ignored here, whereas AndEngine's factory also adds the new
		// Music to its MusicManager.
		return new Music(player);
	}
}
