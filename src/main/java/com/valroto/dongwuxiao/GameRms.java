/*
 * Keeps the game's lasting state in Android SharedPreferences and mirrors it in in-memory arrays
 * and fields: the ranking, item counts, current score and gate, the saved board, and the
 * timed-mode board with its arguments. The constructor, reached through getInstance, loads every
 * value from storage. Each setter updates memory and then commits the matching keys at once.
 * gamePause, gameWin and gameOver take a GameScreen and route its score, gate and board through
 * these setters. The board getters return null unless the stored save flag says a save exists.
 */
package com.valroto.dongwuxiao;

import android.content.SharedPreferences;

import com.valroto.dongwuxiao.base.Daoju;
import com.valroto.dongwuxiao.screen.GameScreen;

import org.loon.framework.android.game.core.LSystem;

/**
 * 游戏Rms存储类
 * 本类存储游戏的基本信息
 * 用于玩家暂停游戏后继续游戏
 */
public class GameRms {

	/**
	 * Shared instance built lazily by getInstance; the public constructor can still create more
	 * instances, and each one reloads from storage.
	 */
	private static GameRms instance = null;

	private SharedPreferences sharedPreferences = null;
	SharedPreferences.Editor editor = null;

	/**
	 * A cell holds -1 when empty; initLoad uses -1 as the default for unsaved cells and setBlock
	 * uses it as the reset value.
	 */
	private int[][] blockData;// 保存地图数据
	private int[][] blockXsData;// 保存限时模式地图数据
	private int[] xsArg;// 保存限时模式地图相关数据
	private int[] rankData;// 保存排行信息
	private int[] daojucount;// 保存道具信息
	private int gate;// 保存关卡
	private int score;// 保存分数
	boolean hasSave = false;// 保存的数据是否为空

	public int[] getXsArg() {
		return xsArg;
	}

	/**
	 * 获取对象单例模式
	 * 
	 * @return GameRms 游戏存储类，用来存储游戏的相关信息
	 */
	public static GameRms getInstance() {
		if (instance == null) {
			instance = new GameRms();
		}
		return instance;
	}

	/**
	 * 本类唯一构造器
	 * 
	 */
	public GameRms() {
		/**
		 * 目前布局最大为10 *10
		 */
		blockData = new int[10][10];
		blockXsData = new int[10][10];
		xsArg = new int[4];
		rankData = new int[8];
		daojucount = new int[8];
		gate = 0;
		score = 0;
		hasSave = false;
		// sharedPreferences is still null here in every new object, so this branch always runs: it
		// opens the store with mode 0 (private) and fills all arrays through initLoad.
		if (sharedPreferences == null) {
			sharedPreferences = LSystem.getActivity().getSharedPreferences(
					"houpingxxk002", 0);// 获得android的存储系统
			editor = sharedPreferences.edit();// 获得编辑器
			initLoad();// 初始加载
		}
	}

	/**
	 * 初始化加载数据
	 */
	private void initLoad() {
		for (int i = 0; i < rankData.length; i++) {
			rankData[i] = sharedPreferences.getInt("rank" + i, 0);
		}
		for (int i = 0; i < daojucount.length; i++) {
			daojucount[i] = sharedPreferences.getInt("prop" + i, 0);
		}
		score = sharedPreferences.getInt("currscore", 0);
		gate = sharedPreferences.getInt("gate", 0);
		for (int i = 0; i < blockData.length; i++) {
			for (int j = 0; j < blockData[i].length; j++) {
				// Each key joins the two indexes as digits, e.g. row 1, column 2 gives block12;
				// with both indexes below 10 every cell gets a distinct key.
				blockData[i][j] = sharedPreferences.getInt("block" + i + j, -1);
			}
		}
		// 加载限时模式数据
		for (int i = 0; i < blockData.length; i++) {
			for (int j = 0; j < blockData[i].length; j++) {
				blockXsData[i][j] = sharedPreferences.getInt("blocksx" + i + j,
						-1);
			}
		}
		// 加载限时相关的数据
		for (int i = 0; i < xsArg.length; i++) {
			xsArg[i] = sharedPreferences.getInt("xsArg" + i, 0);
		}
		System.out.println("isHasSave()=" + isHasSave());
	}

	/**
	 * 获取当前游戏分数
	 * 
	 * @return 当前游戏分数
	 */
	public int getCurrScore() {
		return score;
	}

	/**
	 * 设置当前游戏分数
	 * 
	 * @param score
	 */
	public void setCurrScore(int score) {
		this.score = score;
		editor.putInt("currscore", score);
		editor.commit();// 保存数据
	}

	/**
	 * 获取当前关卡数
	 * 
	 * @return 当前关卡
	 */
	public int getGate() {
		return gate;
	}

	/**
	 * 设置当前关卡数
	 * 
	 * @param gate
	 */
	public void setGate(int gate) {
		this.gate = gate;
		editor.putInt("gate", gate);
		editor.commit();
	}

	/**
	 * 购买道具
	 * 
	 * @param type 道具种类
	 * @param count 购买数量
	 * @return 购买是否成功
	 */
	public boolean buyDaoju(int type, int count) {
		boolean flag = false;
		// Type -1 means no item and is refused before any indexing. The price is deducted once
		// whatever the count is: with a price of 100, a score of 250 and a count of 3, three items
		// are added and the score becomes 150.
		if (type != -1 && score >= Daoju.DaojuPrice[type]) {
			daojucount[type] += count;
			score -= Daoju.DaojuPrice[type];
			// setCurrScore commits the new score before the item count is written.
			setCurrScore(score);
			editor.putInt("prop" + type, daojucount[type]);
			editor.commit();
			flag = true;
		}
		return flag;
	}

	/**
	 * 奖励道具
	 * 
	 * @param type
	 * @param count
	 * @return
	 */
	public boolean jiangliDaoju(int type, int count) {
		boolean flag = false;
		// Needs the same score as a purchase, but the score is left unchanged.
		if (type != -1 && score >= Daoju.DaojuPrice[type]) {
			daojucount[type] += count;
			editor.putInt("prop" + type, daojucount[type]);
			editor.commit();
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取道具 int[] 当前拥有的道具
	 */
	public int[] getProps() {
		// Returns the internal array itself, as getDaojucount does, so a caller's writes change
		// this state without reaching storage.
		return daojucount;
	}

	public int[] getDaojucount() {
		return daojucount;
	}

	/**
	 * 使用道具
	 * 
	 * @param type
	 *            道具种类
	 */
	public void useDaoju(int type) {
		daojucount[type]--;
		editor.putInt("prop" + type, daojucount[type]);
		editor.commit();
	}

	/**
	 * 游戏暂停
	 */
	public void gamePause(GameScreen game) {
		// Classic mode stores score, gate and board and raises the save flag; any other mode
		// writes only the timed-mode keys with flag 1, leaving the classic save as it was.
		if (game.getMode() == GameScreen.M_JianD) {
			setCurrScore(game.gameInfo.getScore());
			setGate(game.gameInfo.getGate());
			setBlock(game.blockManager.getBlockData());
			setHasSave(true);
		} else {
			setSXArg(1, game.gameInfo.getRemainTime(), game.gameInfo.getScore());
			setBlockSX(game.blockManager.getBlockData());
		}
	}

	/**
	 * 游戏结束
	 */
	public void gameOver(GameScreen game) {
		if (game == null) {// 无游戏对象时使用已保存的分数
			saveScore(getCurrScore());
		} else
			saveScore(game.gameInfo.getScore());
		// After the final score is ranked, the classic save is wiped: score and gate become 0,
		// every cell -1, every item count 1, and the flag false. Timed-mode data is not touched.
		setCurrScore(0);
		setGate(0);
		setBlock(null);
		setDaoju(null);
		setHasSave(false);
	}

	/**
	 * 重置道具
	 * 
	 * @param data
	 */
	private void setDaoju(int[] data) {
		if (data == null)// 若数据为空，重置道具均为1
		{
			for (int i = 0; i < daojucount.length; i++) {
				daojucount[i] = 1;
				editor.putInt("prop" + i, daojucount[i]);
			}
		} else {
			for (int i = 0; i < daojucount.length; i++) {
				daojucount[i] = data[i];
				editor.putInt("prop" + i, daojucount[i]);
			}
		}
		// All keys are put first and then committed once.
		editor.commit();
	}

	/**
	 * 重置地图数据
	 * 
	 * @param block
	 */
	private void setBlock(int[][] block) {
		if (block == null) {// 若数据为空重置所有地图数据为-1
			for (int i = 0; i < blockData.length; i++) {
				for (int j = 0; j < blockData[i].length; j++) {
					blockData[i][j] = -1;
				}
			}
		} else {
			for (int i = 0; i < blockData.length; i++) {
				for (int j = 0; j < blockData[i].length; j++) {
					// Only the first 10 by 10 cells are copied, so block needs at least that many
					// rows and columns.
					blockData[i][j] = block[i][j];
				}
			}
		}
		// Keys are written after the copy, so storage matches blockData, including after a reset.
		for (int i = 0; i < blockData.length; i++) {
			for (int j = 0; j < blockData[i].length; j++) {
				editor.putInt("block" + i + j, blockData[i][j]);
			}
		}
		editor.commit();
	}

	/***
	 * 存储限时模式地图
	 * 
	 * @param block
	 */
	private void setBlockSX(int[][] block) {
		if (block == null) {// 若数据为空重置所有地图数据为-1
			for (int i = 0; i < blockXsData.length; i++) {
				for (int j = 0; j < blockXsData[i].length; j++) {
					blockXsData[i][j] = -1;
				}
			}
		} else {
			for (int i = 0; i < blockXsData.length; i++) {
				for (int j = 0; j < blockXsData[i].length; j++) {
					blockXsData[i][j] = block[i][j];
				}
			}
		}
		for (int i = 0; i < blockXsData.length; i++) {
			for (int j = 0; j < blockXsData[i].length; j++) {
				editor.putInt("blocksx" + i + j, blockXsData[i][j]);
			}
		}
		editor.commit();
	}

	/***
	 * 
	 * @param has是否启动限时模式
	 * @param time限时模式关卡限时
	 * @param score
	 *            限时模式存储得分数
	 */
	public void setSXArg(int has, int time, int score) {
		// Slot 0 is the save flag, 1 the best timed score, 2 the time and 3 the current score.
		// Slot 1 only rises: a best of 300 with a score of 250 stays 300, and with 400 it becomes
		// 400. Flag 0 clears slot 3 but keeps the best score.
		xsArg[0] = has;
		xsArg[1] = xsArg[1] < score ? score : xsArg[1];
		xsArg[2] = time;
		xsArg[3] = score;
		if (has == 0)
			xsArg[3] = 0;
		for (int i = 0; i < xsArg.length; i++) {
			editor.putInt("xsArg" + i, xsArg[i]);
		}
		editor.commit();
	}

	/**
	 * 游戏胜利
	 */
	public void gameWin(GameScreen game) {
		setCurrScore(game.gameInfo.getScore());
		// Stores the next gate and clears the board with the flag set, so continuing starts a
		// fresh board one gate on; winning gate 2 stores 3.
		setGate(game.gameInfo.getGate() + 1);
		setBlock(null);
		setHasSave(true);
	}

	/**
	 * 存储得分
	 * 
	 * @param score
	 *            游戏得分
	 */
	private void saveScore(int score) {
		// Scanning upward from the last slot, each slot that is empty (0) or lower than the new
		// score moves down one place, so the lowest entry drops off; a score below every entry of a
		// full ranking changes nothing. Example: [500,300,200,0,...] with 250 gives
		// [500,300,250,200,0,...].
		for (int i = rankData.length - 1; i >= 0; i--) {
			if (rankData[i] == 0 || rankData[i] < score) {
				if (i < rankData.length - 1) {
					rankData[i + 1] = rankData[i];
				}
				rankData[i] = score;
			} else {
				break;
			}
		}
		// Every slot is rewritten, not only the ones that moved.
		saveRank();
	}

	/**
	 * 保存排行榜
	 */
	private void saveRank() {
		for (int i = 0; i < rankData.length; i++)
			editor.putInt("rank" + i, rankData[i]);
		editor.commit();
	}

	/**
	 * 是否已有保存数据
	 */
	public boolean isHasSave() {
		// Reads the flag from storage on each call instead of relying on the field.
		hasSave = sharedPreferences.getBoolean("save", false);
		return hasSave;
	}

	/***
	 * 是否有限时模式保存数据
	 * 
	 * @return
	 */
	public boolean isXsHasSave() {
		// Reloads slot 0 from storage and overwrites the in-memory value; only 1 counts as a timed
		// save.
		xsArg[0] = sharedPreferences.getInt("xsArg0", 0);
		if (xsArg[0] == 1)
			return true;
		else
			return false;
	}

	/**
	 * 设置保存数据标志
	 * 
	 * @param hasSave
	 */
	public void setHasSave(boolean hasSave) {
		this.hasSave = hasSave;
		editor.putBoolean("save", hasSave);
		editor.commit();
	}

	/***
	 * 获取限时模式地图数据
	 * 
	 * @return
	 */
	public int[][] getBlockXSData() {
		// Returns the live array, not a copy, or null when the timed flag is not 1.
		if (isXsHasSave())
			return blockXsData;
		else
			return null;
	}

	/**
	 * 获取地图数据
	 * 
	 * @return 地图数据 int[][]
	 */
	public int[][] getBlockData() {
		// Returns the live array only while the stored save flag is true.
		if (isHasSave()) {
			return blockData;
		} else
			return null;
	}

	/**
	 * 获取得分排行数据
	 * 
	 * @return
	 */
	public int[] getRankData() {
		return rankData;
	}
}
