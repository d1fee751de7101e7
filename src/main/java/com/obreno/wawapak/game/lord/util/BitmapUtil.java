package com.obreno.wawapak.game.lord.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galvavio.game.util.LBitmapUtil;
import com.obreno.wawapak.MyApplication;

/** Decodes images and cuts sprite sheets into frames, row by row. */
public class BitmapUtil {
	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}

	public static Drawable getDrawable(Context context, int resId, BitmapFactory.Options opts) {
		return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId, opts));
	}

	/** scaled: whether Android scales the image to the screen's density. */
	public static Bitmap decodeResource(Context context, int resId, boolean scaled) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = scaled;
		return BitmapFactory.decodeResource(context.getResources(), resId, o);
	}

	/** The image at this assets path, or null if there is none. */
	public static Bitmap decodeBitmapFromAssets(String path) {
		return LBitmapUtil.decodeBitmapFromAssets(MyApplication.mContext, path);
	}

	/** The rows x cols frames of a sheet, each scaled by scale; recycle frees the sheet after. */
	public static Bitmap[] getBitmaps(Context context, int resId, int rows, int cols, float scale, boolean recycle) {
		Bitmap sheet = BitmapFactory.decodeResource(context.getResources(), resId);
		Bitmap[] frames = getBitmapsByBitmap(context, sheet, rows, cols, scale);
		if (recycle && frames[0] != sheet) {
			sheet.recycle();
		}
		return frames;
	}

	public static Drawable[] getDrawables(Context context, int resId, int rows, int cols, float scale, boolean recycle) {
		Bitmap[] b = getBitmaps(context, resId, rows, cols, scale, recycle);
		Drawable[] d = new Drawable[b.length];
		for (int i = 0; i < b.length; i++) {
			d[i] = new BitmapDrawable(context.getResources(), b[i]);
		}
		return d;
	}

	public static Bitmap[] getBitmapsByBitmap(Context context, Bitmap sheet, int rows, int cols, float scale) {
		return LBitmapUtil.split(sheet, rows, cols, scale);
	}
}
