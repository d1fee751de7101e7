/*
 * Spins the whole scene view eight full turns (2880 degrees) about its centre in one second. It
 * uses a single RotateAnimation that is built once and reused on every call.
 */
package com.galvavio.game.effect;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.galvavio.game.gamescene.GameScene;

public class EffectRotate implements EffectInteface {
	Context mContext;

	RotateAnimation anim;

	public EffectRotate(Context context) {
		mContext = context;
		anim = new RotateAnimation(0, 360 * 8, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
	}

	@Override
	public void excuteEffect(GameScene _scene) {

		_scene.startAnimation(anim);
	}

}
