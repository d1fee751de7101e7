package com.galvavio.game.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.util.LBitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The drawable that every object of a scene extends: one of its bitmaps at a screen position,
 * scaled for the screen, with alpha, colour filter and rotation, timed move/alpha/scale/rotate
 * steps and click listeners.
 * <p>
 * mPoint is the top-left corner in screen pixels. The bitmap is drawn through matrix (the scale,
 * then the rotation about the centre) at mPoint divided by the scale, so it lands on mPoint. A
 * negative scale mirrors it on the other side of mPoint, and its width or height is then negative.
 */
public class ChildObject {
	protected Context mContext;
	protected Vector<Bitmap> Bitmaps = new Vector<Bitmap>();
	/** The bitmaps this object decoded or was handed as its own: recycled when it is cleared. */
	private List<Bitmap> ownBitmaps = new ArrayList<Bitmap>();
	protected int bitmapIndex = 0;
	protected Matrix matrix = new Matrix();
	protected Point mPoint = new Point();
	protected float X_SCALE = 1, Y_SCALE = 1, X_SCALE_D = 1, Y_SCALE_D = 1;
	protected Paint mPaint = new Paint();
	protected ColorFilter mColorFilter;
	protected DrawFilter ALIAS_DrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG);
	protected boolean isLife = false;

	private SupportingScreenType screenType = SupportingScreenType.DEFAULT;
	/** The last scale() arguments, relative to the screen type's scale. */
	private float scaleX = 1, scaleY = 1;
	private float degree = 0;
	private int alpha = 255;
	private int layerIndex = 0;
	private Object tag;
	private String type;
	private boolean clickable = true;
	private WClickDownListener downListener;
	private WClickUpListener upListener;
	private WChickMoveListener moveListener;
	private volatile WAnimationListener animationListener;
	private volatile Step moving, fading, scaling, turning;

	public ChildObject(Context context) {
		mContext = context;
		scale(1, 1);
	}

	/**
	 * A timed change from one set of values to another, advanced by the scene's timers (or, for
	 * a child of a box, by operate()).
	 */
	private static class Step {
		final float[] from, to;
		final long start = System.currentTimeMillis();
		final int duration;
		boolean started;

		Step(int duration, float... fromTo) {
			this.duration = duration;
			int n = fromTo.length / 2;
			from = new float[n];
			to = new float[n];
			System.arraycopy(fromTo, 0, from, 0, n);
			System.arraycopy(fromTo, n, to, 0, n);
		}

		float at(int i, float f) {
			return from[i] + (to[i] - from[i]) * f;
		}
	}

	/**
	 * How far step has come, 0 to 1. The first call tells the listener that it started.
	 */
	private float progress(Step step) {
		if (!step.started) {
			step.started = true;
			WAnimationListener l = animationListener;
			if (l != null)
				l.animationStart(this);
		}
		long t = System.currentTimeMillis() - step.start;
		return step.duration <= 0 || t >= step.duration ? 1 : (float) t / step.duration;
	}

	private void end() {
		WAnimationListener l = animationListener;
		if (l != null)
			l.animationEnd(this);
	}

	public void draw(Canvas canvas) {
		if (canvas == null)
			return;
		synchronized (Bitmaps) {
			Bitmap b = bitmapIndex < Bitmaps.size() ? Bitmaps.get(bitmapIndex) : null;
			if (b == null || b.isRecycled())
				return;
			canvas.setMatrix(matrix);
			mPaint.setColorFilter(mColorFilter);
			canvas.drawBitmap(b, mPoint.x * X_SCALE_D, mPoint.y * Y_SCALE_D, mPaint);
			canvas.setMatrix(null);
		}
	}

	/**
	 * Advances this object's running steps; a box calls it on its children after drawing them,
	 * since the scene's timers only reach the objects added to the scene itself.
	 */
	public void operate() {
		moveTo();
		alphaTo();
		scaleTo();
		rotateTo();
	}

	/**
	 * Called once the object is in the scene.
	 */
	public void wakeUp() {
		isLife = true;
	}

	public boolean isLife() {
		return isLife;
	}

	/**
	 * Called on removal: the object is dead, and its own bitmaps are recycled.
	 */
	public void clearBackgroud() {
		isLife = false;
		reflesh();
	}

	/**
	 * Empties the background list, recycling the bitmaps it owned.
	 */
	public void reflesh() {
		synchronized (Bitmaps) {
			for (Bitmap b : ownBitmaps)
				b.recycle();
			ownBitmaps.clear();
			Bitmaps.clear();
		}
	}

	/**
	 * Appends a bitmap; bitmapIndex picks the one drawn.
	 */
	public void addBackground(Bitmap bitmap) {
		addBackground(bitmap, false);
	}

	/**
	 * @param own true for a bitmap made for this object alone, recycled when it is cleared
	 */
	public void addBackground(Bitmap bitmap, boolean own) {
		synchronized (Bitmaps) {
			Bitmaps.add(bitmap);
			if (own && bitmap != null)
				ownBitmaps.add(bitmap);
		}
	}

	public void addBackgroundRes(int resId) {
		addBackground(LBitmapUtil.decodeResource(mContext, resId), true);
	}

	public Point getPosition() {
		return new Point(mPoint);
	}

	public void setPosition(int x, int y) {
		mPoint.set(x, y);
		if (degree != 0)
			freshMatrix();
	}

	public void move(int dx, int dy) {
		setPosition(mPoint.x + dx, mPoint.y + dy);
	}

	public int getWidth() {
		synchronized (Bitmaps) {
			Bitmap b = bitmapIndex < Bitmaps.size() ? Bitmaps.get(bitmapIndex) : null;
			return b == null ? 0 : (int) (b.getWidth() * X_SCALE);
		}
	}

	public int getHeigth() {
		synchronized (Bitmaps) {
			Bitmap b = bitmapIndex < Bitmaps.size() ? Bitmaps.get(bitmapIndex) : null;
			return b == null ? 0 : (int) (b.getHeight() * Y_SCALE);
		}
	}

	public Rect getRect() {
		return new Rect(mPoint.x, mPoint.y, mPoint.x + getWidth(), mPoint.y + getHeigth());
	}

	public int getLayerIndex() {
		return layerIndex;
	}

	/**
	 * The higher layer wins the scene's hit test.
	 */
	public void setLayerIndex(int layerIndex) {
		this.layerIndex = layerIndex;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Scales relative to the screen type's scale: (1, 1) is the screen size, (-1, 1) mirrors.
	 */
	public void scale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
		float baseX = 1, baseY = 1;
		switch (screenType) {
		case DEFAULT:
			baseX = BaseGameActivity.getDefaultScaleX();
			baseY = BaseGameActivity.getDefaultScaleY();
			break;
		case DEPPENDING_WIDTH:
			baseX = baseY = BaseGameActivity.getDefaultScaleX();
			break;
		case DEPPENDING_HEIGHT:
			baseX = baseY = BaseGameActivity.getDefaultScaleY();
			break;
		default:
			break;
		}
		X_SCALE = baseX * sx;
		Y_SCALE = baseY * sy;
		X_SCALE_D = 1.0f / X_SCALE;
		Y_SCALE_D = 1.0f / Y_SCALE;
		freshMatrix();
	}

	public void setSupportScreenScaleType(SupportingScreenType type) {
		screenType = type;
		scale(scaleX, scaleY);
	}

	private void freshMatrix() {
		matrix.setScale(X_SCALE, Y_SCALE);
		if (degree != 0)
			matrix.postRotate(degree, mPoint.x + getWidth() / 2f, mPoint.y + getHeigth() / 2f);
	}

	public int getAlpha() {
		return alpha;
	}

	/**
	 * A transparent object is still hit by touches.
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		mPaint.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter cf) {
		mColorFilter = cf;
	}

	public void setAntialias(boolean antialias) {
		mPaint.setAntiAlias(antialias);
		mPaint.setFilterBitmap(antialias);
	}

	public Paint getPaint() {
		return mPaint;
	}

	public void setPaint(Paint paint) {
		mPaint = paint;
	}

	/**
	 * Turns the object by degree about its centre.
	 */
	public void rotate(float degree) {
		this.degree = degree;
		freshMatrix();
	}

	public void setMoveState(boolean moveState) {
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setChildChickDownListener(WClickDownListener listener) {
		downListener = listener;
	}

	public void setChildChickUpListener(WClickUpListener listener) {
		upListener = listener;
	}

	public void setClickMoveListener(WChickMoveListener listener) {
		moveListener = listener;
	}

	public WChickMoveListener getClickMoveListener() {
		return moveListener;
	}

	public void clickDown(int x, int y) {
		if (clickable && downListener != null)
			downListener.childClickDown(this);
	}

	public void clickMove(int x, int y) {
		if (clickable && moveListener != null)
			moveListener.clickMove(this);
	}

	public void clickUp(int x, int y) {
		if (clickable && upListener != null)
			upListener.childClickUp(this);
	}

	/**
	 * One listener for the move, alpha, scale and rotate steps: animationStart comes with a
	 * step's first tick, animationEnd after its last.
	 */
	public void setAnimationListener(WAnimationListener listener) {
		animationListener = listener;
	}

	/**
	 * Moves in a straight line from (fromX, fromY), where it is put at once, to (toX, toY).
	 */
	public void moveTo(int fromX, int fromY, int toX, int toY, int duration) {
		setPosition(fromX, fromY);
		moving = new Step(duration, fromX, fromY, toX, toY);
	}

	public void moveTo() {
		Step s = moving;
		if (s == null)
			return;
		float f = progress(s);
		setPosition(Math.round(s.at(0, f)), Math.round(s.at(1, f)));
		if (f == 1 && moving == s) {
			moving = null;
			end();
		}
	}

	public void alphaTo(int from, int to, int duration) {
		setAlpha(from);
		fading = new Step(duration, from, to);
	}

	public void alphaTo() {
		Step s = fading;
		if (s == null)
			return;
		float f = progress(s);
		setAlpha(Math.round(s.at(0, f)));
		if (f == 1 && fading == s) {
			fading = null;
			end();
		}
	}

	/**
	 * From one scale() to another.
	 */
	public void scaleTo(float fromX, float fromY, float toX, float toY, int duration) {
		scale(fromX, fromY);
		scaling = new Step(duration, fromX, fromY, toX, toY);
	}

	public void scaleTo() {
		Step s = scaling;
		if (s == null)
			return;
		float f = progress(s);
		scale(s.at(0, f), s.at(1, f));
		if (f == 1 && scaling == s) {
			scaling = null;
			end();
		}
	}

	public void rotate(int from, int to, int duration) {
		rotate(from);
		turning = new Step(duration, from, to);
	}

	public void stopRotate() {
		turning = null;
	}

	public void rotateTo() {
		Step s = turning;
		if (s == null)
			return;
		float f = progress(s);
		rotate(s.at(0, f));
		if (f == 1 && turning == s) {
			turning = null;
			end();
		}
	}
}
