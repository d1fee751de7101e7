/*
 * Binds list cells for a SimpleAdapter. A Drawable or Bitmap value placed in an ImageView is set
 * directly, and returning false hands every other value to the adapter's default binding.
 */
package com.obreno.wawapak.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * 此类用来把 listview 数据中的 Drawable 或 Bitmap 显示到对应的 ImageView 中，其他数据交给默认处理
 */
public class MyViewBinder implements SimpleAdapter.ViewBinder {

	@Override
	public boolean setViewValue(View view, Object data, String textRepresantation) {
		boolean flag = false;

		if (view instanceof ImageView & data instanceof Drawable) {
			ImageView iv = (ImageView) view;
			iv.setImageDrawable((Drawable) data);
			// Returning true tells SimpleAdapter this view is already bound and skips its own
			// handling.
			flag = true;
		} else if (view instanceof ImageView & data instanceof Bitmap) {
			ImageView iv = (ImageView) view;
			iv.setImageBitmap((Bitmap) data);
			flag = true;
		}
		return flag;
	}

}
