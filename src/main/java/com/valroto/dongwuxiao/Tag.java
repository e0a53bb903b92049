package com.valroto.dongwuxiao;

/**
 * 游戏中罗列了各种状态，游戏中各个页面对应的各个状态
 * 
 */
public interface Tag {

	/** 游戏状态的枚举变量 */
	public  static  enum TagID {
		/**
		 * This enum is separate from the byte constants below, so its ordinals need not match
		 * them.
		 */
		NONEID, SELEVTSOUND, SHOWLOGO, MAINMENU, LOADING, PLAYING, GAMERESULT, HELP, ABOUT, SELECTLEVEL, SHOP, RANK, STARTANIM,OPTION
	};

	public static byte TSelectSound = 0;// 音乐音效设置页面
	public static byte TCover = 2;// 游戏封面
	public static byte TFlash = 3;// 闪屏
	public static byte TMainmenu = 4;// 游戏主页面
	public static byte THelp = 5;
	public static byte TAbout = 6;
	public static byte TOption = 7;// 游戏Option界面
	public static byte TLoading = 8;
	public static byte TPlaying = 9;// 游戏状态
	public static byte TRanking = 10;// 游戏排行状态
	public static byte TSelectGate = 11;// 游戏选择关卡状态
	public static byte TGameResult = 12;// 游戏结果状态
	public static byte TInitGame = 50;
	/**
	 * Interface fields are implicitly static and final, so none of these can be reassigned.
	 */
	public static byte Togo = 1;

	// 按钮精灵
	byte BNull = -1;
	byte BMenu=0; // 游戏菜单
	byte BBack = 1; // alert关闭
	byte BOk = 2; // 操作确定
	byte BExit = 3; // 游戏退出
	byte BHelp = 3; // 帮助
	byte BSkill = 4; // 技能
	byte BContinue = 5; // 继续游戏, alert继续
	byte BYes = 6; // 是
	byte BNo = 7; // 否
	byte BDelete = 8; //删除
	byte BGiveup = 9; //放弃
}
