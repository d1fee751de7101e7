/*
 * scale() builds the factors, and the constructor and both setters call it; adapt() then walks the
 * view tree depth-first and multiplies each view's current sizes in place. Because values are
 * multiplied rather than set, a second adapt() on the same tree scales it again. Views that must
 * keep their shape need addViewType before adapt(). windowAdapt sizes a window straight from the
 * screen's landscape sides and does not use the factors.
 */
package com.obreno.wawapak.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Rescales a view tree laid out in pixels for a standard landscape screen (854x480 at 240 dpi by
 * default) to this screen: sizes, margins and paddings by the width and height factors, text by
 * the smaller one. A view added with a type keeps its shape: both sides take the smaller factor.
 */
public class DisplayAdapter {
	public float textSizeScalePX;
	public float widthScalePX;
	public float heightScalePX;
	/**
	 * These are the pixel factor times the standard density over the device density: on a 320 dpi
	 * screen, a factor of 1.5 gives 1.5 x 240 / 320 = 1.125.
	 */
	public float widthScaleDPI;
	public float heightScaleDPI;
	private final View root;
	private final DisplayMetrics dm;
	private int standardDPI = 240;
	private int standardWidth = 854;
	private int standardHeight = 480;
	private final SparseIntArray viewTypes = new SparseIntArray();

	public DisplayAdapter(View root, Context context) {
		this.root = root;
		dm = context.getResources().getDisplayMetrics();
		scale();
	}

	public DisplayAdapter setStandardDPI(int dpi) {
		standardDPI = dpi;
		scale();
		return this;
	}

	public DisplayAdapter setStandardSize(int w, int h) {
		standardWidth = w;
		standardHeight = h;
		scale();
		return this;
	}

	public DisplayAdapter addViewType(int viewId, int type) {
		viewTypes.put(viewId, type);
		return this;
	}

	/**
	 * The longer side counts as the width whatever the orientation, so the factors come out the
	 * same in portrait and landscape.
	 */
	private int screenWidth() {
		return Math.max(dm.widthPixels, dm.heightPixels);
	}

	private int screenHeight() {
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	private void scale() {
		// For a 1280x720 screen, the width factor is 1280/854 ≈ 1.499, the height factor 720/480 =
		// 1.5, and the text factor takes the smaller, ≈ 1.499.
		widthScalePX = (float) screenWidth() / standardWidth;
		heightScalePX = (float) screenHeight() / standardHeight;
		textSizeScalePX = Math.min(widthScalePX, heightScalePX);
		widthScaleDPI = widthScalePX * standardDPI / dm.densityDpi;
		heightScaleDPI = heightScalePX * standardDPI / dm.densityDpi;
	}

	public DisplayAdapter adapt() {
		adapt(root);
		return this;
	}

	private void adapt(View v) {
		float sx = widthScalePX, sy = heightScalePX;
		// SparseIntArray.get gives 0 for an id that was never added, so type 0 is treated as no
		// type.
		if (viewTypes.get(v.getId()) != 0) {
			sx = sy = textSizeScalePX;
		}
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null) {
			// Only positive sizes are scaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay as
			// they are.
			if (lp.width > 0) {
				lp.width = (int) (lp.width * sx);
			}
			if (lp.height > 0) {
				lp.height = (int) (lp.height * sy);
			}
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
				m.setMargins((int) (m.leftMargin * sx), (int) (m.topMargin * sy), (int) (m.rightMargin * sx), (int) (m.bottomMargin * sy));
			}
			v.setLayoutParams(lp);
		}
		v.setPadding((int) (v.getPaddingLeft() * sx), (int) (v.getPaddingTop() * sy), (int) (v.getPaddingRight() * sx), (int) (v.getPaddingBottom() * sy));
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// getTextSize is in pixels, so the new size is set in pixel units to avoid a second
			// density conversion.
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize() * textSizeScalePX);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				adapt(g.getChildAt(i));
			}
		}
	}

	/** Sizes a dialog's window to these fractions of the screen. */
	public DisplayAdapter windowAdapt(Window window, float widthFraction, float heightFraction) {
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = (int) (screenWidth() * widthFraction);
		p.height = (int) (screenHeight() * heightFraction);
		window.setAttributes(p);
		return this;
	}
}
