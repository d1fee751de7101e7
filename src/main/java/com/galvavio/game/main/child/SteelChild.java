/*
 * Stacks a crack image under a steel image, with the crack starting fully transparent. hit fades
 * the crack in from alpha 0 to 255 over 2000 and runs the caller's Runnable when the fade ends.
 * The box reports the steel image's size.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;

/**
 * 钢铁背景图
 *
 */
public class SteelChild extends ChildBox {
	ChildObject body = new ChildObject(mContext);
	ChildObject flaw = new ChildObject(mContext);
	public SteelChild(Context context) {
		super(context);
	}
	
	@Override
	public void addChilds() {
		body.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.gd_anim_steel));
		
		flaw.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.gd_anim_steel_flaw));
		// Centres the crack horizontally and on 85% of the body height, e.g. body 100 high and
		// flaw 20 high gives y = 85 - 10 = 75.
		flaw.setPosition(body.getWidth() / 2 - flaw.getWidth() / 2, 
				(int)(body.getHeigth() * 0.85f) - flaw.getHeigth()/2);
		flaw.setAlpha(0);
		addOneChild(flaw);
		addOneChild(body);
	}
	
	public void hit(final Runnable runnable) {
		if (flaw != null) {
			flaw.setAnimationListener(new WAnimationListener() {
				
				@Override
				public void animationStart(ChildObject child) {
				}
				
				@Override
				public void animationEnd(ChildObject child) {
					// The Runnable runs from animationEnd, after the fade completes; a null
					// Runnable would throw here.
					runnable.run();
				}
			});
			flaw.alphaTo(0, 255, 2000);
		}
	}
	
	@Override
	public int getWidth() {
		return body.getWidth();
	}
	@Override
	public int getHeigth() {
		return body.getHeigth();
	}
}
