/*
 * Sends ten snowflakes sweeping to the right while they spin. excuteEffect swaps them into the
 * scene's effect list and scatters them below and to the right of the touch point, or of the left
 * edge at mid-height when there is no touch. Each draw moves a flake 50 px, scaled by
 * getScaleXBase800, and rotates it by its x. A flake hides once past the right edge.
 */
package com.galvavio.game.effect;

import android.content.Context;
import android.graphics.Canvas;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;

import java.util.Enumeration;
import java.util.Vector;

public class EffectSnow implements EffectInteface {
	Context mContext;
	Vector<ChildObject> box;

	public EffectSnow(Context context) {
		mContext = context;
		box = new Vector<ChildObject>();
		for (int i = 0; i < 10; i++) {
			box.add((ChildObject) new Snow(mContext));
		}
	}

	@Override
	public void excuteEffect(GameScene _scene) {
		synchronized (_scene.effectsBox) {
			_scene.clearEffect();
			_scene.effectsBox.addAll(box);
			for (Enumeration<ChildObject> enu = (_scene.effectsBox.elements()); enu
					.hasMoreElements();) {
				ChildObject obj = enu.nextElement();
				if (_scene.mEvent == null) {
					((Snow) obj).flutter(0, BaseGameActivity.screenHeight / 2);
				} else {
					((Snow) obj).flutter((int) _scene.mEvent.getX(), (int) _scene.mEvent.getY());
				}
			}
		}
	}

	class Snow extends ChildObject {
		boolean isFlutter = false;

		public Snow(Context context) {
			super(context);
			setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					 "images/snow.png"));
		}

		public void draw(Canvas canvas) {
			if (isFlutter) {
				super.draw(canvas);
				flutter();
			}
		}

		private void flutter() {
			if (isFlutter) {
				setPosition((int) (getPosition().x + 50 * BaseGameActivity.getScaleXBase800()), getPosition().y);
				// The rotation is tied to the x position, so a flake's spin follows its progress
				// across the screen rather than time.
				rotate(getPosition().x);
				if (getPosition().x > BaseGameActivity.screenWidth){
					setPosition(-100, -100);
					isFlutter = false;
				}
			}
		}

		public void flutter(int x, int y) {
			// On an 800-wide screen with a touch at x 100, the start x falls in [100, 500). The
			// start y is spread over half the height below the touch.
			setPosition((int) (BaseGameActivity.screenWidth * 0.5 * Math.random()) + x,
					(int) (BaseGameActivity.screenHeight * 0.5 * Math.random()) + y);
			isFlutter = true;
		}
	}
}
