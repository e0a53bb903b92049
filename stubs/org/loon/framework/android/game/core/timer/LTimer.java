/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core.timer;

public class LTimer {

	private final long delay;

	private long elapsed;

	public LTimer(long delay) {
		this.delay = delay;
	}

	/** True once each time the summed frame time reaches the delay. */
	public boolean action(LTimerContext context) {
		elapsed += context.timeSinceLastUpdate;
		if (elapsed >= delay) {
			elapsed -= delay;
			return true;
		}
		return false;
	}
}
