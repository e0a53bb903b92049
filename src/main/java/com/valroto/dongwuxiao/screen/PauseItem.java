/*
 * Shows one pause-menu entry. id picks the label from ItemShowString and the row. Entries are
 * centred across Config.LWIDTH and stacked 90 pixels apart from y 160, so id 4 sits at y 520.
 */
package com.valroto.dongwuxiao.screen;

import com.valroto.common.CTool;
import com.valroto.common.Config;
import com.valroto.dongwuxiao.screen.view.TouchObj;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

class PauseItem extends TouchObj {

	public static final String[] ItemShowString = { "继续游戏", "  商 店 ", "  设 置 ",
			"  帮 助 ", "主 菜 单" };

	private int id;

	int cx;
	int cy;

	public PauseItem(int id) {
		super("pauseitem.png");
		this.id = id;
		cx = (Config.LWIDTH - CTool.getImage("pauseitem.png").getWidth()) / 2;
		cy = id * 90 + 160;
	}

	public void draw(LGraphics g) {
		rectXY(cx, cy);
		CTool.draw(g, getImage(), cx, cy, CTool.LEFTTOP);
		g.setFont(25);
		// The label is centred at an offset of (156,45) inside the button image.
		g.drawCenterString(ItemShowString[id], cx + 156, cy + 45);
	}

}
