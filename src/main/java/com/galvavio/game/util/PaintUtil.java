package com.galvavio.game.util;

import android.graphics.Paint;

public class PaintUtil {

	/**
	 * Width of one CJK character.
	 */
	public static float getFontWidth(Paint paint) {
		return paint.measureText("中");
	}

	/**
	 * Height of one line of text.
	 */
	public static float getFontHeigth(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}
}
