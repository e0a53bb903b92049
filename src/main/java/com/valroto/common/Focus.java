/*
 * Keeps a touch point and a scale factor; down overwrites the point and puts the scale back to 1
 * on every touch.
 */
package com.valroto.common;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * down stores the touch point and resets scale to 1; draw paints nothing.
 */
class Focus {
		private float x = 0;
		private float y = 0;
		private float scale = 1;
		
		
		
		public void down(float x, float y) {
			this.x = x;
			this.y = y;
			scale = 1f;
		}

		public void draw(LGraphics g) {
		}

	}
