/* Replacement for the audio library's class of the same name: only what this project calls. */
package org.andengine.audio.sound;

/** A sample loaded into its manager's SoundPool. */
public class Sound {

	private final SoundManager manager;

	private final int soundId;

	private int loopCount = 0;

	Sound(SoundManager manager, int soundId) {
		this.manager = manager;
		this.soundId = soundId;
	}

	/** How often the sound repeats after its first play; -1 loops for ever. */
	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	public void play() {
		// AndEngine plays at the sound's volumes times the manager's master volume and at its
		// rate, and keeps the stream ID; this stub always plays at full volume and rate 1 and
		// drops the ID.
		manager.soundPool.play(soundId, 1f, 1f, 1, loopCount, 1f);
	}
}
