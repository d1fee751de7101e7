/*
 * Draws a trail of sprites that follows a moving point supplied by a PointGetter, plus a separate
 * glow sprite whose alpha callers control. start fixes the trail length to the number of sprites
 * and seeds every history slot with the current point; each draw then shifts the history one slot
 * and re-centres each sprite on its slot. start must run before draw, and setPosition before draw,
 * showStart or clearBackgroud, since those use the glow sprite it creates.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.galvavio.game.objects.ChildObject;
import com.obreno.wawagame.jjHL360lord.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮轨迹效果
 *
 */

public class BlinkButton extends ChildObject{

	public BlinkButton(Context context) {
		super(context);
	}
	
	/**
	 * Trail length; start replaces it with the sprite count.
	 */
	private int SIZE = 10;
	/**
	 * Point history, newest at index 0; each entry lags the previous one by one draw.
	 */
	private Point[] points;
	private ChildObject start;
	private PointGetter pointGetter;
	private List<ChildObject> childs = new ArrayList<ChildObject>();
	private boolean playing = false;
	public void start(List<ChildObject> childs,PointGetter pointGetter){
		SIZE = childs.size();
		this.pointGetter = pointGetter;
		this.childs.addAll(childs);
		points = new Point[SIZE];
		Point sp = pointGetter.getPoint();

		for (int i = 0; i < SIZE; i++) {
			points[i] = sp;
			childs.get(i).setPosition(points[i].x, points[i].y);
		}
		
		playing = true;
	}
	
	public void setPlaying(boolean p){
		this.playing = p;
	}
	
	@Override
	public void setPosition(int xPos,int yPos){
		super.setPosition(xPos, yPos);
		// Rebuilt on every setPosition, offset right by a fifth of its width and up by three
		// tenths of its height, and hidden until showStart raises its alpha.
		start = new ChildObject(mContext);
		start.addBackgroundRes(R.drawable.treasure_anim_light);
		start.setPosition((int)(0.2f*start.getWidth())+xPos, yPos - (int)(0.3f*start.getHeigth()));
		start.setAlpha(0);
	}
	
	public void showStart(int alpha){
		start.setAlpha(alpha);
	}
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		// With three sprites, sprite 0 takes the point from two draws ago, sprite 1 the point from
		// one draw ago, and sprite 2 the newest point.
		for (int i = SIZE-1; i >0; i--) {
			points[i] = points[i-1];
			ChildObject child = childs.get(SIZE - i -1);
			child.setPosition(points[i].x - child.getWidth()/2, points[i].y - child.getHeigth()/2);
		}
		points[0] = pointGetter.getPoint();
		ChildObject child = childs.get(SIZE-1);
		child.setPosition(points[0].x - child.getWidth()/2, points[0].y - child.getHeigth()/2);
		start.draw(canvas);
		// Positions keep updating while not playing; only the drawing of the trail sprites stops.
		if(playing){
			for(ChildObject c : childs){
				c.draw(canvas);
			}
		}
	}
	
	@Override
	public void clearBackgroud(){
		super.clearBackgroud();
		start.clearBackgroud();
		for(ChildObject c : childs){
			c.clearBackgroud();
		}
	}
	
	public interface PointGetter{
		public Point getPoint();
	}
	
}
