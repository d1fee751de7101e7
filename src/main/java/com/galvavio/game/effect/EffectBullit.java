/*
 * Fires three snow sprites from left to right. excuteEffect replaces the scene's effect list with
 * them. Without a touch event they start at the left edge at mid-height; with one, they start
 * level with the bound carrier object. Each draw moves a sprite 50 px right, and it hides once
 * past the right edge.
 */
package com.galvavio.game.effect;

import android.content.Context;
import android.graphics.Canvas;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.objects.ChildObject;

import java.util.Enumeration;
import java.util.Vector;

public class EffectBullit implements EffectInteface {
	Context mContext;
	Vector<ChildObject> box;
	ChildObject mChildObject;	
	public EffectBullit(Context context) {
		mContext = context;
		box = new Vector<ChildObject>();
		for (int i = 0; i < 3; i++) {
			box.add((ChildObject) new Bullit(mContext));
		}
	}

	/**
	 * 子弹要有个载体
	 * 
	 * @param childObject
	 */
	public void bindChildObject(ChildObject childObject) {
		// Must be set before excuteEffect runs with a non-null mEvent, because that branch reads
		// the carrier's position and height.
		mChildObject = childObject;
	}

	@Override
	public void excuteEffect(GameScene _scene) {
		synchronized (_scene.effectsBox) {
			_scene.clearEffect();
			_scene.effectsBox.addAll(box);
			for (Enumeration<ChildObject> enu = (_scene.effectsBox.elements()); enu
					.hasMoreElements();) {
				ChildObject obj = enu.nextElement();
				// With no touch event, the carrier is never read.
				if (_scene.mEvent == null) {
					((Bullit) obj).flutter(0, BaseGameActivity.screenHeight / 2);
				} else {
					((Bullit) obj)
							.flutter(
									mChildObject.getPosition().x,
									mChildObject.getPosition().y
											+ mChildObject.getHeigth()/ 2
											- obj.getHeigth() / 2);
				}
			}
		}
	}

	class Bullit extends ChildObject {
		boolean isFlutter = false;

		public Bullit(Context context) {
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
				setPosition(getPosition().x + 50, getPosition().y);
				// The x test uses the sprite's left edge, so a sprite hides only after it has
				// fully left the right side.
				if (getPosition().x >  BaseGameActivity.screenWidth){
					setPosition(-100, -100);
					isFlutter = false;
				}
			}
		}

		public void flutter(int x, int y) {
			// Only x is randomised: it lands within half the screen width to the right of x, while
			// y is kept as given.
			setPosition((int) (0.5 *  BaseGameActivity.screenWidth * Math.random()) + x, y);
			isFlutter = true;
		}
	}
}
