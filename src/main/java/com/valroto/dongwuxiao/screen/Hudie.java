/*
 * Moves one flying sprite in a straight line that updates with each draw call, flipping its image
 * to match its horizontal direction and switching between two animation frames. It picks a new
 * heading after 1000 draws or when it leaves the play area.
 */
package com.valroto.dongwuxiao.screen;

import com.valroto.common.CTool;
import com.valroto.common.Config;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

class Hudie {
    private int rotation = 0;
    private int speed = 2;
    float cx = 0;
    float cy = 0;
    private int frameIndex = 0;
    private int frameTime = 0;
    private LImage image = null;
    private int icw = 0;
    int ich = 0;
    private int zhuanxiang = 0;
    boolean fanzhuan = false;

    /**
     * The frame width is half the image, since the sheet holds two frames side by side; the start
     * position is random within the screen width and the top 400 px.
     */
    Hudie() {
        image = CTool.getImage("hudie.png");
        icw = image.getWidth() / 2;
        ich = image.getHeight();
        newRoad();
        cx = CTool.getRandomAbs(0, Config.LWIDTH);
        cy = CTool.getRandomAbs(0, 400);
    }

    public void draw(LGraphics g) {
        // rotation is kept in degrees
        if (speed * Math.cos(Math.toRadians(rotation)) < 0) {
            fanzhuan = true;
        } else
            fanzhuan = false;

        cx += speed * Math.cos(Math.toRadians(rotation));
        cy += speed * Math.sin(Math.toRadians(rotation));
        g.drawRegion(image, icw * frameIndex, 0, icw, ich,
                fanzhuan ? 2 : 0, (int) cx, (int) cy,
                0);
        // The frame changes on every twelfth call, because frameTime must pass 10 before it
        // resets.
        if (frameTime++ > 10) {
            frameTime = 0;
            frameIndex = (frameIndex + 1) % 2;
        }
        // Leaving the bounds turns the sprite but does not move it back, so it turns again on the
        // next draw if still outside.
        if (++zhuanxiang > 1000 || cx < 0 || cy < -50 || cy > Config.LHEIGHT || cx > 518) {
            newRoad();
        }

    }

    /**
     * The random angle of 90 to 250 degrees points left; fanzhuan is toggled, and if it ends up
     * false, 180 is added, so 120 becomes 300. This reverses horizontal direction each time, and
     * speed is reset to 1.
     */
    private void newRoad() {
        zhuanxiang = 0;
        rotation = LSystem.getRandom(90, 250);
        fanzhuan = !fanzhuan;
        if (!fanzhuan)
            rotation = (rotation + 180) % 360;
        speed = 1;
    }

}
