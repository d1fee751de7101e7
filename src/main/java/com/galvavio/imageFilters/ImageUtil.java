/*
 * Makes a grey copy of a bitmap by drawing it through a colour filter onto a new ARGB bitmap of
 * the same size.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageUtil {

	public static Bitmap toGrayscale(Bitmap bmp) {
		Bitmap gray = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix cm = new ColorMatrix();
		// With saturation 0 each pixel's colour becomes a weighted grey, while alpha passes
		// through unchanged.
		cm.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(gray).drawBitmap(bmp, 0, 0, paint);
		return gray;
	}
}
