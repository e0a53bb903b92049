/*
 * Loads the game's sound effects and background music from the sounds/ asset folder into two
 * static maps keyed by file name, and plays them by that name when the matching on/off flag is
 * set. loadResources must run on an instance first, since it uses that instance's managers to
 * create each clip. Until then, or for an unknown name, the play methods find nothing and do
 * nothing.
 */
package com.valroto.dongwuxiao;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

public class SoundsResources {
	public static boolean musicOpen = true;
	public static boolean soundOpen = true;
	public static Sound sound = null;
	public static Music music = null;
	public static  HashMap<String, Sound> HashSound = new HashMap<String, Sound>();
	public static  HashMap<String, Music> HashMusic = new HashMap<String, Music>();
	/**
	 * Each factory call below receives these managers, which hold the clips it creates.
	 */
	SoundManager soundManager = new SoundManager();
	MusicManager musicManager = new MusicManager();
	public static void playSound(String soundName, int loopCount) {
		// soundOpen is checked on each call, so turning it off blocks new plays but does not stop
		// ones already started.
		if (soundOpen) {
			Sound sound = getSound(soundName);
			if (sound != null) {
				sound.setLoopCount(loopCount);
				sound.play();
			}
		}

	}

	public static void playMusic(String soundName, boolean looping) {
		if (musicOpen) {
			Music music = getMusic(soundName);
			if (music != null) {
			    music.setLooping(looping);
				music.play();
			}
		}

	}

	public void loadResources(Activity activity) {
		// The base path has to be set before the create calls, which resolve each file name
		// relative to it.
		SoundFactory.setAssetBasePath("sounds/");
		MusicFactory.setAssetBasePath("sounds/");
		// One try block covers every load: an IOException stops at the failing file, so earlier
		// clips stay registered and later ones are missing.
		try {
			Sound sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "select.mp3");
			addSound("select.mp3", sound);
			sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "click.mp3");
			addSound("click.mp3", sound);
			sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "win.mp3");
			addSound("win.mp3", sound);
			sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "gameover.mp3");
			addSound("gameover.mp3", sound);
			sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "eatdia.ogg");
			addSound("eatdia.ogg", sound);
			sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "broken.mp3");
			addSound("broken.mp3", sound);
			sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "kid_cheer.ogg");
			addSound("kid_cheer.ogg", sound);
			sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "tu.wav");
			addSound("tu.wav", sound);
			sound = SoundFactory.createSoundFromAsset(soundManager,
					activity, "za.wav");
			addSound("za.wav", sound);
			Music music = MusicFactory.createMusicFromAsset(musicManager,
					activity, "gamebg.mp3");
			music.setVolume(0.5f);// 设置音量
			addMusic("gamebg.mp3",music);

		} catch (IOException e) {
			Log.e("Error", "sonnd", e);
		}
	}

	public final static void addSound(String name, Sound sound) {
		// Registering a name again replaces the earlier clip.
		HashSound.put(name, sound);
	}
	public final static Sound getSound(String name) {
		return HashSound.get(name);
	}
	public final static void addMusic(String name, Music music) {
		HashMusic.put(name, music);
	}

	public final static Music getMusic(String name) {
		return HashMusic.get(name);
	}
	
}
