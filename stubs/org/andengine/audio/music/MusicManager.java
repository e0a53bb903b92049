/* Replacement for the audio library's class of the same name: only what this project calls. */
package org.andengine.audio.music;

/** The owner that musics are created for; each Music holds its own MediaPlayer. */
public class MusicManager {
}
