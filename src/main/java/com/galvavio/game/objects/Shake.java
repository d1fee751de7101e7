package com.galvavio.game.objects;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.listener.WAnimationListener;

/**
 * Listener for a child that drops into place: when its move ends it jolts up and down a few
 * times and settles where it landed.
 */
public class Shake implements WAnimationListener {
	private static final int[] JOLTS = { -4, 6, -4, 3, -1 };

	@Override
	public void animationStart(ChildObject childObject) {
	}

	@Override
	public void animationEnd(final ChildObject childObject) {
		childObject.setAnimationListener(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int unit = Math.max(1, (int) (2 * BaseGameActivity.getScaleYBase480()));
				for (int d : JOLTS) {
					childObject.move(0, d * unit);
					try {
						Thread.sleep(40);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}).start();
	}
}
