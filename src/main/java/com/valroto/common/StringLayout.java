/*
 * Splits a string into lines that fit a width, then draws them inside a clipped rectangle,
 * starting from currLine. In common mode all visible lines appear at once. In the two print modes
 * each draw call reveals a little more, tracked by printX and printY. init must run before draw,
 * because it builds the line list and the paging limits. next and prev scroll by one line.
 */
package com.valroto.common;

import java.util.Vector;

import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 文本框布局控制类
 */
public class StringLayout {

	private int currLine = 0; // 当前可绘制文本条目

	private String text; //字符串数据缓存

	private int layoutX, layoutY; //绘制字符矩形区域x,y坐标

	private int layoutWidth, layoutHeight; //绘制字符矩形区域宽，高

	private int lineGap; //行间距

	private LFont font; //字体对象

	private int fontHeight; //字体高度

	private int lineCount; //文本最大行数

	private Vector<String> line; //文本字符缓存

	private int fontColor; //字体颜色

	/**
	 * Lines that fit in one page, computed on the first getPageLine call and reused afterwards.
	 */
	private int pageline = 0;

	/**
	 * Largest allowed currLine, so that scrolling stops when the last line reaches the bottom of
	 * the box.
	 */
	private int enablenext = 0;

	/**
	 * Set when currLine moves and cleared after each draw; in print modes next uses it to restart
	 * the reveal of the current row.
	 */
	private boolean isChange = false;

	private int alignment = 0;

	public static final byte A_Left = 0;
	public static final byte A_Right = 1;
	public static final byte A_Middle = 2;

	public static final byte E_Common = 0;// 普通形式
	public static final byte E_PrintWord = 1;// 单字符打印
	public static final byte E_PrintRow = 2; // 单行打印
	private byte effect = 0;// 打印方式

	private boolean autoPlay = false;// 自动播放

	// /////////////打印相关
	private int printX = 0;// 横向扫描坐标
	private int printY = 0;// 纵列扫描坐标

	// ////////

	public void next() {
		switch (effect) {
		case E_PrintRow:
		case E_PrintWord:
			if (!isEnd()) {
				currLine++;
				isChange = true;
			}
			if (isChange) {
				if (printY < 0) {
					printY = 0;
				}
				printX = 0;
			}
			break;
		default:
			if (!isEnd()) {
				currLine++;
				isChange = true;
			}
			break;
		}

	}

	public void prev() {
		if (hasPrev()) {
			currLine--;
			isChange = true;
		}
	}

	public boolean hasPrev() {
		return currLine > 0;
	}

	public boolean hasNext() {
		return !isEnd();
	}

	public int getcurrLine() {
		return currLine;
	}

	public int getlineCount() {
		return lineCount;
	}

	public int getHeight() {
		return layoutHeight;
	}

	public int getWidth() {
		return layoutWidth;
	}

	public int getPageLine() {
		if (pageline == 0) {
			// Example: height 200, font height 20 and gap 5 give 200 / 25 = 8 lines.
			pageline = layoutHeight / (fontHeight + lineGap);
		}
		return pageline;
	}

	public void setFontColor(int color) {
		fontColor = color;
	}

	public void close() {
		text = null;
		line = null;
		effect = E_Common;
		printX = 0;
		printY = 0;
	}

	public Vector<String> init(String str, LFont font, int x, int y, int width,
			int height, int Gap) {
		this.close();
		this.text = str;
		this.currLine = 0;
		this.layoutX = x;
		this.layoutY = y;
		this.layoutWidth = width;
		this.layoutHeight = height;
		this.lineGap = Gap;
		this.font = font;
		this.fontHeight = font.getHeight();

		this.lineCount = 0;

		line = new Vector<String>(5, 2);
		char ch;
		int beginChar = 0;
		for (int i = 0; i < text.length(); ++i) { // 根据边框及字体高度进行自动换行
			ch = text.charAt(i);
			// A line ends at a newline or at the character whose addition makes the width reach
			// layoutWidth; in the overflow case that character starts the next line.
			if ((ch == '\n')
					|| (font.stringWidth(text.substring(beginChar, i + 1)) >= layoutWidth)) { // 换行符单独处理
				line.addElement(text.substring(beginChar, i));
				beginChar = ch == '\n' ? i + 1 : i;
				lineCount++;
			}

			// The last character flushes what remains, so text ending in a newline adds a final
			// empty line.
			if (i == text.length() - 1) {
				line.addElement(text.substring(beginChar, i + 1));
				lineCount++;
			}
		}
		// lineCount now equals the number of lines minus one; empty text leaves it at -1 with no
		// lines stored.
		--lineCount;

		enablenext = lineCount - height / (fontHeight + lineGap) + 1;
		if (enablenext < 0)
			enablenext = 0;
		return line;
	}

	public void draw(LGraphics g) { // 字符串绘制
		if (text == null) {
			return;
		}

		try {
			g.setColor(fontColor);

			// The caller's clip is saved here so it can be put back after the box's own clipping.
			int ox = g.getClipX();
			int oy = g.getClipY();
			int ow = g.getClipWidth();
			int oh = g.getClipHeight();

			switch (effect) {
			case E_PrintWord:
			case E_PrintRow:
				drawPrint(g);
				break;
			default:
				drawCommon(g);
				break;
			}

			g.setClip(ox, oy, ow, oh);
			isChange = false;
			g.resetColor();
		} catch (Exception ex) {

		}
	}

	private void drawCommon(LGraphics g) {
		g.setClip(layoutX, layoutY, layoutWidth, layoutHeight);
		g.setFont(font);
		if (line != null) {
			for (int i = currLine; i < line.size(); i++) {
				String s = line.elementAt(i);
				drawString(g, s, i);
			}
		}
	}

	public void changePos(int x, int y) {
		this.layoutX = x;
		this.layoutY = y;
	}

	public int getShowPercent() {
		return 100;
	}

	private void drawPrint(LGraphics g) {
		int line_index = currLine;

		int charWidth = layoutWidth;
		int clipHeight = 0;

		if (effect == E_PrintWord) {
			// Word mode reveals one CJK glyph width per draw; row mode keeps the full width, so a
			// whole row appears at once.
			charWidth = font.stringWidth("九");
		}

		// printX == layoutWidth together with printY == layoutHeight marks a finished reveal;
		// printY == 0 means no row is complete yet.
		if (printX == layoutWidth && printY == layoutHeight) {// 全部打印完成
			drawCommon(g);
		} else if (printY == layoutHeight || printY == 0) { // 没有已打印完的行
		} else {// 显示部分文本
			clipHeight = printY;
			g.setClip(layoutX, layoutY, layoutWidth, clipHeight);
			g.setFont(font);
			for (int i = currLine; i < line.size()
					&& (i - currLine) * (fontHeight + lineGap) < printY; i++, line_index++) {
				String s = line.elementAt(i);
				drawString(g, s, i);
			}
		}
		/**********************************************/
		if (printX == layoutWidth) {
			return;
		}
		if (line_index >= line.size()) {
			return;
		}

		clipHeight = layoutHeight - printY;
		// 当前行只显示已打印到的宽度
		g.setClip(layoutX, layoutY + printY, printX, clipHeight < fontHeight ? fontHeight : clipHeight);
		g.setFont(font);
		String s = line.elementAt(line_index);
		switch (alignment) {
		case A_Left:
		default:
			g.drawString(s, layoutX, layoutY + printY + fontHeight, CTool.LEFTBOTTOM);// 底部左对齐
			break;
		case A_Right:
			g.drawString(s, layoutX + layoutWidth, layoutY + printY
					+ fontHeight, CTool.RIGHTBOTTOM);// 底部右对齐
			break;
		case A_Middle:
			g.drawString(s, layoutX + (layoutWidth >> 1), layoutY + printY
					+ fontHeight, CTool.HCENTERBOTTOM);// 底部居中
			break;
		}

		printX += charWidth;
		if (printX >= layoutWidth) {// 当前行打印结束
			if (line_index + 1 == line.size()) {// 最后一行
				printX = layoutWidth;
				printY = layoutHeight;
			} else if (printY + ((fontHeight + lineGap) << 1) > layoutHeight) {// 超出翻页
				// 自动播放（交给主循环控制）
				if (autoPlay) {
					next();
				}
			} else {// 新行
				// Example: font 20 and gap 5 move the reveal 25 pixels down.
				printY += fontHeight + lineGap;
				printX = 0;
			}
		}
	}

	private void drawString(LGraphics g, String s, int i) {
		switch (alignment) {
		case A_Left:
		default:
			// The baseline sits one font height below the top of the row. Rows are counted from
			// currLine, so row currLine+2 with 20/5 lands at layoutY + 70.
			g.drawString(s, layoutX, layoutY + fontHeight
					+ (i - currLine) * (fontHeight + lineGap), CTool.LEFTBOTTOM);// 底部左对齐
			break;
		case A_Right:
			g.drawString(s, layoutX + layoutWidth, layoutY + fontHeight
					+ (i - currLine) * (fontHeight + lineGap), CTool.RIGHTBOTTOM);// 底部右对齐
			break;
		case A_Middle:
			g.drawString(s, layoutX + (layoutWidth >> 1), layoutY + fontHeight
					+ (i - currLine) * (fontHeight + lineGap), CTool.HCENTERBOTTOM);// 底部居中
			break;
		}
	}

	// ------------------------

	/**
	 * 设置文本打印方式
	 * 
	 * @param value
	 */
	public void setEffect(byte value) {
		this.effect = value;
		switch (effect) {
		case E_PrintWord:
		case E_PrintRow:
			// Switching to a print mode restarts the reveal at the top-left of the box.
			printX = 0;
			printY = 0;
			break;
		}
	}

	private boolean isEnd() {
		return currLine >= lineCount || currLine >= enablenext;
	}

	public boolean isPlayOver() {
		switch (effect) {
		case E_PrintWord:
		case E_PrintRow:
			// Print modes also need the finished-reveal marker, so scrolling to the end is not
			// enough.
			if (isEnd() && printX == layoutWidth && printY == layoutHeight) {
				return true;
			}
			return false;
		default:
			return isEnd();
		}
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public int getLineSize() {
		if (line != null) {
			return line.size();
		}
		return 0;
	}

}
