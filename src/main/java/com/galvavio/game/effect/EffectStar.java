/*
 * Shows ten blinking three-frame star sprites for a limited time. Each excuteEffect call puts
 * every star at a random point in mRect. It then replaces the scene's effect list with the stars
 * and starts their animations. A delayed task on the main thread removes them after time ms. A run
 * counter lets only the newest call's task do the removal.
 */
package com.galvavio.game.effect;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.objects.impl.AnimationSingleChild;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 闪烁的效果
 */
public class EffectStar implements EffectInteface {
	int time = 5000;
	Context mContext;

	/**
	 * The area defaults to the whole screen. setRect replaces it, together with the delay, for
	 * later calls.
	 */
	Rect mRect;

	Vector<AnimationSingleChild> box;

	/**
	 * Read by delayed tasks on the main thread, so it is volatile so they see the count left by
	 * the newest call.
	 */
	private volatile int runCount;

	public EffectStar(Context context) {
		mContext = context;
		box = new Vector<AnimationSingleChild>();
		mRect = new Rect(0, 0, BaseGameActivity.screenWidth, BaseGameActivity.screenHeight);
		for (int i = 0; i < 10; i++) {
			// 把每个星球放上去
			final AnimationSingleChild star = new AnimationSingleChild(mContext);
			star.setRowAndCol(1, 3);
			star.setPlayBoundary(0, 3, 0, 0);
			star.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.gd_anim_steel_blink));
			box.add(star);
		}
	}

	@Override
	public void excuteEffect(final GameScene _scene) {
		synchronized (_scene.effectsBox) {
			for (AnimationSingleChild star : box) {
				// Each random point becomes the star's top-left corner. For a 0..800 wide rect, x
				// falls in [0, 800), so a star near the far edge can overhang it.
				star.setPosition(
						(int) (mRect.left + (mRect.right - mRect.left) * 1.0f * Math.random()),
						(int) (mRect.top + (mRect.bottom - mRect.top) * 1.0f * Math.random())
						);
			}
			_scene.clearEffect();
			_scene.effectsBox.addAll(box);
			for (Enumeration<AnimationSingleChild> enu = box.elements();
					enu.hasMoreElements();) {
				AnimationSingleChild obj = enu.nextElement();
				obj.start();
			}
		}
		// Removes this call's stars on the main thread after `time` ms (default 5000), unless a
		// later call of this effect has started. Other effects are left alone. Exceptions are printed, not thrown.
		final int thisRun = ++runCount;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					if (thisRun != runCount) {
						return;
					}
					synchronized (_scene.effectsBox) {
						_scene.effectsBox.removeAll(box);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, time);

	}

	/**
	 * Takes effect on the next excuteEffect. Stars already shown and their pending removal keep
	 * the old area and delay.
	 */
	public void setRect(Rect rect, int time) {
		this.mRect = rect;
		this.time = time;
	}
}
