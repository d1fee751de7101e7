package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.objects.ChildObject;

/**
 * A frame animation over its background bitmaps, in the order they were added, in a loop.
 */
public class AnimationChild extends ChildObject {
	protected boolean isStop = true;
	private FrameClock clock = new FrameClock();

	public AnimationChild(Context context) {
		super(context);
	}

	public void addImages(Bitmap[] images) {
		if (images != null)
			for (Bitmap b : images)
				addBackground(b);
	}

	public void setTimeArray(int[] times) {
		clock.times = times;
	}

	public void setFramePlayListener(WFramePlayListener listener) {
		clock.listener = listener;
	}

	public void start() {
		play();
	}

	public void play() {
		isStop = false;
		clock.end = Bitmaps.size();
		clock.start();
	}

	public void stop() {
		isStop = true;
		clock.stop();
	}

	/**
	 * Shows the frame due now; called on every draw.
	 */
	protected void playing() {
		int f = clock.frame();
		if (f >= 0)
			bitmapIndex = f;
	}

	@Override
	public void draw(Canvas canvas) {
		playing();
		super.draw(canvas);
	}
}
