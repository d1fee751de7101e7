package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;

/**
 * An odometer digit: each cell rolls up out of its place while the next one rolls in from below,
 * and it stops on the last cell of the boundary.
 */
public class ScrollChildY extends AnimationSingleChild {

	public ScrollChildY(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		int f = clock.frame();
		if (f < 0 || canvas == null) {
			super.draw(canvas);
			return;
		}
		int cols = getCols(), h = getHeigth();
		float dy = clock.part() * h;
		canvas.save();
		canvas.setMatrix(null);
		canvas.clipRect(getRect());
		drawCell(canvas, f % cols, f / cols, -dy);
		drawCell(canvas, (f + 1) % cols, (f + 1) / cols, h - dy);
		canvas.restore();
	}
}
