/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game.core;

public interface LInput {

	/** Answers of a confirm dialog: OK calls clicked(), cancel calls cancled(). */
	interface ClickListener {
		void clicked();

		void cancled();
	}
}
