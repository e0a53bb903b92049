/*
 * Draws one cloud drifting across the top of the screen. It turns round once fully off the left
 * edge or past the right edge. id sets its image, height (50 plus 30 per id) and speed, and only
 * cloud 2 starts moving left.
 */
package com.valroto.dongwuxiao.screen.view;

import com.valroto.common.CTool;
import com.valroto.common.Config;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 3个云
 */
class Cloud {
    private int cx = 0;
    int cy = 0;
    int id = 0;
    boolean left = false;
    private float movespeed = 1;

    /**
     * 3中速度的云
     * 
     * @param id
     *            0，1，2 分别代表3中速度的云
     */
    public Cloud(int id) {
        this.id = id;
        this.cx = LSystem.getRandom(0, Config.LWIDTH);
        cy = 50 + id * 30;
        // This gives speeds of 1, 1.5 and 2 for ids 0, 1 and 2.
        movespeed = (float) (1 + id * 0.5);
        left = (id == 2);
    }

    public void draw(LGraphics g) {
        g.drawImage(CTool.getImage("/cloud" + id + ".png"), cx, cy);
        if (left) {
            // The compound assignment truncates the float result to int, so a fractional speed
            // moves unevenly, e.g. cx 100 moving right by 1.5 becomes 101.
            cx -= movespeed;
            // Turning happens only once the whole image width is past the left edge, so the cloud
            // leaves view before coming back.
            if (cx < -CTool.getImage("/cloud" + id + ".png").getWidth()) {
                left = false;
            }
        } else {
            cx += movespeed;
            if (cx > Config.LWIDTH) {
                left = true;
            }
        }
    }

}
