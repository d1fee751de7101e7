/*
 * Bursts ten snow sprites outward from one point along evenly spaced directions. Each sprite gets
 * a fixed speed vector when it is built. excuteEffect swaps them into the scene's effect list and
 * centres them all on the touch point, or on the left edge at mid-height when there is no touch.
 * Every draw then steps each sprite along its vector. A sprite stops only after passing the right
 * or bottom edge.
 */
package com.galvavio.game.effect;

import android.content.Context;
import android.graphics.Canvas;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LogWawa;

import java.util.Enumeration;
import java.util.Vector;

public class EffectCircle implements EffectInteface {
	Context mContext;
	Vector<ChildObject> box;

	public EffectCircle(Context context) {
		mContext = context;
		box = new Vector<ChildObject>();
		int count = 10;
		for (int i = 0; i < count; i++) {
			// The angle is i/10 of a full turn, so the sprites are 36 degrees apart: i = 0 points
			// right and i = 5 points left.
			box.add((ChildObject) new Snow(mContext).setRotate(1.0 * i / count * 2 * Math.PI));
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
		double speedX;
		double speedY;
		boolean isFlutter = false;

		public Snow(Context context) {
			super(context);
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
				// Casting to int drops the fractional part of the speed on every step, so small
				// components lose up to one pixel per frame.
				setPosition((int) (getPosition().x + speedX), (int) (getPosition().y + speedY));
				if (getPosition().x >  BaseGameActivity.screenWidth 
						|| getPosition().y > BaseGameActivity.screenHeight){
					setPosition(-100, -100);
					isFlutter = false;
				}
			}
		}
		
		public Snow setRotate(double rotate) {
			// The base speed of 20 is multiplied by getScaleXBase800 for both axes. At an angle of
			// pi/2, speedX is about 0 and speedY is the full scaled 20, pointing straight down.
			speedX = Math.cos(rotate) * 20 * BaseGameActivity.getScaleXBase800();
			speedY = Math.sin(rotate) * 20 * BaseGameActivity.getScaleXBase800();
			LogWawa.i("speedX" + speedX + " " + "speedY" + speedY);
			return this;
		}

		public void flutter(int x, int y) {
			// The size is subtracted so that the sprite's centre, not its top-left corner, sits on
			// the point.
			setPosition(x - getWidth() / 2, y - getHeigth() / 2);
			isFlutter = true;
		}
	}
}
