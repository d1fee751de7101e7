package com.obreno.wawapak.font;

import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.galvavio.game.util.PaintUtil;

/** Effects on the paint of text: gradient, shadow, engraving and embossing. */
public class FontPainter {
	/** The height in pixels of a line of text per unit of text size. */
	public static float calculateTextSizeToPixelScale() {
		Paint p = new Paint();
		p.setTextSize(100);
		float scale = PaintUtil.getFontHeigth(p) / 100;
		return scale > 0 ? scale : 1.17f; // a host without font metrics: the usual line height of a sans font
	}

	/** A vertical gradient through the colours, over height pixels from top. */
	public static void setGradient(Paint paint, int height, int top, int... colors) {
		if (colors.length == 1) {
			paint.setColor(colors[0]);
		} else if (colors.length > 1) {
			paint.setShader(new LinearGradient(0, top, 0, top + height, colors, null, Shader.TileMode.CLAMP));
		}
	}

	public static void setShadow(Paint paint, int color) {
		paint.setShadowLayer(3, 2, 2, color);
	}

	/** A thin light edge below the strokes, so that the text looks cut in. */
	public static void setIndent(Paint paint, int color) {
		paint.setShadowLayer(0.5f, 0, 1, color);
	}

	public static void setEmboss(Paint paint) {
		paint.setMaskFilter(new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f));
	}
}
