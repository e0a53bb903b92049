/* Stand-in for the game engine's class of the same name: the project only declares fields of it. */
package org.loon.framework.android.game.core.graphics.component;

/**
 * Has no members here, unlike the engine's component of this name.
 */
public class LPaper {
}
