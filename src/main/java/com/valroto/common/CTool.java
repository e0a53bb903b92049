/*
 * Shared static helpers for drawing and for loading and clearing resources, plus string, number
 * and hit-test utilities used by the screens. Image names get an "assets/" prefix before they are
 * loaded or cleared, so getImage and ClearImage agree on keys. The drawing helpers all resolve an
 * anchor made of bit flags, and DrawNum draws digit arrays from IntToBytes or changeTimemode as
 * frames cut from one strip image. The image clearing state (VImageName, HashImage,
 * LImageDisposeAllStep) is static and shared by all callers.
 */
package com.valroto.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class CTool {

	/**
	 * Each anchor value is a sum of flags: 1 horizontal centre, 2 vertical centre, 4 left, 8
	 * right, 16 top, 32 bottom; for example, HCENTERTOP is 1 + 16 = 17.
	 */
	public final static int LEFTTOP = 20;
	public final static int LEFTVCENTER = 6;
	public final static int LEFTBOTTOM = 36;
	public final static int HCENTERTOP = 17;
	public final static int HCENTERVCENTER = 3;
	public final static int HCENTERBOTTOM = 33;
	public final static int RIGHTTOP = 24;
	public final static int RIGHTVCENTER = 10;
	public final static int RIGHTBOTTOM = 40;

	/** 创建一个可以复用的随机数创建器 **/
	static Random random = new Random();

	public final static LFont BOLD = LFont.getFont(0, 1, 8);
	public final static LFont SMALL = LFont.getFont(0, 0, 8);
	public final static LFont MEDIUM = LFont.getFont(0, 0, 0);
	public final static LFont LARGE = LFont.getFont(0, 0, 16);

	/**
	 * Splits a count of seconds into glyph indices {minutes mod 10, 10, tens of seconds, seconds}.
	 * For example, 125 gives {2, 10, 0, 5}, where 10 selects the eleventh frame of a DrawNum
	 * strip.
	 */
	static final public int[] changeTimemode(final int value) {
		final int[] tmp = new int[4];
		tmp[0] = (value / 60) % 10;
		tmp[1] = 10;
		final int data = (value % 60);
		tmp[2] = data / 10;
		tmp[3] = data % 10;
		return tmp;
	}

	/**
	 * When str is at least showLen wide in font, characters are appended until the text reaches
	 * showLen minus the width of replaceString, and then replaceString is added; shorter strings
	 * come back unchanged.
	 */
	public static String replace(String str, int showLen, String replaceString,
			LFont font) {
		if (font.stringWidth(str) >= showLen) {
			final char[] c = str.toCharArray();
			int tmplen = showLen - font.stringWidth(replaceString);
			StringBuffer buffer = new StringBuffer(c[0]);
			for (int i = 0; font.stringWidth(buffer.toString()) < tmplen; i++) {
				buffer.append(c[i]);
			}
			buffer.append(replaceString);
			return str = buffer.toString();
		}
		return str;

	}

	/**
	 * 将source中所有的target字符串替换更换为replacement字符串
	 *
	 * @param source
	 *            原字符串
	 * @param target
	 *            被替换更换的字符串
	 * @param replacement
	 *            替换更换的字符串
	 * @param ignoreCase
	 *            字母是否区分大小写
	 * @return 返回结果字符串
	 */
	public static String replaceString(String source, String target,
			String replacement, boolean ignoreCase) {
		StringBuffer tmp = new StringBuffer();
		// check input string
		if (source == null || target == null || replacement == null) {
			return source;
		}
		if (ignoreCase == true) {
			target = target.toLowerCase();
			while (true) {
				// The match is found in a lowercased copy, but the text cut out comes from source,
				// so the case of unmatched text is kept. For example, ("aXbxc", "x", "-", true)
				// gives "a-b-c".
				int i = (source.toLowerCase()).indexOf(target);
				if (i == -1) {
					break;
				}
				String before = source.substring(0, i);
				String after = source.substring(i + target.length());
				tmp.append(before);
				tmp.append(replacement);
				source = after;
			}
		} else {
			while (true) {
				int i = source.indexOf(target);
				if (i == -1) {
					break;
				}
				String before = source.substring(0, i);
				String after = source.substring(i + target.length());
				tmp.append(before);
				tmp.append(replacement);
				source = after;
			}
		}
		tmp.append(source);
		source = tmp.toString();
		return source;
	}

	/**
	 * 将source中所有的target字符串替换更换第index 个字符串为replacement字符串
	 *
	 * @param source
	 *            原字符串
	 * @param target
	 *            被替换更换的字符串
	 * @param replacement
	 *            替换更换的字符串
	 * @param ignoreCase
	 *            字母是否区分大小写
	 * @return 返回结果字符串
	 */
	public static String replaceString(String source, String target,
			String replacement, boolean ignoreCase, int index) {
		StringBuffer tmp = new StringBuffer();
		// check input string
		if (source == null || target == null || replacement == null) {
			return source;
		}
		int count = 0;
		int from = 0;
		if (ignoreCase == true) {
			target = target.toLowerCase();
			while (true) {
				// index counts matches from 0, and from skips past each earlier match, so matches
				// never overlap. For example, ("a,b,c", ",", ";", false, 1) gives "a,b;c"; if
				// fewer matches exist, source comes back unchanged.
				int i = (source.toLowerCase()).indexOf(target, from);
				if (i == -1) {
					break;
				}
				if (index == count) {
					String before = source.substring(0, i);
					String after = source.substring(i + target.length());
					tmp.append(before);
					tmp.append(replacement);
					source = after;
					break;
				}
				from = i + target.length();
				count++;
			}
		} else {
			while (true) {
				int i = source.indexOf(target, from);
				if (i == -1) {
					break;
				}
				if (index == count) {
					String before = source.substring(0, i);
					String after = source.substring(i + target.length());
					tmp.append(before);
					tmp.append(replacement);
					source = after;
					break;
				}
				from = i + target.length();
				count++;
			}
		}
		tmp.append(source);
		source = tmp.toString();
		return source;
	}

	/**
	 * 返回分割后的字符串数组 如String Test = “aa,bb,cc,dd,ee”;返回
	 * Test[0]=”aa”;Test[1]=”bb”;Test[2]=”cc”;Test[3]=”dd”;
	 * Test[4]=”ee”;但前提是pre要在str中存在
	 *
	 *
	 */
	public static String[] split(String str, String pre) {
		// Empty pieces between separators are kept, but an empty tail is not: "aa,,bb," gives
		// ["aa", "", "bb"]. An empty str gives null rather than an empty array.
		Vector<String> veTmp = new Vector<String>();
		while (true) {
			// 没有这个分隔标识
			int index = str.indexOf(pre);
			if (index == -1) {
				break;
			}
			// 有找到则把前面的字符串提取出来
			veTmp.addElement(str.substring(0, index));
			// 再保留后面的字符串
			str = str.substring(index + pre.length(), str.length());
		}
		// 把剩余的字符串再放入
		if (str.length() > 0) {
			veTmp.addElement(str);
		}
		if (veTmp.size() == 0) {
			return null;
		}
		String[] arrTmp = new String[veTmp.size()];
		// 赋于Vector的值到String数组
		for (int i = 0; i < arrTmp.length; i++) {
			arrTmp[i] = veTmp.elementAt(i);
		}
		return arrTmp;
	}

	/** 获得一个有范围的随机数 */
	public static int getRandomAbs(int min, int max) {
		if (min < 0 || max < 0 || min > max) {
			new IllegalArgumentException();
		}
		if (min != max) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Result lies in [min, max] inclusive: the remainder is taken modulo the span max -
			// min + 1, and its absolute value is added to min.
			min += Math.abs(random.nextInt() % (max - min + 1));
		} else {
			return min;
		}
		return min;
	}

	public static void draw(LGraphics g, String name, final int modX, final int modY, final int w, final int h,
							final int transform, final int screenX, final int screenY, final int anchor) {
		g.drawRegion(getImage(name), modX, modY, w, h, transform, screenX, screenY, anchor);
	}

	public static void draw(LGraphics g, LImage image, final int modX, final int modY, final int w, final int h,
							final int transform, final int screenX, final int screenY, final int anchor) {
		g.drawRegion(image, modX, modY, w, h, transform, screenX, screenY, anchor);
	}

	public static void draw(LGraphics g, LImage image, final int screenX,
			final int screenY, final int anchor) {
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
				0, screenX, screenY, anchor);
	}

	public static void drawScale(LGraphics g, LImage image, final float screenX,
			final float screenY, final float scale, final int anchor) {
		drawScale(g, image, (int) screenX, (int) screenY, scale, anchor);
	}

	public static void drawScale(LGraphics g, LImage image, final float screenX,
			final float screenY, final float scale) {
		drawScale(g, image, (int) screenX, (int) screenY, scale, 0);
	}

	public static void drawScale(LGraphics g, LImage image, final int screenX,
			final int screenY, final float scale, final int anchor) {
		// The canvas is scaled, and the position is divided by scale so the image lands at the
		// same screen point. Scaling by 1/scale then undoes the change; a scale of 0 draws
		// nothing.
		if (scale != 0) {
			g.scale(scale);
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
					0, (int) (screenX / scale),
					(int) (screenY / scale), anchor);
			g.scale(1f / scale);
		}
	}

	public static void draw(LGraphics g, String file, final int screenX,
			final int screenY, final int anchor) {
		LImage image = getImage(file);
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
				0, screenX, screenY, anchor);
	}

	static final public boolean exists(String name) {
		boolean result = false;
		if (name != null) {
			final InputStream in = CTool.class.getResourceAsStream(name);
			result = (in != null);
			close(in);
		}
		return result;
	}

	/**
	 * Reads a classpath resource one byte at a time into memory, closing the stream on every path,
	 * and throws a RuntimeException when the resource is absent.
	 */
	static final public byte[] getResource(String name) {
		final InputStream in = CTool.class.getResourceAsStream(name);
		if (in == null) {
			throw new RuntimeException("[" + name + "] not found");
		}
		int b;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		while (true) {
			try {
				b = in.read();
			} catch (IOException e) {
				close(in);
				throw new RuntimeException("[" + name + "" + e.getMessage());
			}
			if (b < 0) {
				break;
			}
			buf.write(b);
		}
		close(in);
		return buf.toByteArray();
	}

	private static void close(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Does not close in; the caller keeps ownership of the stream.
	 */
	static final public byte[] getResource(InputStream in) {
		int b = 0;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		while (true) {
			try {
				b = in.read();
			} catch (IOException e) {
			}
			if (b < 0) {
				break;
			}
			buf.write(b);
		}
		return buf.toByteArray();
	}

	/** **************************** IMAGE **********************************/
	static private LImage image = null;

	public final static Vector<String> VImageName = new Vector<String>();

	public final static HashMap<String, LImage> HashImage = new HashMap<String, LImage>();
	public static int LImageDisposeAllStep = 0;

	/**
	 * Normalises the path so that "gfx/cover.png" and "/gfx/cover.png" both become
	 * "assets/gfx/cover.png".
	 */
	static final public LImage getImage(String name) {
		if (!name.startsWith("assets")) {
			if (name.startsWith("/")) {
				name = "assets" + name;
			} else {
				name = "assets/" + name;
			}
		}
		return LImage.createImage(name);
	}

	public static final void ClearAllImage() {
		CTool.LImageDisposeAllStep = 1;
	}

	public static final void clearImage() {
		// After a removal, i and size both step back so the element that moved into slot i is
		// checked next. Names ending in load.png or commbg.png stay registered.
		int size = VImageName.size();
		for (int i = 0; i < size; i++) {
			String name = VImageName.elementAt(i);
			if (!name.endsWith("load.png") && !name.endsWith("commbg.png")) {
				ClearImage(name);
				VImageName.removeElementAt(i);
				i--;
				size--;
			}
		}
	}

	public static boolean isClearOver() {
		// Two is the number of names clearImage keeps when each kept suffix is registered once.
		return VImageName.size() <= 2;
	}

	public static final void ClearImage(String name) {
		if (!name.startsWith("assets")) {
			if (name.startsWith("/")) {
				name = "assets" + name;
			} else {
				name = "assets/" + name;
			}
		}
		// Uses the same prefix rule as getImage, so a name given in either form finds the same map
		// entry; the image is disposed before it is removed.
		if (HashImage.containsKey(name)) {
			HashImage.get(name).dispose();
			HashImage.remove(name);
		}
	}

	public static final void ClearImage(String[] names) {
		if (names != null) {
			for (String name : names) {
				ClearImage(name);
			}
		}
	}

	public static final boolean isKeyP(int keyCode, int deskey) {
		return (keyCode & deskey) != 0;
	}

	static final public void setBackground(LGraphics g, String img) {
		draw(g, getImage(img), 0, 0, 0);
	}

	static final public void DrawNum(LGraphics g, LImage img, final boolean hasMask,
			final int[] value, int cx, int cy, final int anchor) {
		// The strip holds 10 digit frames, plus an eleventh frame (index 10) when hasMask is true;
		// each frame is the image width divided by that count. Bits 1 and 8 shift cx for centred
		// or right alignment, and bits 32 and 2 shift cy. For example, a 110-px-wide strip with
		// hasMask gives frames 10 px wide, and 3 digits at HCENTERTOP move cx left by 15.
		final int imglen = hasMask ? 11 : 10;
		final int cw = img.getWidth() / imglen;
		final int ch = img.getHeight();
		if ((anchor & 1) != 0) {// 中对齐
			cx -= value.length * cw >> 1;
		} else if ((anchor & 8) != 0) {// 右对齐
			cx -= value.length * cw;
		}
		if ((anchor & 0x20) != 0) {// 下对齐
			cy -= ch;
		} else if ((anchor & 2) != 0) {// 中对齐
			cy -= ch >> 1;
		}
		for (int i = 0; i < value.length; i++) {
			// Reduces each entry in the caller's array in place, so values of imglen or more wrap
			// around.
			value[i] %= imglen;
			draw(g, img, cw * value[i], 0, cw, ch, 0, cx,
					cy, 0);
			cx += cw;
		}
	}

	static final public void DrawNum(LGraphics g, LImage img, final boolean mask,
			int value, int cx, int cy, final int anchor) {
		DrawNum(g, img, mask, IntToBytes(value), cx, cy, anchor);
	}

	static final public int[] IntToBytes(int value) {
		int[] temps;
		if (value < 0) {
			value = -value;
			// A negative value gets one extra leading slot holding 10; for example, -42 gives {10,
			// 4, 2}.
			temps = new int[String.valueOf(value).toCharArray().length + 1];
			// 10 is the index of the minus sign glyph
			temps[0] = 10;
			for (int i = temps.length - 1; i > 0; i--) {
				temps[i] = value % 10;
				value = value / 10;
			}
		} else {
			temps = new int[String.valueOf(value).toCharArray().length];
			for (int i = temps.length - 1; i >= 0; i--) {
				temps[i] = value % 10;
				value = value / 10;
			}
		}
		return temps;
	}

	/**
	 * Rectangles are {x, y, w, h}, and rectangles whose edges only touch count as colliding:
	 * {0,0,10,10} and {10,5,4,4} give minx = maxx = 10, so the result is true.
	 */
	static public boolean collision(int[] rect1, int[] rect2) {
		boolean isCol = false;
		if (rect1 != null) {
			if (rect2 != null) {
				int minx = Math.max(rect1[0], rect2[0]);
				int miny = Math.max(rect1[1], rect2[1]);
				int maxx = Math.min(rect1[0] + rect1[2], rect2[0] + rect2[2]);
				int maxy = Math.min(rect1[1] + rect1[3], rect2[1] + rect2[3]);
				if (minx <= maxx && miny <= maxy) {
					isCol = true;
				}
			}
		}
		return isCol;
	}

	static public boolean collision(int[] rect, int x, int y) {
		return rect != null && x <= rect[0] + rect[2] && y <= rect[1] + rect[3] && x >= rect[0] && y >= rect[1];
	}

	public static final boolean isEmulator() {

		boolean rtn = false;

		if (!rtn) {
			try {
				if (Class.forName(new String(new byte[] {})) != null) {
					rtn = true;
				}
			} catch (ClassNotFoundException e) {
			}
		}
		if (!rtn) {
			try {
				if (Class.forName(new String(new byte[] {})) != null) {
					rtn = true;
				}
			} catch (ClassNotFoundException e) {
			}
		}
		if (!rtn && (Runtime.getRuntime().totalMemory() == 8000000)) { // 判断当前运行的虚拟机是否为模拟器
			rtn = true;
		}
		return rtn;
	}

	public static final int[] ChangeTimemode(final int value) {
		final int[] tmp = new int[4];
		tmp[0] = (value / 60) % 10;
		tmp[1] = 10;
		final int data = (value % 60);
		tmp[2] = data / 10;
		tmp[3] = data % 10;
		return tmp;
	}

	public static final void draw(LGraphics g, LImage img, float cx, float cy, float degrees,
			final int anchor) {
		// tx, ty is the rotation pivot and always ends at the image centre, while cx, cy becomes
		// the top-left corner for drawImage. For example, a 64x64 image at (240, 400) with
		// HCENTERBOTTOM pivots at (240, 368) and draws from (208, 336). An anchor not listed
		// leaves both points at the given position.
		final float clipw = img.getWidth();
		final float cliph = img.getHeight();
		// save and restore keep the rotation from carrying over to later drawing.
		g.getCanvas().save();
		float tx = cx, ty = cy;
		switch (anchor) {
			case LEFTTOP:
				tx += clipw / 2.0;
				ty += cliph / 2.0;
				break;
			case LEFTVCENTER:
				tx += clipw / 2.0;
				cy -= cliph / 2.0;
				break;
			case LEFTBOTTOM:
				tx += clipw / 2.0;
				ty -= cliph / 2.0;
				cy -= cliph;
				break;
			case HCENTERTOP:
				ty += cliph / 2.0;
				cx -= clipw / 2.0;
				break;
			case HCENTERBOTTOM:
				ty -= cliph / 2.0;
				cx -= clipw / 2.0;
				cy -= cliph;
				break;
			case HCENTERVCENTER:
				cx -= clipw / 2.0;
				cy -= cliph / 2.0;
				break;
			case RIGHTBOTTOM:
				tx -= clipw / 2.0;
				ty -= cliph / 2.0;
				cx -= clipw;
				cy -= cliph;
				break;
			case RIGHTTOP:
				tx -= clipw / 2.0;
				ty += cliph / 2.0;
				cx -= clipw;
				break;
			case RIGHTVCENTER:
				tx -= clipw / 2.0;
				cx -= clipw;
				cy -= cliph / 2.0;
				break;
		}
		g.getCanvas().rotate(degrees,tx,ty);
		g.drawImage(img, (int) cx, (int) cy);
		g.getCanvas().restore();
	}
}
