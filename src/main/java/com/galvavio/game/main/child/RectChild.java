/*
 * Draws a filled rounded rectangle from a RectF, using the inherited paint, colour filter and
 * matrix, and reports its size and bounds from that rectangle. mRect starts null, so setRect or
 * setBoundary must run before draw, getWidth, getHeigth or getRect.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;

/**
 * 封装绘制一个圆角矩形区域的对象
 *
 */
public class RectChild extends ChildObject{

	float rx = 5, ry = 5;
	RectF mRect;
	public RectChild(Context context) {
		super(context);
		mPaint.setColor(0x7f7f7f7f);

		/**
		 * 默认屏幕适应策略为位置不变
		 */
		setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
	}
	@Override
	public void draw(Canvas canvas) {
		// The filter and matrix apply only to this one draw call and are reset afterwards, so
		// other drawing on the same canvas and paint is unaffected.
		if (canvas == null) return;
		mPaint.setColorFilter(mColorFilter);
		canvas.setMatrix(matrix);
		canvas.drawRoundRect(mRect, rx, ry, mPaint);
		canvas.setMatrix(null);//需要释放
		mPaint.setColorFilter(null);
	}
	public void setColor(int color) {
		mPaint.setColor(color);
	}
	public void setRect(RectF rect) {
		// Keeps the caller's RectF reference, so later changes to that object change what is
		// drawn.
		mRect = rect;
	}
	public void setCornerRadius(float rx, float ry) {
		this.rx = rx;
		this.ry = ry;
	}
	/**
	 * 设置区域边界，不需要调用setPosition
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setBoundary(int left, int top, int right, int bottom) {
		mRect = new RectF(left, top, right, bottom);
	}
	@Override
	public int getWidth() {
		return (int) mRect.width();
	}
	@Override
	public int getHeigth() {
		return (int) mRect.height();
	}
	@Override
	public Rect getRect() {
		// Casting truncates each edge toward zero, e.g. a left edge of 2.7 becomes 2.
		return new Rect((int) mRect.left, (int) mRect.top, 
				(int) mRect.right, (int) mRect.bottom);
	}
	
}
