/*
 * Shows a result-scene bitmap over a shadow that fades in when hit() is called, then runs a
 * callback three seconds later. setScene() must come before addChilds(), which builds the body
 * from that bitmap; the reported size is the body's.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;

public class GameResultSceneChild extends ChildBox {
	Bitmap sceneBitmap;

	ChildObject body=new ChildObject(mContext);
	ChildObject shadow=new ChildObject(mContext);

	public GameResultSceneChild(Context context) {
		super(context);
	}

	public void setScene(Bitmap image) {
		sceneBitmap = image;
	}

	@Override
	public void addChilds() {
		body.addBackground(sceneBitmap);
		shadow.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.gd_bg_shadow_2));
		// Centres the shadow horizontally under the body and vertically at 95% of the body height;
		// it starts invisible.
		shadow.setPosition(body.getWidth() / 2 - shadow.getWidth() / 2,
				(int) (body.getHeigth() * 0.95f) - shadow.getHeigth() / 2);
		shadow.setAlpha(0);
		addOneChild(shadow);
		addOneChild(body);
	}

	/**
	 * Fades the shadow from 0 to 255 with duration 200, then runs the callback on a new thread
	 * after 3000 ms, not on the caller's thread.
	 */
	public void hit(final Runnable runnable) {
		if (shadow != null) {
			shadow.alphaTo(0, 255, 200);
			new Thread(new Runnable(){
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runnable.run();
				}
			}).start();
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
