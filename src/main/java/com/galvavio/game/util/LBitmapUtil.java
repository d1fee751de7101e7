package com.galvavio.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;

/**
 * Decodes bitmaps from assets and resources, and cuts sprite sheets.
 */
public class LBitmapUtil {

	/**
	 * Returns null when the asset is missing or cannot be decoded.
	 */
	public static Bitmap decodeBitmapFromAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LogWawa.e("no asset " + fileName);
			return null;
		}
	}

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap[] getBitmaps(Context context, String fileName, int rows, int cols, float multiple) {
		return split(decodeBitmapFromAssets(context, fileName), rows, cols, multiple);
	}

	public static Bitmap[] getBitmaps(Context context, int resId, int rows, int cols, float multiple) {
		return split(decodeResource(context, resId), rows, cols, multiple);
	}

	/**
	 * Cuts the sheet into rows x cols pieces, row by row (piece r * cols + c), each scaled by
	 * multiple. Null for a missing sheet.
	 */
	public static Bitmap[] split(Bitmap sheet, int rows, int cols, float multiple) {
		if (sheet == null)
			return null;
		int w = sheet.getWidth() / cols;
		int h = sheet.getHeight() / rows;
		Matrix m = new Matrix();
		m.setScale(multiple, multiple);
		Bitmap[] pieces = new Bitmap[rows * cols];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++)
				pieces[r * cols + c] = Bitmap.createBitmap(sheet, c * w, r * h, w, h, m, true);
		return pieces;
	}
}
