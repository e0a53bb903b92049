/*
 * Holds the game's shared settings: fixed sizes, a 480x800 layout, three fonts, direction codes,
 * price tables and position grids. It also keeps a global pause flag and a key-id counter. A
 * single lazily created instance carries the values that can be changed: about text, help text,
 * default font and the store name. Static members work without the instance; the changeable values
 * are reached through getConfig().
 */
package com.valroto.common;

import com.valroto.dongwuxiao.GameRms;
import com.valroto.dongwuxiao.screen.view.CommView;

import org.loon.framework.android.game.core.graphics.LFont;

public class Config {
	
	public static final int PAI_WIDTH_DA = 48;//牌的宽度
	public static final int PAI_HEIGHT_DA = 48;//牌的高度
	public static final int PAI_WIDTH_XIAO = 28;//小牌的宽度
	public static final int PAI_HEIGHT_XIAO = 28;//小牌的高度
	
	private static Config config;
	
	public static final GameRms RMS = GameRms.getInstance();
	public static final LFont Font27 = LFont.getFont(27);
	public static final LFont Font20 = LFont.getFont(20);
	public static final LFont Font30 = LFont.getFont(30);
	
	public static final int LWIDTH=480;
	public static final int LHEIGHT=800;
	
	public static CommView commView = new CommView();
	
	//游戏是否处于暂停控制
	private static boolean pause = false;
	
	//游戏方向
	public static final int DirUp = 0;
	public static final int DirDown = 1;
	public static final int DirLeft = 2;
	public static final int DirRight = 3;
	
	
	/**
	 * getKeyId hands out this value and then adds one, so the first call returns 300 and the next
	 * returns 301.
	 */
	private static int TOUCHKEYID = 300;
	
	//道具价格表
	public static final int[] DaojuPrice = {300, 400, 500, 600, 700};
	//牌型数字倍数表
	public static final int[] PaiXingPrice = {300, 400, 500, 600, 700};
	
	private String aboutInfo = null;
	
	private String helpInfo = null;
	
	private LFont defaultFont = Font27;
	
	private String rmsName = "abcd0123456";
	
	/**
	 * Three rows of nine entries: each value from 1 to 21 appears exactly once, and the six
	 * remaining cells are 0.
	 */
	public static final int[][] GateValue = new int[][]{
		{1, 0,  13, 19, 5,  0,  16, 21, 9},
		{14, 2,  0,  4,  12, 6,  10, 8,  0},
		{0,  15, 3,  20, 17, 11, 7,  0,  18}
	};
	
	/**
	 * Twenty-one x,y pairs, seven for each of the left, right and bottom groups marked below.
	 */
	public static final int[][] MAKEUPGOODPOS = new int[][]{
		//左边排列的道具的位置
		{40, 85},
		{125, 85},
		{40, 170},
		{125, 170},
		{40, 255},
		{125, 255},
		{40, 330},
		//右边排列的道具的位置
		{600, 85},
		{685, 85},
		{600, 170},
		{685, 170},
		{600, 255},
		{685, 255},
		{600, 330},
		//下面排列的道具的位置
		{120, 400},
		{200, 400},
		{280, 400},
		{360, 400},
		{440, 400},
		{520, 400},
		{600, 400},
	};
	
	
	private Config() {
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Config getConfig() {
		if (config == null) {
			config = new Config();
		}
		return config;
	}

	public static void setPause(boolean p) {
		pause = p;
	}

	public static boolean isPause() {
		return pause;
	}

	public String getAboutInfo() {
		// The built-in text is returned while aboutInfo is null, so passing null to setAboutInfo
		// brings the default back.
		return aboutInfo == null ?
					"客服邮箱：\n" +
					"service@mail.example\n" +
					"版本：V1.0\n" +
					"开发商：示例工作室" :
					aboutInfo;
	}

	public void setAboutInfo(String aboutInfo) {
		this.aboutInfo = aboutInfo;
	}

	public String getHelpInfo() {
		return helpInfo == null ? 
					"示例工作室" :
					helpInfo;
	}

	public void setHelpInfo(String helpInfo) {
		this.helpInfo = helpInfo;
	}

	public LFont getDefaultFont() {
		return defaultFont;
	}

	public void setDefaultFont(LFont defaultFont) {
		this.defaultFont = defaultFont;
	}

	public String getRmsName() {
		return rmsName;
	}

	public void setRmsName(String rmsName) {
		this.rmsName = rmsName;
	}
	
	public static int getKeyId(){
		return TOUCHKEYID++;
	}
	
}
