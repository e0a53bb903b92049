/*
 * Single shared owner of the live Star particles. addStar spawns a burst at a block or a point.
 * draw renders each star, then advances it and drops any that left the screen, so particles move
 * only while draw is called. init empties the list.
 */
package com.valroto.dongwuxiao.base;

import com.valroto.dongwuxiao.SoundsResources;

import java.util.Vector;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class StarManager {
	Vector<Star> aStarList = new Vector<Star>();
	Star star = null;
	public static StarManager starManager = new StarManager();

	private StarManager() {

	}

	/**
	 * Spawns four stars with an image chosen by block type, and plays no sound.
	 */
	public void addStar(Block block) {
		int i;
		String file = "block/x" + block.getType() + ".png";
		for (i = 0; i < 4; i++) {
			Star s = getStar(file, block.getCx(), block.getCy());
			aStarList.add(s);
		}
	}
/**
 * Spawns three stars and plays the sound once.
 */
public void addStar(int type,int cx,int cy)
{
	int i;
	String file = "block/x" + type + ".png";
	for (i = 0; i < 3; i++) {
		Star s = getStar(file, cx, cy);
		aStarList.add(s);
	}
	SoundsResources.playSound("tu.wav", 0);
}
	public Star getStar(String file, float cx, float cy) {
		// Starts each star 10 px right of and below the given point.
		return new Star(file, cx + 10, 10 + cy);
	}

	public void update(float seconds) {
	}

	public void init() {
		aStarList.clear();
	}

	public void draw(LGraphics g) {
		int size = aStarList.size();
		for (int i = 0; i < size; i++) {
			star = aStarList.elementAt(i);
			star.draw(g);
			star.update();
			// After a removal, i and size both step back, so the element that moved into index i
			// is still visited in this pass.
			if (star.isOut()) {
				aStarList.removeElementAt(i);
				size--;
				i--;
			}
		}
	}

	public boolean isNull() {
		return aStarList.size() == 0;
	}
}
