package com.obreno.wawapak.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtil {
	/** Frame index (from 1) of count frames side by side in one image. */
	public static Drawable getImage(Resources res, int resId, int index, int count) {
		Bitmap src = BitmapFactory.decodeResource(res, resId);
		int w = src.getWidth() / count;
		return new BitmapDrawable(res, Bitmap.createBitmap(src, w * (index - 1), 0, w, src.getHeight()));
	}
}
