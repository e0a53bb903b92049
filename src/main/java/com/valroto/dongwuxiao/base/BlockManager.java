/*
 * Keeps a 10 by 10 grid of fruit blocks and runs a same-colour elimination game on it. A tap goes
 * to eventBomb, which either applies the selected item or marks the tapped block's connected group
 * through checkClear and searchSame; a second tap on a marked block sets a flag that the next
 * update acts on. update then removes the group, waits out destroyState, compacts the grid with
 * trimDown and trimMiddle, and ends the game through checkClearPoint when no adjacent pair is
 * left. At game over, later timer ticks remove the leftover blocks and settle the bonus and the
 * win or loss. draw renders the tip text, blocks, bomb and refresh animations, and stars.
 */
package com.valroto.dongwuxiao.base;

import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.dongwuxiao.GameRms;
import com.valroto.dongwuxiao.SoundsResources;
import com.valroto.dongwuxiao.screen.GameScreen;

import java.util.Enumeration;
import java.util.Vector;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimer;
import org.loon.framework.android.game.core.timer.LTimerContext;

public class BlockManager {
	/**
	 * Indexed [row i][column j]; a null cell is empty, and each Block's row and column must be
	 * kept in step through setCi and setCj whenever it moves.
	 */
	Block[][] blocks = null;
	private boolean gameResult = false;
	private boolean gameOver = false;
	public final static int B_HROW=10;//水果行
	public final static int B_VROW=10;//水果列

	public final static int B_HEIGHT=46;//水果高度
	public final static int B_WIDTH=46;//水果宽度

	public final static int StartX=34;//水果起始位置x
	public final static int StartY=263;//水果起始位置y


	/**
	 * Only meaningful after a checkClearPoint call that found no move, since the scan counts
	 * JS_Comm blocks and stops at the first clearable one.
	 */
	private int remainBlock=0;
	private int remainBlockClearCount=0;
	GameRms gRms=GameRms.getInstance();
	StarManager starManager=null;
	private float gameFrameTime = 0;
	/**
	 * Paces the end-of-game removal of leftover blocks to one per timer action.
	 */
	LTimer timer = new LTimer(200);
	/**
	 * The bonus starts at remainScore and loses remainValue per leftover block, with remainValue
	 * growing by 20 each time: 2000 - 100 = 1900, then 1900 - 120 = 1780, and so on down to a
	 * floor of 0.
	 */
	private int remainValue=0;
	private int remainScore=0;

	/**
	 * Grid positions as {row, column} pairs of every group of two or more found by the last
	 * checkClear.
	 */
	private Vector<int[]> vTmpClear = new Vector<int[]>();// 消除方块集合临时
	/**
	 * 可以消除的类型
	 */
	private int tmtype = 0;
	/**
	 * 整理方块动画动画
	 */
	private float trimState = 0;
	/**
	 * 方块消除动画动画
	 */
	private  float destroyState = 0;
	/**
	 * 变化方块
	 */
	private Block reflashBlock = null;
	/**
	 * Set by a tap on an already marked block; the removal itself runs later in update.
	 */
	private boolean eventxiao = false;
	private int currClearType = 0;
	/**
	 * Size of the marked group, used for the score; set to -1 when an item is used so no score is
	 * paired with it.
	 */
	private int currCount = 0;// 当前消除成功，消除的个数
	String tipText = null;
	GameScreen scene;

	/**
	 * Centre y of row i: row 2 gives 263 + 2 * 46 = 355.
	 */
	public static int getY(int i){
		return StartY+i*B_HEIGHT;
	}
	public static int getX(int j){
		return StartX+j*B_WIDTH;
	}


	public BlockManager(GameScreen scene) {
		this.scene = scene;
		starManager = StarManager.starManager;
	}

	/**
	 * A null data array or one holding only -1 cells gets a random board; otherwise cells holding
	 * -1 stay empty. The per-mode settings come after the board is built.
	 */
	public void init(int[][] data) {
		blocks = new Block[B_HROW][B_VROW];
		starManager.init();
		gameResult = false;
		gameOver = false;
		vTmpClear.clear();
		reflashBlock = null;
		bombBlock=null;
		eventxiao = false;

		setTipTextStr(0);
		if(scene.getMode()==GameScreen.M_JianD){
			if (data == null) {
				for (int i = 0; i < blocks.length; i++)
					for (int j = 0; j < blocks[i].length; j++) {
						blocks[i][j] = new Block(i, j, this, LSystem.getRandom(0, 4));
					}
			} else {
				// The break leaves only the inner loop, but any value other than -1 is enough to
				// mark the board as not empty.
				boolean full = true;
				for (int i = 0; i < data.length; i++) {
					for (int j = 0; j < data[i].length; j++) {
						if (data[i][j] != -1) {
							full = false;
							break;
						}
					}
				}
				if (full) {
					// The recursive call rebuilds blocks, resets the state and fills randomly; in
					// M_JianD mode the bonus setup below still runs afterwards.
					init(null);
				} else {
					for (int i = 0; i < blocks.length; i++) {
						for (int j = 0; j < blocks[i].length; j++) {
							if (data[i][j] != -1) {
								blocks[i][j] = new Block(i, j, this, data[i][j]);
							}
						}
					}
				}
			}
			remainValue=100;
			remainScore=2000;
			// A loaded or random board may have no adjacent pair, which ends the game at once.
			if(!checkClearPoint()){
				setGameOver(true);
			}

		}else{
			if (data != null) {
				boolean full = true;
				for (int i = 0; i < data.length; i++) {
					for (int j = 0; j < data[i].length; j++) {
						if (data[i][j] != -1) {
							full = false;
							break;
						}
					}
				}
				if (full) {
					init(null);
				} else {
					for (int i = 0; i < blocks.length; i++) {
						for (int j = 0; j < blocks[i].length; j++) {
							if (data[i][j] != -1) {
								blocks[i][j] = new Block(i, j, this, data[i][j]);
							}
						}
					}
				}
			}else {
				for (int i = 0; i < blocks.length; i++) {
					for (int j = 0; j < blocks[i].length; j++) {
						blocks[i][j] = new Block(i, j, this, LSystem.getRandom(0, 4));
					}
				}
			}

		}

	}

	/**
	 * Order within a frame: block animations, then the game-over countdown, then the removal
	 * delay, then compaction and the move check, then a pending removal.
	 */
	public void update(LTimerContext context) {
		if(gameResult)
			return;

		scene.gameInfo.update(context.timeSinceLastUpdate);
		for (int i = 0; i < blocks.length; i++)
			for (int j = 0; j < blocks[i].length; j++) {
				if (blocks[i][j] != null)
					blocks[i][j].update(context);
			}

		if(isGameOver()){
			// First phase: each tick removes one leftover block and returns, for up to 15 ticks;
			// setRemainBlock refreshes the count shown.
			if(timer.action(context)){
				//不完美奖励
				for (int i = 0; remainBlockClearCount < 15&& remainBlock >= 0 && i < blocks.length; i++)
					for (int j = 0; j < blocks[i].length; j++) {
						if (blocks[i][j] != null) {
							remainScore -= remainValue;
							if (remainScore <= 0)
								remainScore = 0;
							remainValue += 20;
							starManager.addStar(blocks[i][j]);
							SoundsResources.playSound("click.mp3",0);
							blocks[i][j] = null;
							remainBlockClearCount++;
							remainBlock--;
							setRemainBlock();
							return;
						}
					}
				// Once 15 have gone, the next tick removes all remaining blocks at once, each
				// still charged against the bonus, then the bonus is added and the result is
				// decided by comparing score with goal.
				for (int i = 0; i < blocks.length; i++)
					for (int j = 0; j < blocks[i].length; j++) {
						if (blocks[i][j] != null) {
							remainScore -= remainValue;
							if (remainScore <= 0)
								remainScore = 0;
							remainValue += 20;
							starManager.addStar(blocks[i][j]);
							SoundsResources.playSound("click.mp3",0);
							blocks[i][j] = null;
							remainBlockClearCount++;
							remainBlock--;
							setRemainBlock();
						}
					}
				scene.gameInfo.addScore(remainScore);
				remainBlockClearCount=0;
				setRemainBlock();
				if(scene.gameInfo.getScore()>=scene.gameInfo.getGoalScore()){
					SoundsResources.playSound("win.mp3",0);
					setGameResult(true);
				}else{
					SoundsResources.playSound("gameover.mp3",0);
					setGameResult(false);
				}

			}

			return;
		}

		// destroyState only delays compaction; eventXiao has already removed the marked blocks.
		if (destroyState > 0) {
			destroyState -= context.timeSinceLastUpdate;
			if (destroyState <= 0) {
				for (int i = 0; i < blocks.length; i++)
					for (int j = 0; j < blocks[i].length; j++) {
						if (blocks[i][j] != null
								&& blocks[i][j].getState() == Block.JS_Clear) {
							blocks[i][j] = null;
						}
					}
				trimState = 0.1f;
			}
		}

		// trimState is zeroed and tested right away, so any positive value triggers compaction in
		// the same update.
		if (trimState > 0) {
			trimState = 0;
			if (trimState <= 0) {
				if(scene.getMode()==GameScreen.M_XianS){
					autoAddBlock();
				}
				// Each trimDown pass moves blocks down one row, so it repeats until nothing moves;
				// trimMiddle likewise repeats until no empty column is closed.
				while (trimDown()) {
					// 整理方块
				}
				while (trimMiddle()) {
					//中间的方块 整理
				}
				if(!checkClearPoint()){
					setGameOver(true);
				}
			}
		}
		if (eventxiao) {
			eventXiao();
		}
	}

	/**
	 * 检查可以消除的方块
	 */
	public int checkClear() {
		// For each JS_Active block, a search spreads outward one layer per searchSame call until
		// the queue is empty.
		vTmpClear.removeAllElements();
		Vector<int[]> v = new Vector<int[]>();// 检测队列
		Vector<int[]> tmpc = new Vector<int[]>();// 可消除队列

		for (int i = 0; i < B_HROW; i++) // 遍历所有方块
		{
			for (int j = 0; j < B_VROW; j++) {
				if (blocks[i][j] != null
						&& blocks[i][j].getState() == Block.JS_Active) {
					v.removeAllElements();
					tmpc.removeAllElements();
					v.addElement(new int[] { i, j });
					tmtype = blocks[i][j].getType();
					while (v.size() != 0) {
						searchSame(v, tmpc, tmtype);
					}
					// Only groups of at least two count; a lone block is set back to JS_Comm so it
					// is neither marked nor removable.
					if (tmpc.size() >= 2) {// 当至少有2个方块可以消除的，将添加到的可消除方块队列
						for (Enumeration<int[]> e = tmpc.elements(); e
								.hasMoreElements();) {
							vTmpClear.addElement(e.nextElement());
						}
					} else {// 将此消除队列的方块重置为普通状态
						for (Enumeration<int[]> e = tmpc.elements(); e
								.hasMoreElements();) {
							int[] p = e.nextElement();
							blocks[p[0]][p[1]].setState(Block.JS_Comm);
						}
						tmpc.removeAllElements();
					}
				}
			}
		}
		return vTmpClear.size();
	}

	/**
	 * 查找相同的方块
	 */
	private void searchSame(Vector<int[]> v, Vector<int[]> tmp, int type) {
		// Handles only the entries queued before this call; neighbours queued now wait for the
		// next call.
		int size = v.size();
		while (size > 0) {
			size--;
			int[] tpos = v.elementAt(0);
			v.removeElementAt(0);

			if (blocks[tpos[0]][tpos[1]] != null) {
				int r = blocks[tpos[0]][tpos[1]].compareClear(type);
				// A result of 1 or 0 marks the block for clearing, but only 1 spreads the search
				// to the four neighbours.
				if (r == 1 || r == 0) {
					// When the search type is above 9, it is replaced by the first matching
					// block's type, and the next call searches with that.
					if (tmtype > 9) {
						tmtype = blocks[tpos[0]][tpos[1]].getType();
					}
					blocks[tpos[0]][tpos[1]].setState(Block.JS_Clear);
					tmp.addElement(tpos);
					if (r == 1) {

						if (checkPos(tpos[0] - 1, tpos[1]))
							v.addElement(new int[] { tpos[0] - 1, tpos[1] });
						if (checkPos(tpos[0] + 1, tpos[1]))
							v.addElement(new int[] { tpos[0] + 1, tpos[1] });
						if (checkPos(tpos[0], tpos[1] - 1))
							v.addElement(new int[] { tpos[0], tpos[1] - 1 });
						if (checkPos(tpos[0], tpos[1] + 1))
							v.addElement(new int[] { tpos[0], tpos[1] + 1 });
					}
				}
			}
		}

	}

	/**
	 * 检查位置
	 */
	private boolean checkPos(int ci, int cj) {
		// True only for a cell inside the grid that holds a block.
		return ci >= 0 && ci < B_HROW && cj >= 0 && cj < B_VROW && blocks[ci][cj] != null;
	}

	/**
	 * In each column, every block above the lowest empty cell drops one row: with row 9 empty, A
	 * in row 8 and B in row 7, A moves to 9 and B to 8. Moved blocks go back to JS_Comm.
	 */
	public boolean trimDown() {
		boolean r = false;
		boolean hr = false;
		for (int j = 0; j < B_VROW; j++) {
			hr = false;
			for (int i = B_HROW - 1; i >= 0; i--) {
				// Until the first empty cell from the bottom is found, blocks are already resting
				// and stay put.
				if (hr == false) {// 从下往上找到第一个空位
					if (blocks[i][j] == null)
						hr = true;
				} else {
					if (blocks[i][j] != null) {
						r = true;
						// 需要向下刷新
						blocks[i + 1][j] = blocks[i][j];
						blocks[i + 1][j].setState(Block.JS_Comm);
						blocks[i + 1][j].setCi(i + 1);
						blocks[i][j] = null;
					}
				}

			}
		}
		return r;
	}

	/**
	 * Empty columns are closed toward the centre: for an empty column in 0..4 the columns to its
	 * left shift right by one, and for one in 5..9 the columns to its right shift left. Returns
	 * true only if a block actually moved.
	 */
	public boolean trimMiddle() {
		int middleV=5;

		boolean r = false;
		for (int j = 0; j < middleV; j++) {
			boolean check = true;
			for (int i = B_HROW - 1; i >= 0 && check; i--) {
				if (checkPos(i,j)) {
					check = false;
				}
			}
			// Copies run from column j down to 1, so each source column is read before it is
			// overwritten; column 0 is emptied last.
			if(check){
				//整理左侧
				for (int k = j; k>=0; k--) {
					for (int i = B_HROW - 1; i >= 0; i--) {
						if(k>0){
							if(blocks[i][k-1]!=null)
								r=true;
							blocks[i][k]=blocks[i][k-1];
							if(blocks[i][k]!=null)
								blocks[i][k].setCj(k);
						}else{
							blocks[i][k]=null;
						}
					}
				}
			}
		}

		for (int j = middleV; j < B_VROW; j++) {
			boolean check = true;
			for (int i = B_HROW - 1; i >= 0 && check; i--) {
				if (checkPos(i,j)) {
					check = false;
				}
			}
			// The mirror case copies from the left, so column k+1 is read before it is
			// overwritten, and column 9 is emptied.
			if(check){
				//整理右侧
				for (int k = j;  k< B_VROW; k++) {
					for (int i = B_HROW - 1; i >= 0; i--) {
						if(k+1<B_VROW){
							if(blocks[i][k+1]!=null)
								r=true;
							blocks[i][k]=blocks[i][k+1];
							if(blocks[i][k]!=null)
								blocks[i][k].setCj(k);
						}else{
							blocks[i][k]=null;
						}
					}
				}
			}
		}
		return r;
	}

	/**
	 * 处理方块点击事件（使用道具或选择、消除方块）
	 */
	public void eventBomb(Block block) {
		//使用道具
		if(scene.gameInfo.getSelectDaoju()!=-1){
			// With an item selected, a tap on a JS_Clear or JS_Comm block clears all marks. Item 6
			// blows up the tapped block and items below 5 change its type; other indices only
			// clear marks. The selection is dropped either way.
			if (block.getState() == Block.JS_Clear || block.getState() == Block.JS_Comm) {
				for (int i = 0; i < blocks.length; i++)
					for (int j = 0; j < blocks[i].length; j++) {
						if (blocks[i][j] != null) {
							blocks[i][j].setState(Block.JS_Comm);
						}
					}
				setTipTextStr(0);
				currCount=-1;

				if(scene.gameInfo.getSelectDaoju()==6){
					addBomb(block.getCi(),block.getCj());
					gRms.useDaoju(scene.gameInfo.getSelectDaoju());
					scene.gameInfo.mydaoju[scene.gameInfo.getSelectDaoju()].use();
				}else if(scene.gameInfo.getSelectDaoju()<5){
					// 使用类型道具
					reflashBlock = blocks[block.getCi()][block.getCj()];
					reflashBlock.setReFlash();
					reflashBlock.changeCType(scene.gameInfo.getSelectDaoju());
					scene.gameInfo.mydaoju[scene.gameInfo.getSelectDaoju()].use();
					gRms.useDaoju(scene.gameInfo.getSelectDaoju());
				}

			}
			scene.gameInfo.setSelectDaoju(-1);
			return;
		}
		// 消除周边依然亮着的方块
		if (block.getState() == Block.JS_Clear) {
			// The type is stored and the group is removed on the next update, which keeps the
			// current marks.
			eventxiao = true;
			currClearType = block.getType();
			return;
		}
		SoundsResources.playSound("select.mp3",0);
		for (int i = 0; i < blocks.length; i++)
			for (int j = 0; j < blocks[i].length; j++) {
				if (blocks[i][j] != null) {
					blocks[i][j].setState(Block.JS_Comm);
				}
			}
		// The tapped block starts the search as JS_Active; afterwards currCount holds the group
		// size, or 0 when it has no matching neighbour.
		block.setState(Block.JS_Active);
		currCount = checkClear();
		setTipTextStr(currCount);

	}

	/**
	 * 道具事件消除
	 */
	private void eventXiao() {
		if (eventxiao) {
			eventxiao = false;
			// Starts the delay after which update compacts the grid.
			destroyState = 0.2f;// 添加动画消耗

			for (int i = 0; i < blocks.length; i++)
				for (int j = 0; j < blocks[i].length; j++) {
					if (blocks[i][j] != null
							&& blocks[i][j].getState() == Block.JS_Clear) {
						starManager.addStar(blocks[i][j]);
						blocks[i][j] = null;
					}
				}

			setTipTextStr(0);
			// Score is count squared times 5. A true return from addScore in M_JianD mode shows
			// the level message and keeps currCount; otherwise groups above 5 get praise, such as
			// 6 giving 180 points and the lowest message.
			if (scene.gameInfo.addScore(getJiangliScore(currCount))
					&& scene.getMode()==GameScreen.M_JianD) {
				SoundsResources.playSound("eatdia.ogg",0);
				setGoodText("过关了！");
			} else {
				if (currCount > 8) {
					setGoodText("前无古人啊！");
				} else if (currCount > 7) {
					setGoodText("我的神啊！");
				} else if (currCount > 6) {
					setGoodText("太牛X啊！");
				} else if (currCount > 5) {
					setGoodText("哟！不错哦！");
				}
				SoundsResources.playSound("click.mp3",0);
				currCount = 0;
			}
		}
	}

	/**
	 * 使用高级魔法
	 * 
	 */
	private void useMofaDaoju() {
		// Fills empty cells with random blocks from the bottom row up; the count of 8 is checked
		// only between rows, and nothing is compacted afterwards.
		int count = 8;
		int type = 0;

		for (int i = blocks.length - 1; count > 0 && i >= 0; i--)
			for (int j = 0; j < blocks[i].length; j++) {
				if (blocks[i][j] == null) {
					type = LSystem.getRandom(0, 4);
					blocks[i][j] = new Block(i, j, this, type);
					count--;
				}
			}
	}

	/**
	 * 由上方自动添加方块
	 */
	private void autoAddBlock() {
		// New blocks enter only the top row, drawn from y -100. The single trimDown here starts
		// the fall, and the loop in update finishes it.
		for (int j = 0; j < blocks[0].length; j++) {
			if (blocks[0][j] == null) {
				blocks[0][j] = new Block(0, j, this, LSystem.getRandom(0, 4));
				blocks[0][j].setCy(-100);
			}
		}

		trimDown();
	}



	/**
	 * Counts of 0 or 1 show nothing; 4 shows "4个水果= 80分".
	 */
	private void setTipTextStr(int count){
		if(count<=1){
			tipText="";
		}else{
			tipText=count+"个水果= "+getJiangliScore(count)+"分";
		}
	}


	public int getJiangliScore(int count) {
		int base = 5;
		return count * count * base;
	}

	/**
	 * 位置重排
	 */
	private void replacement() {
		// Shuffles the existing blocks among the occupied cells; empty cells stay empty and each
		// block gets its new row and column.
		Vector<Block> vpos = new Vector<Block>();
		for (int i = 0; i < blocks.length; i++)
			for (int j = 0; j < blocks[i].length; j++) {
				if (blocks[i][j] != null)
					vpos.add(blocks[i][j]);
			}
		Block tmp = null;
		for (int i = 0; i < blocks.length; i++)
			for (int j = 0; j < blocks[i].length; j++) {
				if (blocks[i][j] != null) {
					tmp = vpos.elementAt(LSystem.getRandom(0, vpos.size() - 1));
					blocks[i][j] = tmp;
					blocks[i][j].setCi(i);
					blocks[i][j].setCj(j);
					vpos.remove(tmp);
				}
			}
	}
	Block bombBlock=null;
	private int bombIndex=0;
	/**
	 * The block leaves the grid at once but is kept for the explosion animation, which draw
	 * advances.
	 */
	private void addBomb(int i,int j){
		bombBlock=blocks[i][j];
		blocks[i][j]=null;
		bombIndex=0;
	}
	/**
	 * 检查道具是否使用
	 */
	public int checkUseDaoju(int index) {
		System.out.println("index=" + index);
		// Handles the items that need no target block. The inventory entry is taken from the
		// current selection, so the caller must have selected index beforehand. Returns -1 when
		// handled; other indices come back unchanged.
		switch (index) {
		case 5:
			// 位置整理道具
			scene.gameInfo.mydaoju[scene.gameInfo.getSelectDaoju()].use();
			gRms.useDaoju(index);
			replacement();
			scene.gameInfo.setSelectDaoju(-1);
			index = -1;

			break;
		case 7:
			scene.gameInfo.mydaoju[scene.gameInfo.getSelectDaoju()].use();
			gRms.useDaoju(index);
			scene.gameInfo.setSelectDaoju(-1);
			useMofaDaoju();
			index = -1;
			break;
		}
		return index;

	}

	/**
	 * 获取当前关卡方块数据
	 * 
	 */
	public int[][] getBlockData() {
		// The -1 marks for empty cells match what init expects, so this array can be passed back
		// to restore the board.
		int[][] data = new int[B_HROW][B_VROW];
		for (int i = 0; i < blocks.length; i++)
			for (int j = 0; j < blocks[i].length; j++) {
				if (blocks[i][j] == null) {
					data[i][j] = -1;
				} else {
					data[i][j] = blocks[i][j].getType();
				}
			}
		return data;
	}

	/**
	 * Checking only the right and lower neighbours is enough, because every adjacent pair is found
	 * from its upper or left member.
	 */
	public boolean checkClearPoint(){
		remainBlockClearCount=0;
		remainBlock=0;
		for (int i = 0; i < B_HROW; i++) // 遍历所有方块
		{
			for (int j = 0; j < B_VROW; j++) {
				if(blocks[i][j]!=null&&blocks[i][j].getState()==Block.JS_Comm){
					//判断其方块周围是否有相同的方块
					if(canClearBlock(i,j)){
						return true;
					}
					remainBlock++;
				}
			}
		}

		return false;
	}
	/**
	 * Counts a neighbour only when compareClear returns 1, the same value that lets the search
	 * spread.
	 */
	private boolean canClearBlock(int ci,int cj){
		if(blocks[ci][cj]!=null){
			if (checkPos(ci + 1, cj)&&blocks[ci][cj].compareClear(blocks[ci+1][cj].getType())==1) {
				return true;
			}
			if (checkPos(ci , cj+1)&&blocks[ci][cj].compareClear(blocks[ci][cj+1].getType())==1) {
				return true;
			}
			return false;
		}else{
			return false;
		}

	}


	public boolean isGameResult() {
		return gameResult;
	}
	/**
	 * Also reports the result to the scene; update stops doing anything while this flag is true.
	 */
	public void setGameResult(boolean gameResult) {
		this.gameResult = gameResult;
		scene.setWin(gameResult);
	}
	public boolean isGameOver() {
		return gameOver;
	}
	/**
	 * Replaces the tip text with the leftover count that checkClearPoint just set.
	 */
	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
		setRemainBlock();
	}

	public void setRemainBlock(){
		tipText="剩余"+remainBlock+"个水果";
	}
	String goodText=null;
	private int goodScaleIndex=0;
	private float goodScale=1f;
	/**
	 * Starts the message at half scale with a 30-step counter.
	 */
	public void setGoodText(String str){
		goodText=str;
		goodScale=0.5f;
		goodScaleIndex=30;
	}

	/**
	 * The bomb and refresh animations move on once per draw call, so their speed follows the frame
	 * rate.
	 */
	public void draw(LGraphics g) {
		g.setColor(0xffffff);
		g.setFont(LFont.getFont(30));
		g.drawString(tipText,240, BlockManager.StartY-48, CTool.HCENTERTOP);
		for (int i = 0; i < blocks.length; i++)
			for (int j = 0; j < blocks[i].length; j++) {
				if (blocks[i][j] != null) {
					blocks[i][j].draw(g, 0, 0);
				}
			}
		if(bombBlock!=null){
			LImage img=CTool.getImage("block/bomb.png");
			int cw=img.getWidth()/5;
			int ch=img.getHeight();
			g.drawRegion(img,cw*(bombIndex/2), 0, cw, ch, 0, getX(bombBlock.getCj()),getY(bombBlock.getCi()),CTool.HCENTERVCENTER);
			// Two frames per image and five images: bombIndex reaches 10 after the last one, then
			// the bomb is dropped and trimState makes the next update compact the grid.
			if(++bombIndex/2>4){
				bombBlock=null;
				trimState=1;
			}
		}

		// drawReflash returning false ends the refresh animation.
		if(reflashBlock!=null){
			if(!reflashBlock.drawReflash(g)){
				reflashBlock=null;
			}
		}
		if(isGameOver()){
			drawJiangli(g,240,400);
		}
		starManager.draw(g);
	}
	public void drawJiangli(LGraphics g,int cx,int cy){
		g.setColor(0xffffff);
		g.setFont(Config.Font30);

		// M_JianD mode shows the leftover bonus, which shrinks as blocks are removed; other modes
		// show the total score.
		if(scene.getMode()==GameScreen.M_JianD){
			g.drawString("奖励："+remainScore, cx, cy, CTool.HCENTERTOP);

		}else{
			g.drawString("本次得分："+scene.gameInfo.getScore(), cx, cy, CTool.HCENTERTOP);

		}

	}

	/**
	 * Registers every current block with the scene as a touch target.
	 */
	public void addTouchKey() {
		for (int i = 0; i < blocks.length; i++)
			for (int j = 0; j < blocks[i].length; j++) {
				if (blocks[i][j] != null) {
					scene.addKey(blocks[i][j]);
				}
			}
	}

	/**
	 * 根据触摸坐标找到对应方块并处理点击
	 */
	public boolean touchDown(int x, int y) {
		boolean hit = false;
		// Cells are centred on getX/getY, so the grid edge is half a cell before them. With x =
		// 58: (58 - 11 - 1) / 46 = 1. The division rounds down, so touches left of or above the
		// grid give -1 and miss.
		int cj = Math.floorDiv(x - (getX(0) - B_WIDTH / 2) - 1, B_WIDTH);
		int ci = Math.floorDiv(y - (getY(0) - B_HEIGHT / 2) - 1, B_HEIGHT);
		// Touches right of or below the grid give indices of 10 or more and fail the bounds check,
		// as do taps on empty cells; y = 240 gives floorDiv(-1, 46) = -1.
		if (ci >= 0 && cj >= 0 && ci < blocks.length && cj < blocks[0].length && blocks[ci][cj] != null) {
			eventBomb(blocks[ci][cj]);
			hit = true;
		}
		return hit;
	}

}
