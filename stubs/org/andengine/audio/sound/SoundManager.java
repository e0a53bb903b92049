/* Replacement for the audio library's class of the same name: only what this project calls. */
package org.andengine.audio.sound;

import android.media.SoundPool;

/** Owns the SoundPool that its sounds are loaded into and played from. */
public class SoundManager {

	final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(8).build();
}
