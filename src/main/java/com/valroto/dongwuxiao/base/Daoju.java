/*
 * An item the player holds, drawn as a slot with a backing image and its own icon, which blinks
 * while the slot is selected. The type picks the icon file, the price entry and the info line. The
 * count tracks how many are held: buy adds one and use removes one.
 */
package com.valroto.dongwuxiao.base;

import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.dongwuxiao.screen.view.TouchObj;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class Daoju extends TouchObj {
	/**
	 * Indexed by type, with eight entries, so types 0 to 7 have a price.
	 */
	public static final int[] DaojuPrice = { 300, 300, 300, 300, 300, 400, 450,
			500 };

	private int count = 0;
	private int type = 0;

	public String[] DaojuInfo = {
			"\n草莓刷：选择你要刷新的目标，目标瞬间变为草莓",
			"\n蓝莓刷：选择你要刷新的目标，目标瞬间变为蓝莓",
			"\n西瓜刷：选择你要刷新的目标，目标瞬间变为西瓜",
			"\n芒果刷：选择你要刷新的目标，目标瞬间变为芒果",
			"\n葡萄刷：选择你要刷新的目标，目标瞬间变为葡萄",
			"\n刷新球：刷新重置当前页面上的水果排布",
			"\n炸弹：破坏力极大，可以摧毁你选择的目标",
			"\n魔法棒：使用魔法，赠送一些水果" };

	private int frameindex = 0;

	public Daoju(int type) {
		super(Config.getKeyId(), "block/good" + type + ".png");
		setType(type);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getInfoText() {
		// DaojuInfo has eight entries, so a type outside 0 to 7 throws
		// ArrayIndexOutOfBoundsException here.
		return "当前数量：" + count + DaojuInfo[type];
	}

	/**
	 * 绘制道具格子，选中时图标闪烁
	 */
	public void draw(LGraphics g, int cx, int cy, boolean focus) {
		// Entries 2 and 3 of colRect are set to 54 and 51 on every draw, before the superclass
		// draws.
		colRect[2] = 54;
		colRect[3] = 51;
		super.draw(g, cx, cy);
		CTool.drawScale(g, CTool.getImage("/block/gooddi.png"), cx, cy, 0.75f,
				CTool.LEFTTOP);
		if (focus) {
			// While focused, frameindex runs 1 to 6 with the icon drawn; at 7 it resets to 0 and
			// the icon is skipped, so it vanishes for one frame in every seven.
			frameindex++;
			if (frameindex > 6) {
				frameindex = 0;
			} else {
				CTool.drawScale(g, getImage(), cx + 12, cy + 12, 0.75f, CTool.LEFTTOP);
			}
		} else
			CTool.drawScale(g, getImage(), cx + 12, cy + 12, 0.75f, CTool.LEFTTOP);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void use() {
		// At zero this does nothing, so the count never goes negative.
		if (count > 0)
			count--;
	}

	public void buy() {
		count++;
	}
}
