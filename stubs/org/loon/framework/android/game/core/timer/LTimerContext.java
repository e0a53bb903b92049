/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core.timer;

public class LTimerContext {

	/** Milliseconds since the last frame. */
	public long timeSinceLastUpdate;
}
