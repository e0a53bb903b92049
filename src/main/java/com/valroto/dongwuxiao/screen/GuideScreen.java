/*
 * Runs the title-side screens of the game as a state machine keyed by the panel tag: main menu,
 * loading, help, about, rank, option, shop, level select and a start animation. Each tick alter
 * advances the state for the current tag and then updateTouchKey rebuilds the touch areas for it.
 * draw renders the same tag, and eventDownPointKey routes key ids to that tag's handler. A
 * GameScreen is built here and shares the same GameInfo, and starting or continuing play calls
 * game.startGame before runIndexScreen(1). The inGame flag makes back buttons return to play
 * instead of the main menu.
 */
package com.valroto.dongwuxiao.screen;

import android.widget.Toast;

import com.valroto.common.BaseCanvas;
import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.common.StringLayout;
import com.valroto.dongwuxiao.GameRms;
import com.valroto.dongwuxiao.SoundsResources;
import com.valroto.dongwuxiao.Tag;
import com.valroto.dongwuxiao.base.Daoju;
import com.valroto.dongwuxiao.base.StarManager;
import com.valroto.dongwuxiao.screen.view.CommView;
import com.valroto.dongwuxiao.screen.view.GameInfo;

import java.util.Vector;

import org.loon.framework.android.game.action.sprite.effect.FadeEffect;
import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;

public class GuideScreen extends BaseCanvas implements Tag {
    private static String IMAGEBASEPATH = "gfx/";
    FadeEffect fade;
    MoveSprite leftMoveSprite;
    MoveSprite rightMoveSprite;
    MoveSprite upMoveSprite;
    /**
     * Countdown in milliseconds for STARTANIM, reduced by each tick's elapsed time; nothing shown
     * here resets it.
     */
    private long startTime = 7000;
    public GameScreen game = null;
    boolean init = false;
    int moveSpeed = 20;
    private GameRms grms = GameRms.getInstance();
    private LPaper startButton = null;
    private LPaper shopButton = null;
    CommView commView = Config.commView;
    public GameInfo gameInfo = new GameInfo();
    public Vector<MoveSprite> sprites = new Vector<MoveSprite>();
    /**
     * In MAINMENU it counts up on timer ticks and wraps from 1001 to 0; in STARTANIM it counts
     * down to 0 and picks shake frames from zhanYanFrame.
     */
    private int startIndex = 20;
    private int loadIndex = 0;
    /**
     * Indexed by startIndex / 3 % 4, so each entry holds for three counts; for example startIndex
     * 7 gives 7 / 3 = 2, which is entry 0.
     */
    private int[] zhanYanFrame = { 0, 1, 0, 2 };

    /**
     * Creates the game screen with the shared gameInfo and links it back through gameInfo.scene.
     * It registers this screen before the game screen, builds the five MainView buttons whose
     * keyIds keyMainMenu matches, and preloads gfx/cover.png.
     */
    public GuideScreen() {
        game = new GameScreen(this, gameInfo);
        gameInfo.scene = game;
        addScreen(this);
        addScreen(game);
        setShowKeyRect(false);
        mainView = new MainView[5];
        for (int i = 0; i < mainView.length; i++) {
            mainView[i] = new MainView(i);
        }
        feiChe = new FeiChe();
        logoSprite = new LogoSprite();
        CTool.getImage(IMAGEBASEPATH + "cover.png");
        setPanelTag(TagID.MAINMENU);

    }

    @Override
    public void alter(LTimerContext context) {
        // Until loading is complete, or while paused, nothing advances and updateTouchKey is
        // skipped, so the previous touch areas stay in place.
        if (!isOnLoadComplete() || Config.isPause()) {
            return;
        }

        switch (getPanelTag()) {
        case NONEID:
        case LOADING:
            // loadIndex grows once per tick, and initLoad only acts at 100, so the switch to the
            // main menu comes on the hundredth loading tick.
            initLoad(++loadIndex);
            break;
        case MAINMENU:
            if (timer.action(context)) {
                if (++startIndex > 1000) {
                    startIndex = 0;
                }

            }
            feiChe.update();
            logoSprite.update();
            break;
        case STARTANIM:

            // While time remains, each timer tick first counts startIndex down to 0, then grows
            // hanScale by 0.1 and adds a random star. From 0.01, hanScale stops after ten steps at
            // about 1.01.
            startTime -= context.timeSinceLastUpdate;
            if (startTime > 0) {
                if (timer.action(context)) {
                    if (startIndex > 0) {
                        startIndex--;
                    } else {
                        if (hanScale < 1.0f)
                            hanScale += 0.1f;
                        StarManager.starManager.addStar(CTool.getRandomAbs(0, 4),
                                CTool.getRandomAbs(230, 260),
                                CTool.getRandomAbs(480, 530));
                    }
                }

            } else {
                // After the countdown ends, the menu returns only once every star has gone.
                if (StarManager.starManager.isNull()) {
                    setPanelTag(TagID.MAINMENU);
                }
            }

            break;
        }

        // Runs after any tag change in this tick, so the new panel's touch areas exist before the
        // next input arrives.
        updateTouchKey();
    }

    private void initLoad(int index) {
        switch (index) {
        case 100:
            setPanelTag(TagID.MAINMENU);
        }

    }

    /**
     * Uses CTool.getImage directly, so these names are not given the gfx/ prefix that the getImage
     * override adds.
     */
    public void drawBommbg(LGraphics g) {
        g.drawImage(CTool.getImage("cover.png"), getHalfWidth(), 0, CTool.HCENTERTOP);
        g.drawImage(CTool.getImage("commbg.png"), getHalfWidth(), 0,
                CTool.HCENTERTOP);

    }

    /**
     * Lines of the about text are split on newlines and drawn 50 px apart from y 280, with a left
     * edge 150 px left of centre.
     */
    private void showAbout(LGraphics g) {
        drawCommonbg(g, 2);
        String[] lines = CTool.split(Config.getConfig().getAboutInfo(), "\n");
        g.setFont(LFont.getFont(30));
        int cy = 280;
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], getHalfWidth() - 150, cy);
            cy += 50;
        }
    }

    private void showHelp(LGraphics g) {
        drawCommonbg(g, 0);
        g.drawImage(CTool.getImage("help.png"), 98, 246);
    }

    /**
     * Draw order sets the layering: the cover first, then the buttons, then feiChe and the logo on
     * top.
     */
    private void showMainmenu(LGraphics g) {
        g.drawImage(getImage("cover.png"), 0, 0);

        for (int i = 0; i < mainView.length; i++) {

            mainView[i].draw(g);
        }
        // Drawn at the same origin as touch area 100, which updateTouchKey adds for the shop.
        CTool.draw(g, CTool.getImage("button/coverbut5.png"), 40, 493, CTool.LEFTTOP);

        int cy = 530;
        int cx = 138;

        Config.commView.tStart.draw(g, cx, cy);

        cy += 80;
        Config.commView.tJixu.draw(g, cx, cy);

        feiChe.draw(g);
        logoSprite.draw(g);

    }

    /**
     * Also true when there are no sprites.
     */
    private boolean isStopMoving() {
        for (int i = 0; i < sprites.size(); i++) {
            if (sprites.elementAt(i).isMoving()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onTouchDown(Screen.LTouch t) {
        super.onTouchDown(t);

    }

    @Override
    public void onTouchUp(Screen.LTouch t) {
        super.onTouchUp(t);
        switch (getPanelTag()) {
        case MAINMENU:
            break;
        case HELP:
        case ABOUT:
        case RANK:
            break;
        }

    }

    /**
     * Always returns false, except in SELECTLEVEL, where it passes on keyLevel's result, which is
     * also false.
     */
    @Override
    public boolean eventDownPointKey(int key, int index) {

        boolean result = false;
        switch (getPanelTag()) {
        case MAINMENU:
            keyMainMenu(key, index);
            break;
        case HELP:
        case ABOUT:
        case RANK:
            // Opened from play, back resumes the game screen; otherwise it returns to the main
            // menu.
            if (key == commView.tBack.keyId) {
                if (inGame) {
                    runIndexScreen(1);
                } else {
                    setPanelTag(TagID.MAINMENU);
                }
            }
            break;
        case SELECTLEVEL:

            if (key == commView.tBack.keyId) {
                setPanelTag(TagID.MAINMENU);
                if (inGame) {
                    runIndexScreen(1);
                } else {
                    setPanelTag(TagID.MAINMENU);
                }
            } else {
                return keyLevel(key, index);
            }
            break;
        case SHOP:

            if (key == commView.tBack.keyId) {
                if (inGame) {
                    // Clears the item selection before going back to play.
                    gameInfo.setSelectDaoju(-1);
                    runIndexScreen(1);
                } else {
                    setPanelTag(TagID.MAINMENU);
                }
            } else if (key == commView.tBuy.keyId) {
                // Buys one unit of the selected item. On success it takes that item's price off
                // gameInfo's score, updates the owned item, and rebuilds the info text 150 px
                // high. On failure it only shows a short toast.
                if (!GameRms.getInstance().buyDaoju(gameInfo.getSelectDaoju(),
                        1)) {
                    Toast.makeText(LSystem.getActivity(), "购买失败！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    gameInfo.setScore(gameInfo.getScore()
                            - Daoju.DaojuPrice[gameInfo.getSelectDaoju()]);
                    gameInfo.mydaoju[gameInfo.getSelectDaoju()].buy();
                    shopinfo.init(gameInfo.getCurrDaojuInfo(), LFont.getFont(30),
                            0, 0, 316, 150, 5);
                    shopinfo.setFontColor(16777215);
                }
            }

            // Checked after the buy and back branches for every SHOP key; when gameInfo takes the
            // key as a selection, the text is rebuilt with the new item's info at 200 px high.
            if (gameInfo.eventTouch(key)) {
                shopinfo.init(gameInfo.getCurrDaojuInfo(), LFont.getFont(30),
                        0, 0, 316, 200, 5);
                shopinfo.setFontColor(16777215);
            }
            break;
        case OPTION:
            keyOption(key, index);
        }
        return result;

    }

    /**
     * Back uses runNextScreen in play rather than runIndexScreen(1). Music toggling starts
     * gamebg.mp3 looping or pauses it, while the sound toggle only flips the flag.
     */
    private void keyOption(int key, int index) {
        if (key == Config.commView.tBack.keyId) {
            if (inGame) {
                runNextScreen();
            } else {
                setPanelTag(TagID.MAINMENU);
            }
        } else if (key == Config.commView.tMusic.keyId) {
            SoundsResources.musicOpen = !SoundsResources.musicOpen;
            if (SoundsResources.musicOpen) {
                SoundsResources.playMusic("gamebg.mp3", true);
            } else {
                SoundsResources.getMusic("gamebg.mp3").pause();
            }
        } else if (key == Config.commView.tSound.keyId) {
            SoundsResources.soundOpen = !SoundsResources.soundOpen;
        }
    }

    /**
     * Keys are tested in order, so the first match wins. feiChe.touchkey receives every key,
     * whether or not it matched a button.
     */
    private void keyMainMenu(int key, int index) {
        if (key == mainView[0].keyId) {
            setPanelTag(TagID.RANK);
        } else if (key == mainView[1].keyId) {
            setPanelTag(TagID.OPTION);
        } else if (key == mainView[2].keyId) {
            setPanelTag(TagID.HELP);
        } else if (key == mainView[3].keyId) {
            setPanelTag(TagID.ABOUT);
        } else if (key == mainView[4].keyId) {
            showAndroidConfim(new LInput.ClickListener() {

                @Override
                public void clicked() {
                    LSystem.exit();
                }

                @Override
                public void cancled() {

                }
            }, "温馨提示", "确定退出游戏?");

        } else if (key == 100) {
            setPanelTag(TagID.SHOP);
        }
        else if (key == Config.commView.tStart.keyId) {
            // With a save present, a confirm dialog must be accepted before the save is wiped and
            // new play starts; cancelling does nothing.
            if (GameRms.getInstance().isHasSave()) {
                showAndroidConfim(new LInput.ClickListener() {

                    @Override
                    public void clicked() {
                        grms.gameOver(null);
                        game.setMode(GameScreen.M_JianD);
                        inGame(true);
                    }

                    @Override
                    public void cancled() {

                    }
                }, "提示", "确定删除原有存档吗？");

            } else {
                game.setMode(GameScreen.M_JianD);
                inGame(true);
            }

        } else if (key == Config.commView.tJixu.keyId) {
            // Continue needs an existing save and keeps it, because of inGame(false); with no save
            // it only shows a toast.
            if (GameRms.getInstance().isHasSave()) {
                game.setMode(GameScreen.M_JianD);
                inGame(false);
            } else {
                Toast.makeText(LSystem.getActivity(), "当前没有记录！",
                        Toast.LENGTH_SHORT).show();
            }
        }

        feiChe.touchkey(key, this);
    }

    @Override
    public boolean eventUpPointKey(int key, int index) {
        return false;
    }

    @Override
    public boolean eventMovePointKey(int key, int index) {
        // Dragging over touch areas on the main menu is passed to feiChe as well as taps.
        switch (getPanelTag()) {
        case MAINMENU:
            feiChe.touchkey(key, this);
            break;
        }
        return false;
    }

    @Override
    public void updateTouchKey() {
        // Every tick starts from no keys, so tags without a case here, such as LOADING and
        // STARTANIM, accept no touch areas.
        removeKeyAll();
        switch (getPanelTag()) {

        case MAINMENU:
            // shop button area
            addKey(100, 40, 493, 67, 39);
            for (int i = 0; i < mainView.length; i++) {
                addKey(mainView[i]);
            }

            addKey(Config.commView.tStart);
            addKey(Config.commView.tJixu);
            feiChe.addTouchkey(this);
            break;
        case HELP:
        case ABOUT:
        case RANK:
            addKey(commView.tBack);
            break;
        case SELECTLEVEL:
            addKey(commView.tBack);
            touchKeylevel();
            break;
        case SHOP:
            gameInfo.addTouchKey(this);
            addKey(commView.tBack);
            addKey(commView.tBuy);
            break;
        case OPTION:
            addKey(commView.tBack);
            addKey(commView.tSound);
            addKey(commView.tMusic);
            break;
        }

    }

    @Override
    public void systemShow() {

    }

    @Override
    public void initTag(TagID tag) {
        switch (tag) {
        case MAINMENU:
            inGame = false;
            break;
        case SHOP:
            gameInfo.initMyDaoju();
            break;
        }
    }

    /**
     * When true, back in HELP, ABOUT, RANK, SELECTLEVEL, SHOP and OPTION goes to play rather than
     * the main menu.
     */
    public boolean inGame = false;

    @Override
    public void releaseTag(TagID tag) {
        removeAll();
        sprites.removeAllElements();
    }

    @Override
    public void draw(LGraphics g) {
        switch (getPanelTag()) {
        case MAINMENU:
            showMainmenu(g);
            break;
        case LOADING:
            drawLoad(g);
            break;
        case HELP:
            showHelp(g);
            break;
        case ABOUT:
            showAbout(g);
            break;
        case SELECTLEVEL:
            showLevel(g);
            break;
        case SHOP:
            showShop(g);
            break;
        case RANK:
            showRank(g);
            break;
        case STARTANIM:
            showStartAnim(g);
            break;
        case OPTION:
            showOption(g);
            break;
        }

    }

    /**
     * menutitle.png holds four titles stacked vertically, and index picks a quarter; for a 200 px
     * tall image, index 2 reads rows 100 to 149. The callers use 0 for help, 1 for option, 2 for
     * about and 3 for rank.
     */
    public void drawCommonbg(LGraphics g, int index) {
        CTool.draw(g, CTool.getImage("commbg1.png"), 0, 0, CTool.LEFTTOP);
        LImage img = CTool.getImage("menutitle.png");
        int cw = img.getWidth();
        int ch = img.getHeight() / 4;
        CTool.draw(g, img, 0, ch * index, cw, ch, 0, 265, 66, CTool.LEFTTOP);
        Config.commView.tBack.draw(g, 0, 725);
    }

    private void showOption(LGraphics g) {
        drawCommonbg(g, 1);
        Config.commView.tMusic.draw(g, 155, 480);
        Config.commView.tSound.draw(g, 155, 280);
    }

    public void drawMoveSprite(LGraphics g) {
        for (int i = 0; i < sprites.size(); i++) {
            sprites.elementAt(i).draw(g);
        }
    }

    private float hanScale = 0.01f;

    private void showStartAnim(LGraphics g) {
        g.drawImage(getImage("cover.png"), 0, 0);

        // The glow turns 2 degrees per draw call, so its speed follows the frame rate, and a
        // random 0 or 1 px jitter is added to its height.
        rotation = (rotation + 2) % 360;
        CTool.draw(
                g,
                CTool.getImage(IMAGEBASEPATH + "guang.png"),
                getWidth() >> 1,
                CTool.getRandomAbs(0, 1) + 130, rotation, CTool.HCENTERVCENTER);

        // During the countdown the shake frames play, with za.wav on draws where startIndex is a
        // multiple of 4; after that frame 3 stays.
        if (startIndex > 0) {
            drawTaozi(g, zhanYanFrame[startIndex / 3 % 4]);
            if (startIndex % 4 == 0) {
                SoundsResources.playSound("za.wav", 0);
            }
        } else {
            drawTaozi(g, 3);
        }
        CTool.drawScale(g, CTool.getImage("han.png"), 193, 420,
                hanScale, CTool.HCENTERTOP);
        CTool.drawScale(g, CTool.getImage("han.png"), 260, 380,
                hanScale, CTool.HCENTERTOP);

        StarManager.starManager.draw(g);
    }

    public void addMoveSpriteTouchKey(BaseCanvas screen) {
        for (int i = 0; i < sprites.size(); i++) {
            sprites.elementAt(i).touchKey(screen);
        }
    }

    /**
     * The score shown comes from GameRms, and the info text is moved to 90,450 on every draw.
     */
    private void showShop(LGraphics g) {
        CTool.draw(g, CTool.getImage("shopbg.png"), 0, 0, 0);
        CTool.DrawNum(g, CTool.getImage("gatenum.png"), false, GameRms
                .getInstance().getCurrScore(), 320, 100, CTool.HCENTERVCENTER);
        gameInfo.drawDaojuShop(g);

        shopinfo.changePos(90, 450);
        shopinfo.draw(g);
        commView.tBuy.draw(g, 178, 670);
        Config.commView.tBack.draw(g, 0, 725);
    }

    private void showRank(LGraphics g) {
        drawCommonbg(g, 3);
        // The loop reads the first seven entries, so getRankData must return at least seven
        // scores.
        int data[] = grms.getRankData();
        g.setFont(LFont.getFont(30));
        int cy = 280;
        for (int i = 0; i < 7; i++) {

            g.drawString("第 " + (i + 1) + " 名", getHalfWidth() - 150, cy);
            g.drawString(data[i] + "分", getHalfWidth() + 35, cy);
            cy += 50;
        }
    }

    private void showLevel(LGraphics g) {
        commView.draw(g, getPanelTag());
        LImage img = CTool.getImage("level/lopen0.png");
        int icw = img.getWidth();
        int ich = img.getHeight();

        // The three level images are centred in equal thirds of the screen width; at width 480, cw
        // is 160 and the centres fall at 80, 240 and 400. The highlight uses lopen0's size for
        // every slot.
        int cw = LSystem.MAX_SCREEN_WIDTH / 3;
        int cx = cw / 2;
        int cy = LSystem.MAX_SCREEN_HEIGHT / 2 + 5;
        for (int i = 0; i < 3; i++) {
            CTool.draw(g, CTool.getImage("level/lopen" + i + ".png"), cx, cy, CTool.HCENTERVCENTER);

            if (selectlevelIndex == i) {
                g.setColor(LColor.cyan);
                g.drawRect(cx - icw / 2, cy - ich / 2, icw, ich);
            }

            cx += cw;
        }
    }

    private boolean waitChange = false;
    public int keyCode = 0;
    private int prev;
    private int selectlevelIndex;

    public boolean isWaitChange() {
        return waitChange;
    }

    /**
     * keyCode is stored as given; when b is true every sprite is told to enterNextScene, and
     * isNextScene then reports when they have all stopped.
     */
    public void setWaitChange(boolean b, int keyCode) {
        waitChange = b;
        this.keyCode = keyCode;
        if (b) {
            for (int i = 0; i < sprites.size(); i++) {
                sprites.elementAt(i).enterNextScene();
            }

        }
    }

    /**
     * True once no sprite is moving, including when the vector is empty.
     */
    public boolean isNextScene() {
        for (int i = 0; i < sprites.size(); i++) {
            if (sprites.elementAt(i).isMoving()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onTouchMove(Screen.LTouch t) {
        super.onTouchMove(t);
        switch (getPanelTag()) {
        case MAINMENU:
            // Drags on the main menu move the logo sprite, and the latest y is kept in prev.
            logoSprite.move(t.x(), t.y());
            prev = (int) t.getY();

            break;
        }

    }

    /**
     * Images fetched through this override get the gfx/ prefix.
     */
    @Override
    public LImage getImage(String name) {
        return CTool.getImage(IMAGEBASEPATH + name);
    }

    private void touchKeylevel() {
        LImage img = CTool.getImage("level/lopen0.png");
        int icw = img.getWidth();
        int ich = img.getHeight();

        // Uses the same geometry as showLevel but moves each origin to the image's top-left, so
        // each touch rectangle matches the drawn image.
        int cw = LSystem.MAX_SCREEN_WIDTH / 3;
        int cx = cw / 2;
        int cy = LSystem.MAX_SCREEN_HEIGHT / 2 + 5;
        cx -= icw / 2;
        cy -= ich / 2;
        for (int i = 0; i < 3; i++) {
            // level keys start at 100
            addKey(i + 100, cx, cy, icw, ich);

            cx += cw;
        }

    }

    /**
     * selectlevelIndex is the key minus 100, so level keys 100 to 102 map to 0 to 2. Every key, a
     * level or not, then enters the screen at index 1.
     */
    public boolean keyLevel(int key, int index) {
        selectlevelIndex = key - 100;
        switch (key) {
        default:
            runIndexScreen(1);
            break;
        }

        return false;
    }

    /**
     * delete true wipes the save before play starts.
     */
    public void inGame(boolean delete) {
        // The save is wiped, when asked, before startGame, so the new game does not see it.
        if (delete) {
            GameRms.getInstance().gameOver(null);
        }
        game.startGame();
        runIndexScreen(1);
    }

    /**
     * Angle of the start-animation glow in degrees, kept in 0 to 358 by the modulo in
     * showStartAnim.
     */
    private int rotation = 0;

    /**
     * Loads gfx/0 followed by the index, so index 2 gives gfx/02.png, centred at 270,505.
     */
    private void drawTaozi(LGraphics g, int index) {
        CTool.draw(g, CTool.getImage(IMAGEBASEPATH + "0" + index + ".png"), 270,
                505, CTool.HCENTERVCENTER);
    }

    /**
     * Re-initialised after a successful buy or a shop selection, then positioned and drawn by
     * showShop.
     */
    StringLayout shopinfo = new StringLayout();

    MainView[] mainView;

    LogoSprite logoSprite;

    FeiChe feiChe;

}
