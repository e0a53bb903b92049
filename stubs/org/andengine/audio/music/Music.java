/* Replacement for the audio library's class of the same name: only what this project calls. */
package org.andengine.audio.music;

import android.media.MediaPlayer;

/** A piece of music on a prepared MediaPlayer. */
public class Music {

	private final MediaPlayer player;

	Music(MediaPlayer player) {
		this.player = player;
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void play() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	/**
	 * AndEngine multiplies the volume by the MusicManager's master volume before setting it; this
	 * stub passes the value straight to the MediaPlayer for both channels.
	 */
	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}
}
