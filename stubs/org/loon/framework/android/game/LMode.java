/* Stand-in for the game engine's class of the same name: only what this project calls. */
package org.loon.framework.android.game;

/** How the logical screen is laid over the view; Fill stretches it over the whole view. */
public enum LMode {
	Fill
}
