/*
 * A grid tile in a match game. The constructor places it above the board, and each update call
 * slides it toward the screen position of its cell (ci, cj), taken from BlockManager. setState
 * moves it between the Comm, Active, Clear and Destroy states. Entering Active or Clear pops the
 * tile up 5 pixels and enlarges it. draw picks plain or scaled rendering by state, and drawReflash
 * plays a short overlay after setReFlash. isOver reports a Destroy block that has reached its
 * target.
 */
package com.valroto.dongwuxiao.base;

import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.dongwuxiao.screen.view.TouchObj;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;

public class Block extends TouchObj
{
	// 方块状态
	public static final byte JS_Active = 3;
	public static final byte JS_Clear = 1;
	public static final byte JS_Comm = 0;
	public static final byte JS_Destroy = 2;

	private byte type = 0;// 小方块的类型

	public int frameIndex = 0;

	public byte state = JS_Comm;

	public static final int FramesClear[] =
	{
			0, 0, 2, 1, 0, 1, 0
	};

	BlockManager manager;

	// 道具
	private boolean daoju = false;

	private int score = 0;// 当前的分数

	// 位置信息 含义：第i行,第j列
	private int ci = 0, cj = 0;

	// 目的地的信息
	private int desx = 0, desy = 0;
	// 当前的坐标
	private int currx = 0, curry = 0;
	// 开始缩放的时刻
	private float scaletime = 0;
	private boolean startmove = true;

	private float touchTimeWait = 0;
	public Block(int i, int j, BlockManager manager, int type)
	{
		super(Config.getKeyId(), "block/di" + type + ".png");
		this.type = (byte) type;
		this.manager = manager;
		if (j % 2 == 0)
		{
			this.setCx(BlockManager.getX(j));
			// Even columns start (11 - i) * 70 pixels above BlockManager.getY(i - 10), and odd
			// columns start (11 - i) * 50 above it. For example, row 3 starts 560 above in an even
			// column but 400 above in an odd one, so neighbouring columns arrive staggered.
			this.setCy(BlockManager.getY(i - 10) - (11 - i) * 70);
		}
		else
		{
			this.setCx(BlockManager.getX(j));
			this.setCy(BlockManager.getY(i - 10) - (11 - i) * 50);
		}

		this.setCi(i);
		this.setCj(j);
		this.score = 1;
		this.setState(JS_Comm);
	}

	public void changeCType(int type)
	{
		// Type and image name change together, so compareClear matches the new type from then on.
		this.name = "block/di" + type + ".png";
		this.type = (byte) type;
	}

	private float scaleValue = 1;
	public void update(LTimerContext timer)
	{
		if ((this.state == JS_Active || this.state == JS_Clear) && scaleValue > 1)
		{
			scaleValue -= 0.02;
			if (scaleValue < 1)
			{
				scaleValue = 1;
			}
		}

		int downspeed = 20;
		// 向目标格子的位置移动
		if (this.getCx() != BlockManager.getX(this.getCj()))
		{
			float diff = BlockManager.getX(this.getCj()) - this.getCx();
			// Only a positive gap above 20 moves at a fixed 20 per frame. Smaller or negative gaps
			// close by half each frame, rounded away from zero, so a gap of 1 closes too.
			if (diff > downspeed)
			{
				setCx(this.getCx() + downspeed);
			}
			else
			{
				setCx(this.getCx() + (int)(diff / 2 + Math.signum(diff) / 2));
			}
		}
		if (this.getCy() != BlockManager.getY(this.getCi()))
		{
			float diff = BlockManager.getY(this.getCi()) - this.getCy();
			// Same rule as for x. A gap of 100 closes in five steps of 20. A gap of 7 closes by
			// (int)(3.5 + 0.5) = 4, then 2, then 1, leaving 0.
			if (diff > downspeed)
			{
				setCy(this.getCy() +  downspeed);
			}
			else
			{
				setCy(this.getCy() + (int)(diff / 2 + Math.signum(diff) / 2));
			}
		}

	}

	public boolean isStartmove()
	{
		return startmove;
	}

	public byte getState()
	{
		return state;
	}

	public void setState(byte state)
	{
		this.state = state;
		this.frameIndex = 0;
		if (state == JS_Active)
		{
			scaleValue = 1.2f;
			// Active and Clear lift the block 5 pixels and enlarge it to 1.2. update then shrinks
			// it by 0.02 per frame, back to 1 in about 10 frames, and slides it back down to its
			// cell.
			this.setCy(this.getCy() - 5);
		}
		else if (state == JS_Clear)
		{
			scaleValue = 1.2f;
			this.setCy(this.getCy() - 5);
		}
	}

	public byte getType()
	{
		return type;
	}

	public int compareClear(int type)
	{
		// Returns 1 only for the same type in Active or Comm state. Clear and Destroy blocks never
		// match.
		if ((this.state == JS_Active || this.state == JS_Comm) && this.type == type)
			return 1;
		else
			return -1;
	}

	public boolean isOver()
	{
		// desx and desy come from setCi and setCj, so reassigning the cell changes where a
		// destroyed block must arrive before this returns true.
		if (this.getState() == JS_Destroy && currx == desx && curry == desy)
		{
			return true;
		}
		return false;
	}

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public int getCi()
	{
		return ci;
	}

	public void setCi(int ci)
	{
		this.ci = ci;
		// update reads BlockManager.getY directly; this stored target is only used by isOver.
		this.desy = BlockManager.getY(ci);
	}

	public int getCj()
	{
		return cj;
	}

	public void setCj(int cj)
	{
		this.cj = cj;
		this.desx = BlockManager.getX(cj);
	}

	public void setCy(int y)
	{
		this.curry = y;
	}

	private void setCx(int x)
	{
		this.currx = x;
	}

	public int getCy()
	{
		return this.curry;
	}

	public int getCx()
	{
		return this.currx;
	}

	private int reflashIndex = 0;

	public void setReFlash()
	{
		// Gives 20 overlay frames; drawReflash uses one per call.
		this.reflashIndex = 20;
	}

	@Override
	public void draw(LGraphics g, int viewx, int viewy)
	{
		int cx = getCx();
		int cy = getCy();
		// The collision rectangle is re-centred on the current position at every draw, so it
		// follows the block while it slides.
		colRect[0] = cx - colRect[2] / 2;
		colRect[1] = cy - colRect[3] / 2;
		// 锚点 3：水平、垂直居中
		if (getState() != JS_Active && getState() != JS_Clear)
		{
			// Idle and Destroy blocks draw an imgw by imgw region from the image's top-left corner
			// at scale 1.
			g.drawRegion(this.getImage(), 0, 0, imgw, imgw, 0, cx, cy, CTool.HCENTERVCENTER);
		}
		else
		{
			CTool.drawScale(g, this.getImage(), cx, cy, scaleValue, CTool.HCENTERVCENTER);
			g.setColor(0xffffff);
			// The highlight outline is inset 1 pixel inside the collision rectangle.
			g.drawRect(colRect[0] + 1, colRect[1] + 1, colRect[2] - 2, colRect[3] - 2);
		}
	}

	public boolean drawReflash(LGraphics g)
	{
		boolean t = false;
		int cx = getCx();
		int cy = getCy();
		if (reflashIndex > 0)
		{
			t = true;
			LImage img = CTool.getImage("block/shuanxin.png");
			int inw = img.getWidth() / 4;
			int inh = img.getHeight();
			// The sheet holds four equal frames picked by reflashIndex % 4: 20 gives frame 0, 19
			// frame 3, 18 frame 2. Each frame is centred 20 pixels above the block, and the method
			// returns true while frames remain.
			g.drawRegion(img, (reflashIndex % 4) * inw, 0, inw, inh, 0, cx, cy - 20, CTool.HCENTERVCENTER);
			reflashIndex--;
		}
		return t;
	}
}
