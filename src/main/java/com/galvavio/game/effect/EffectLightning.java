/*
 * Flashes lightning over the scene. excuteEffect adds a five-frame lightning animation at the top
 * centre and removes it when playback ends. A worker thread meanwhile posts totalTimes messages
 * 300 ms apart. The handler turns each message into a background colour change, alternating the
 * scene between dark and clear.
 */
package com.galvavio.game.effect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.objects.impl.AnimationSingleChild;

/**
 * 
 * 主要用于密集放照电
 * 
 */
public class EffectLightning implements EffectInteface {
	Context mContext;
	GameScene mGameScene;
	/**
	 * The worker thread reads this when it starts, so setTimes must be called before excuteEffect
	 * to take effect.
	 */
	int totalTimes = 9;

	public EffectLightning(Context context) {
		mContext = context;
	}

	@Override
	public void excuteEffect(final GameScene _scene) {
		this.mGameScene = _scene;
		final AnimationSingleChild light = new AnimationSingleChild(mContext);
		light.setRowAndCol(1, 5);
		light.setPlayBoundary(0, 5, 0, 0);
		light.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_list_lightning));
		light.setPosition(BaseGameActivity.screenWidth / 2 - light.getWidth()
				/ 2, 0);
		mGameScene.addChildObject(light);
		light.start();
		light.setFramePlayListener(new WFramePlayListener() {

			@Override
			public void startPlay() {
			}

			@Override
			public void endPlay() {
				mGameScene.removeChildObject(light);
			}
		});
		new Thread(new Runnable() {

			@Override
			public void run() {
				int times = totalTimes;
				while (times != 0) {
					// Messages carry the countdown from totalTimes down to 1 as their what value.
					mHandler.sendEmptyMessage(times--);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	public void setTimes(int times) {
		totalTimes = times;
	}

	/**
	 * This Handler is built without a Looper, so it binds to the looper of the thread that creates
	 * the effect. The colour changes run there, not on the worker thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Even counts darken the scene and odd counts clear it. With the default of 9, the
			// scene is dark on 8, 6, 4 and 2 and ends clear on 1.
			if (msg.what % 2 == 0) {
				mGameScene.setBackgroundColor(0x77000000);
			} else {
				mGameScene.setBackgroundColor(0x00000000);
			}
		}
	};
}
