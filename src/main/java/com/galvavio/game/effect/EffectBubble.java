/*
 * Shows ten bubble sprites that drift down the screen and grow as they fall. excuteEffect replaces
 * the scene's effect list with the bubbles and gives each a random start point. After that, every
 * draw of a bubble moves it and rescales it. A bubble hides itself once it passes the bottom edge.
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

public class EffectBubble implements EffectInteface {
	Context mContext;
	/**
	 * The bubbles are built once and reused by every call, so a new call moves the same sprites
	 * back to fresh start points.
	 */
	Vector<ChildObject> box;

	public EffectBubble(Context context) {
		mContext = context;
		box = new Vector<ChildObject>();
		for (int i = 0; i < 10; i++) {
			box.add((ChildObject) new Bubble(mContext));
		}
	}

	@Override
	public void excuteEffect(GameScene _scene) {
		// The cast to Bubble in the loop relies on clearEffect leaving only these bubbles in
		// effectsBox. The lock keeps the draw side from walking the list while it is swapped.
		synchronized (_scene.effectsBox) {
			_scene.clearEffect();
			_scene.effectsBox.addAll(box);
			for (Enumeration<ChildObject> enu = (_scene.effectsBox.elements()); enu
					.hasMoreElements();) {
				ChildObject obj = enu.nextElement();
				((Bubble) obj)
						.flutter(
								(int) (BaseGameActivity.screenWidth * 0.3),
								0);
			}
		}
	}

	class Bubble extends ChildObject {
		boolean isFlutter = false;

		public Bubble(Context context) {
			super(context);
			addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					 "images/bubble.png"));
		}

		public void draw(Canvas canvas) {
			if (isFlutter) {
				super.draw(canvas);
				flutter();
			}
		}

		private void flutter() {
			if (isFlutter) {
				// Scale is y*4/screenHeight, so a bubble at a quarter of the screen height is
				// drawn at 1.0 and one at mid-height at 2.0.
				setPosition(getPosition().x, getPosition().y + 35);
				scale(getPosition().y * 4.0f / BaseGameActivity.screenHeight, 
					getPosition().y * 4.0f / BaseGameActivity.screenHeight);
				if (getPosition().y > BaseGameActivity.screenHeight) {
					// The sprite is parked off-screen and stops moving until flutter(x, y) starts
					// it again.
					setPosition(-100, -100);
					isFlutter = false;
				}
			}
		}

		public void flutter(int x, int y) {
			scale(0.2f,0.2f);
			// The start x falls in the left half of the width, shifted by x. The start y falls in
			// the top half, shifted by y.
			setPosition(
					(int) (BaseGameActivity.screenWidth * 0.5 *
							Math.random()) + x,
					(int) (BaseGameActivity.screenHeight* 0.5 * 
							Math.random()) + y);
			isFlutter = true;
		}
	}
}
