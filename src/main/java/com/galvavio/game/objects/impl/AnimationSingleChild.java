package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;

import com.galvavio.game.listener.WFramePlayListener;

/**
 * A frame animation over the cells of one sprite sheet, counted row by row.
 */
public class AnimationSingleChild extends ClipChild {
	protected FrameClock clock = new FrameClock();

	public AnimationSingleChild(Context context) {
		super(context);
	}

	/**
	 * Plays the cells first to end - 1. The row arguments are not used: the cells are numbered
	 * across the rows.
	 */
	public void setPlayBoundary(int first, int end, int firstRow, int endRow) {
		clock.first = first;
		clock.end = end;
	}

	public void setTimeArray(int[] times) {
		clock.times = times;
	}

	public void setLoop(boolean loop) {
		clock.loop = loop;
	}

	public void setFramePlayListener(WFramePlayListener listener) {
		clock.listener = listener;
	}

	public void start() {
		clock.start();
	}

	@Override
	public void draw(Canvas canvas) {
		int f = clock.frame();
		if (f >= 0)
			setCurrentBitmapPos(f % getCols(), f / getCols());
		super.draw(canvas);
	}
}
