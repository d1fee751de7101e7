/*
 * Counts down from 60 on a java.util.Timer thread: after 1 s, and then each second, the number
 * drops by one and is redrawn through a fresh NumAdapter. On the 60th tick it reaches 0; the
 * countdown task then cancels itself, and a second task toggles alpha between 100 and 255 every
 * 200 ms. Both tasks cancel the whole timer once isLife() is false.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.adapter.NumAdapter;
import com.galvavio.game.objects.impl.LSListChildBox;

import java.util.Timer;
import java.util.TimerTask;

public class NumberClockChild extends LSListChildBox {
	NumAdapter numAdapter;

	public NumberClockChild(Context mContext) {
		super(mContext);
		initDate();

		final Timer timer = new Timer();

		// 每秒倒数一次，归零后开始闪烁
		timer.schedule(new TimerTask() {
			int num = 60;

			@Override
			public void run() {
				setNumber(--num);
				if (!isLife()) {
					timer.cancel();
					return;
				}

				if (num <= 0) {
					cancel();

					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							if (isFullColor) {
								setAlpha(100);
							} else {
								setAlpha(255);
							}
							if (!isLife())
								timer.cancel();

							isFullColor = !isFullColor;
						}
					}, 200, 200);
				}
			}
		}, 1000, 1000);
	}

	@Override
	public void operate() {
		super.operate();

	}

	boolean isFullColor = true;

	private void initDate() {
		// 设置行间距 设置为0
		setLineSpace(0);

		numAdapter = new NumAdapter(mContext, 60, GlobalSkins.getInstance(
				mContext).getOneBitmap(BitmapPaths.game_text_num_win_big), 11);
		setAdapter(numAdapter);

		setPosition(0, 0);
	}

	public void setNumber(int number) {
		// Each call replaces the adapter rather than updating it, and notifyChange triggers the
		// redraw.
		mAdapter = new NumAdapter(mContext, number, GlobalSkins.getInstance(
				mContext).getOneBitmap(BitmapPaths.game_text_num_win_big), 11);
		setAdapter(mAdapter);
		notifyChange();
	}
}
