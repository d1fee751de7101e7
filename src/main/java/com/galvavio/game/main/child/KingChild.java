/*
 * Animates a character whose body plays dust frames and then clothes frames, with a shadow under
 * it that shows only from frame index 4. setLifeTime() must precede setClothes(), which fixes the
 * frame times. setClothes() must precede addChilds(), which sizes the shadow from clothes[0] and
 * starts the body. left is passed as the horizontal scale to both body and shadow.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.AnimationChild;

public class KingChild extends ChildBox {

	Bitmap[] clothes;
	ChildObject shadow;
	int left = 1;

	AnimalBody mbody = new AnimalBody(mContext);
	
	Point startPoint;

	public KingChild(Context context) {
		super(context);
		mbody.scale(left, 1);
		startPoint=new Point();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// the shadow only shows once the dust frames are over
		if (mbody.getBitmapIndex() >= 4)
			shadow.setAlpha(255);
		else
			shadow.setAlpha(0);
	}

	/**
	 * Only affects frame times if called before setClothes().
	 */
	public void setLifeTime(int mills) {
		mbody.setLifeTime(mills);
	}

	public void setLeft(int left) {
		this.left = left;
		mbody.setLeft(left);
	}

	@Override
	public void addChilds() {
		mbody.start();
		shadow = new ChildObject(mContext);
		Bitmap shadowBitmap = GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_anim_shadow);
		// Scales the shadow to the width of the first clothes frame, applying left as well.
		shadow.scale((clothes[0].getWidth() * 1.0f / shadowBitmap.getWidth())
				* left, 1);
		shadow.addBackground(shadowBitmap);
		// Places the shadow below the body by the body's height plus its own.
		shadow.setPosition(0, mbody.getHeigth() + shadow.getHeigth());
		addOneChild(shadow);
		addOneChild(mbody);
	}

	public void setClothes(Bitmap[] clothes) {
		mbody.setClothes(clothes);
		this.clothes=clothes;
	}

	class AnimalBody extends AnimationChild {

		long time = 0;

		int lifeTime = 3000;

		int left = 1;

		public AnimalBody(Context context) {
			super(context);
		}

		public void setLifeTime(int mills) {
			lifeTime = mills;
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
		}

		public void setClothes(Bitmap[] clothes) {
			addImages(GlobalSkins.getInstance(mContext).getSeveralBitmaps(
					BitmapPaths.game_anim_dust));
			addImages(clothes);
			// Six frame times: four of 80, then two of half the life time, so the default 3000
			// gives 1500 each.
			setTimeArray(new int[] { 80, 80, 80, 80, lifeTime / 2,
					lifeTime / 2 });
		}

		public void setLeft(int left) {
			this.left = left;
			scale(left, 1);
		}

		public int getBitmapIndex() {
			return bitmapIndex;
		}

		@Override
		public int getHeigth() {
			synchronized (Bitmaps) {
				if (Bitmaps.size() > bitmapIndex
						&& Bitmaps.get(bitmapIndex) != null)
					return (int) (Bitmaps.get(Bitmaps.size() - 1).getHeight() * Y_SCALE);
				else
					return 0;
			}

		}
	}
	
	@Override
	public void setPosition(int xPos, int yPos) {
		super.setPosition(xPos, yPos);
		// Keeps the last position given to this box in startPoint.
		startPoint=new Point(xPos,yPos);
	}

	@Override
	public int getWidth() {
		return mbody.getWidth();
	}

	@Override
	public int getHeigth() {
		return mbody.getHeigth();
	}


	public void setFramePlayListener(WFramePlayListener listener) {
		mbody.setFramePlayListener(listener);
	}

}
