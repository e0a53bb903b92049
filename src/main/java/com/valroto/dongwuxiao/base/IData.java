/*
 * Shared constants: five step codes, a 22-pixel block size, grid counts of 10 and 12, a screen
 * offset of 11,32, ten per-gate pass counts and two mode codes.
 */
package com.valroto.dongwuxiao.base;

public interface IData {
	static final byte PS_Move = 0;
	static final byte PS_Trim = 1;
	static final byte PS_Check = 2;
	static final byte PS_Clear = 3;
	static final byte PS_Daoju = 4;

	static final int B_Height = 22;
	static final int B_Width = 22;

	static final int B_VROW = 10;
	static final int B_HROW = 12;

	static final int screenX = 11;
	static final int screenY = 32;

	static final int[] GatePassCount = { 300, 400, 500, 600, 700, 800, 900,
			1000, 1000, 1000 };

	static public final int M_gate = 0;
	static public final int M_tianz = 1;
}
