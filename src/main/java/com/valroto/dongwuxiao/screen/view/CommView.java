/*
 * Holds the chrome shared by menu screens: three clouds, a set of TouchObj buttons, and background
 * drawing. The constructor builds the buttons in a fixed order, each taking the next key id from
 * Config. draw picks a title row from the screen tag and layers the backgrounds, title and back
 * button. The sound and music buttons choose their frame from SoundsResources flags, and start and
 * continue show a pressed frame.
 */
package com.valroto.dongwuxiao.screen.view;

import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.dongwuxiao.SoundsResources;
import com.valroto.dongwuxiao.Tag;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class CommView {

    private LImage imgtile = null;
    private int imgtileW = 0;
    private int imgtileH = 0;

    public TouchObj tSound = null;
    public TouchObj tMusic = null;
    public TouchObj tStart = null;
    public TouchObj tJixu = null;
    public TouchObj tRank = null;
    public TouchObj tExit = null;
    public TouchObj tBuy = null;
    public TouchObj tBack = null;
    public TouchObj tPause = null;
    public TouchObj tClose = null;
    private LImage hideImage = null;
    // 云
    private Cloud[] clouds = new Cloud[3];

    /**
     * Key ids follow construction order: sound, music, back, pause, start, continue, buy.
     */
    public CommView() {

        for (int i = 0; i < clouds.length; i++) {
            clouds[i] = new Cloud(i);
        }

        hideImage = CTool.getImage("hidebg.png");

        // The image is two frames side by side: the left one is shown when sound is on, the right
        // when it is off.
        tSound = new TouchObj(this.getKeyId(), "pause_sound.png", 2, 1) {
            @Override
            public void draw(LGraphics g, int cx, int cy) {
                super.rectXY(cx, cy);
                if (SoundsResources.soundOpen) {
                    g.drawRegion(getImage(), 0, 0, imgw, imgh, 0, cx, cy, 0);
                } else {
                    g.drawRegion(getImage(), imgw, 0, imgw, imgh, 0, cx, cy, 0);
                }
            }
        };

        tMusic = new TouchObj(this.getKeyId(), "pause_music.png", 2, 1) {
            @Override
            public void draw(LGraphics g, int cx, int cy) {
                super.rectXY(cx, cy);
                if (SoundsResources.musicOpen) {
                    g.drawRegion(getImage(), 0, 0, imgw, imgh, 0, cx, cy, 0);
                } else {
                    g.drawRegion(getImage(), imgw, 0, imgw, imgh, 0, cx, cy, 0);
                }
            }
        };

        tBack = new TouchObj(this.getKeyId(), "btnback.png", 1, 1);
        tPause = new TouchObj(this.getKeyId(), "btnpause.png", 1, 1);

        tStart = new TouchObj(getKeyId(), "buttonstart0.png", 2, 1) {

            @Override
            public void draw(LGraphics g, int cx, int cy) {
                super.rectXY(cx, cy);
                // pressed is cleared as soon as it is drawn, so the pressed frame lasts one draw
                // per press.
                if (pressed) {
                    pressed = false;
                    g.drawRegion(getImage(), imgw, 0, imgw, imgh, 0, cx, cy, 0);
                } else {
                    g.drawRegion(getImage(), 0, 0, imgw, imgh, 0, cx, cy, 0);
                }
            }
        };

        tJixu = new TouchObj(getKeyId(), "buttonstart1.png", 2, 1) {
            @Override
            public void draw(LGraphics g, int cx, int cy) {
                super.rectXY(cx, cy);
                if (pressed) {
                    pressed = false;
                    g.drawRegion(getImage(), imgw, 0, imgw, imgh, 0, cx, cy, 0);
                } else {
                    g.drawRegion(getImage(), 0, 0, imgw, imgh, 0, cx, cy, 0);
                }
            }
        };
        tBuy = new TouchObj(this.getKeyId(), "shopbuy.png", 1, 1);
    }

    private int getKeyId() {
        return Config.getKeyId();
    }

    /**
     * Both background calls draw and advance the clouds, so each call here moves every cloud two
     * steps.
     */
    public void draw(LGraphics g, Tag.TagID tag) {
        drawBommbg(g);
        switch (tag) {
        // Tags map to title rows: SHOP 0, HELP 1, ABOUT 2, RANK 3, and any other tag draws no
        // title.
        case HELP:
            drawTile(g, 1);
            break;
        case ABOUT:
            drawTile(g, 2);
            break;
        case SHOP:
            drawTile(g, 0);
            break;
        case RANK:
            drawTile(g, 3);
            break;

        default:
            break;
        }
        drawBommbg1(g);
        tBack.draw(g, 408, 732);
    }

    public void drawBommbg(LGraphics g) {
        g.drawImage(CTool.getImage("gfx/cover.png"), 0, 0, 0);
        for (int i = 0; i < clouds.length; i++) {
            clouds[i].draw(g);
        }
    }

    public void drawBommbg1(LGraphics g) {
        g.drawImage(CTool.getImage("gamebg.png"), 0, 0, 0);
        for (int i = 0; i < clouds.length; i++) {
            clouds[i].draw(g);
        }

    }

    /**
     * Titles are stacked vertically in one image, so a row starts at imgtileH * index and is drawn
     * at (65,25) over the title backing placed at (50,20).
     */
    private void drawTile(LGraphics g, int index) {
        g.drawImage(CTool.getImage("/titlebg.png"), 50, 20);
        g.drawRegion(imgtile, 0, imgtileH * index, imgtileW, imgtileH, 0, 65,
                25, CTool.LEFTTOP);
    }

    public void drawHidebg(LGraphics g) {
    }

}
