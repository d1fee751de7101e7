/*
 * Attaches a touch listener that restyles a view while it is pressed and restores it on release or
 * cancel, choosing darken, fade or shrink by the style code.
 */
package com.obreno.wawapak.game.lord.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Shows that a button is held down: darker, fainter or smaller, as the three listeners do. */
public class ChangeImageButtonStyle {
	private static final int DARKEN = 0, FADE = 1, SHRINK = 2;

	public static void setButtonStateChangeListener(View v) {
		listen(v, DARKEN);
	}

	public static void setButtonStateChangeListener1(View v) {
		listen(v, FADE);
	}

	public static void setButtonStateChangeListener2(View v) {
		listen(v, SHRINK);
	}

	/**
	 * A null view is ignored; a later call on the same view replaces its touch listener.
	 */
	private static void listen(View view, final int style) {
		if (view == null) {
			return;
		}
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				int a = e.getAction();
				if (a == MotionEvent.ACTION_DOWN) {
					press(v, style, true);
				} else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
					// Cancel restores too, so a press that is taken away does not stay drawn down.
					press(v, style, false);
				}
				// Returning false leaves the touch unconsumed, so the view's own click handling
				// still runs.
				return false;
			}
		});
	}

	private static void press(View v, int style, boolean down) {
		if (style == FADE) {
			v.setAlpha(down ? 0.6f : 1f);
		} else if (style == SHRINK) {
			v.setScaleX(down ? 0.92f : 1f);
			v.setScaleY(down ? 0.92f : 1f);
		} else {
			// Darkening covers the background and, for an ImageView, its image too; a missing
			// drawable is skipped.
			darken(v.getBackground(), down);
			if (v instanceof ImageView) {
				darken(((ImageView) v).getDrawable(), down);
			}
		}
	}

	private static void darken(Drawable d, boolean down) {
		if (d == null) {
			return;
		}
		if (down) {
			d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			d.clearColorFilter();
		}
	}
}
