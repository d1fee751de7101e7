/*
 * Draws an animal as a ChildBox pairing a shadow with an animated body whose first frame stays up
 * for lifeTime milliseconds before four 160 ms dust frames. During that first frame the body bobs
 * slightly every 200 ms and the shadow is opaque; once the dust frames play, the shadow alpha
 * drops to 0. setLifeTime and setLeft must come before setClothes, since setClothes fixes the
 * frame timings, and setClothes must come before addChilds, which sizes the shadow from the
 * clothes bitmap. The inner body reads the outer startPoint written by setPosition.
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

public class AnimalNoJump extends ChildBox {

	Point startPoint;
	Bitmap clothes;
	ChildObject shadow;
	AnimalBody mbody;
	/**
	 * Used as a multiplier on horizontal scale for both the body and the shadow.
	 */
	int left = 1;

	public AnimalNoJump(Context context) {
		super(context);
		mbody = new AnimalBody(mContext);
		mbody.scale(left, 1.0f);
		startPoint = new Point();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(mbody.getBitmapIndex() != 0){
			shadow.setAlpha(0);
		}else{
			shadow.setAlpha(255);
		}
	}

	public void setLifeTime(int time){
		mbody.setLifeTime(time);
	}
	
	public void setLeft(int l) {
		left = l;
		mbody.setLeft(l);
	}

	@Override
	public void addChilds() {
		mbody.start();

		shadow = new ChildObject(mContext);
		Bitmap shadowBitmap = GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_anim_shadow);
		// Widens the shadow to match the clothes width, so a 90 px body over a 45 px shadow bitmap
		// scales it by 2 times left.
		shadow.scale(1.0f * clothes.getWidth() / shadowBitmap.getWidth() * left, 1.0f);
		shadow.addBackground(shadowBitmap);
		// Aligns the shadow's bottom edge with the body's bottom edge.
		shadow.setPosition(0, mbody.getHeigth() - shadow.getHeigth());

		addOneChild(shadow);
		addOneChild(mbody);
	}

	public void setClothes(Bitmap b) {
		mbody.setClothes(b);
		this.clothes = b;

	}

	@Override
	public void setPosition(int xPos, int yPos) {
		super.setPosition(xPos, yPos);
		startPoint = new Point(xPos, yPos);
	}

	/**
	 * Frame 0 is the clothes bitmap; the dust images follow, each with a 160 ms duration.
	 */
	class AnimalBody extends AnimationChild {

		long time = 0;
		boolean isUp;
		int lifeTime = 3000;
		int left = 1;
		
		public AnimalBody(Context context) {
			super(context);
		}

		public void setLifeTime(int time){
			this.lifeTime = time;
		}
		
		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			// Returning to startPoint each draw while raised keeps the bob offsets relative to
			// startPoint instead of accumulating.
			if (isUp) {
				setPosition(startPoint.x, startPoint.y);
			}
			if(bitmapIndex == 0){
				jump();
			}else{
				// Keeps dust frames at the body's width by scaling both axes by frame 0 width over
				// the current frame width, e.g. 80 over 40 gives 2.
				scale(1.0f * left * Bitmaps.get(0).getWidth()/Bitmaps.get(bitmapIndex).getWidth(),  1.0f * Bitmaps.get(0).getWidth()/Bitmaps.get(bitmapIndex).getWidth());
			}
		}

		public void setClothes(Bitmap b) {
			this.addBackground(b);
			this.addImages(GlobalSkins.getInstance(mContext)
					.getSeveralBitmaps(BitmapPaths.game_anim_dust));
			this.setTimeArray(new int[] { lifeTime, 160, 160, 160, 160 });
		}

		public void setLeft(int l) {
			left = l;
			
		}

		public void jump() {

			// Lets the bob change phase at most once every 200 ms.
			if (System.currentTimeMillis() - time > 200) {
				time = System.currentTimeMillis();
				// The bob is small: the down phase shifts by 5 percent of the height and scales to
				// 0.95, and the up phase lifts a tenth of the height above startPoint at full
				// scale.
				if (isUp) {
					this.move(0, (int) (0.05f * getHeigth()));
					scale(0.95f * left, 0.95f);
				} else {
					scale(1 * left, 1.0f);
					setPosition(startPoint.x, startPoint.y
							- (int) ((1.0f / 10) * getHeigth()));
				}

				isUp = !isUp ? true : false;
			}
		}
		
		public int getBitmapIndex(){
			return bitmapIndex;
		}
	}

	@Override
	public int getWidth() {
		return mbody.getWidth();
	}

	@Override
	public int getHeigth() {
		return mbody.getHeigth();
	}

	public void setFramePlayListener(WFramePlayListener listener){
		mbody.setFramePlayListener(listener);
	}
}
