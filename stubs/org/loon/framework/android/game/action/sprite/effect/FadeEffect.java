/* Stand-in for the game engine's class of the same name: the project only declares a field of it. */
package org.loon.framework.android.game.action.sprite.effect;

/**
 * Has no members here, unlike the engine's fade effect.
 */
public class FadeEffect {
}
