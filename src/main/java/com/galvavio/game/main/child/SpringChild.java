/*
 * Runs a seasonal scene: a text image drops in from above, a grass strip rises from the bottom,
 * and two butterfly animations fly across the screen. addChilds sets everything up once. Each draw
 * then calls fly, which moves both butterflies by a scaled horizontal step plus a random vertical
 * jitter. When either butterfly touches a screen edge, both turn around.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.Shake;
import com.galvavio.game.objects.impl.AnimationSingleChild;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 春天背景图
 *
 */
public class SpringChild extends ChildBox {

	public SpringChild(Context context) {
		super(context);
	}
	
	/**
	 * lastTime and currentTime are compared in blow to choose between two scale values.
	 */
	long lastTime;
	long currentTime;
	boolean isMove = false;
	/**
	 * Always +1 or -1; it sets the sign of the horizontal step and mirrors the sprites so they
	 * face their direction of travel.
	 */
	int flyForward = 1;
	List<Float> xScales = new ArrayList<Float>();
	List<Float> yScales = new ArrayList<Float>();
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Moving after super.draw means each frame shows the positions left by the previous fly
		// call.
		fly();
	}

	private void blow() {
		synchronized (box) {//遍历和添加或些是多线程问题，要加同步
			Enumeration<ChildObject> enu = box.elements();
			int pos = 0;
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				if(obj.getTag() != null && obj.getTag().equals("flower_1")){
					// If more than 200 passes between the two times, the flower is scaled slightly
					// wider and flatter than its stored scale; otherwise it gets the stored scale.
					if (currentTime - lastTime > 200) {
						obj.scale(0.05f + xScales.get(pos), yScales.get(pos) - 0.03f);
					} else {
						obj.scale(xScales.get(pos), yScales.get(pos));
					}
				}
				// pos counts every child in box, not only tagged ones, so xScales and yScales need
				// an entry at each tagged child's index.
				pos++;
			}
		}
	}
	
	AnimationSingleChild fly1 = new AnimationSingleChild(mContext);
	AnimationSingleChild fly2 = new AnimationSingleChild(mContext);
	private void fly() {
		// If either butterfly reaches an edge, both are flipped together, so they always share one
		// direction.
		if (fly1.getPosition().x + fly1.getWidth() >= BaseGameActivity.screenWidth || fly1.getPosition().x <= 0//屏幕外
			|| fly2.getPosition().x + fly2.getWidth() >= BaseGameActivity.screenWidth 
			|| fly2.getPosition().x <= 0) {
			flyForward = -flyForward;
			fly1.scale(flyForward, 1);
			fly2.scale(flyForward, 1);
		}
		// Horizontal step is 20 scaled units; vertical jitter is -20 * (random - 0.5), between -10
		// and 10 scaled units, e.g. random 0.9 gives -8. The two butterflies use different scale
		// getters for x.
		fly1.move((int)(flyForward * 20 * BaseGameActivity.getScaleXBase800()), 
				(int)(- 20 * BaseGameActivity.getScaleYBase480() * (Math.random() - 0.5)));
		fly2.move((int)(flyForward * 20 * BaseGameActivity.getDefaultScaleX()), 
				(int)(- 20 *BaseGameActivity.getScaleYBase480() * (Math.random() - 0.5)));
		
	}

	@Override
	public void addChilds() {
		addWords();
		addRainbow();
		addFlowers();
		addButterFlys();
	}

	private void addWords() {
		ChildObject text = new ChildObject(mContext);
		text.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_spring));
		// Starting at y -1000 keeps the text off screen; moveTo then drops it from just above the
		// top to 30% of screen height over 800, with a Shake listener attached.
		text.setPosition(BaseGameActivity.screenWidth / 2 - (int)(text.getWidth() * 0.5f), -1000);
		addOneChild(text);
		text.setAnimationListener(new Shake());
		text.moveTo(BaseGameActivity.screenWidth / 2 - (int)(text.getWidth() * 0.5f), -text.getHeigth(),
				BaseGameActivity.screenWidth / 2 - (int)(text.getWidth() * 0.5f), (int)(BaseGameActivity.screenHeight * 0.3f), 800);
	}
	
	private void addFlowers() {
		ChildObject grass = new ChildObject(mContext);
		grass.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_grass));
		grass.setPosition(0, BaseGameActivity.screenHeight);
		grass.setAnimationListener(new Shake());
		// The grass starts just below the bottom edge and rises by its own height, so it ends
		// flush with the bottom.
		grass.moveTo(0, BaseGameActivity.screenHeight, 0, BaseGameActivity.screenHeight - grass.getHeigth(), 800);
		addOneChild(grass);
	}
	
	private void addRainbow() {
	}
	private void addButterFlys(){
		
		fly1.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_anim_butterfly));
		fly1.setRowAndCol(1, 2);
		fly1.setPlayBoundary(0, 2, 0, 0);
		// Subtracts the box's own y and the sprite height, so the sprite's bottom lands at 50% of
		// screen height even though the box itself may be offset.
		fly1.setPosition((int)(BaseGameActivity.screenWidth * 0.1f), (int)(BaseGameActivity.screenHeight * 0.5 - getPosition().y
				 - fly1.getHeigth()));//屏幕中间50%位置
		addOneChild(fly1);
		
		fly1.start();
		
		fly2.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_anim_butterfly));
		fly2.setRowAndCol(1, 2);
		fly2.setPlayBoundary(0, 2, 0, 0);
		fly2.setPosition((int)(BaseGameActivity.screenWidth * 0.2f), (int)(BaseGameActivity.screenHeight * 0.6 - getPosition().y
				 - fly2.getHeigth()));//屏幕60%位置
		addOneChild(fly2);
		
		fly2.start();
	}
}
