package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.PaintUtil;

/**
 * One line of text drawn with mPaint, whose size is in screen pixels (the scale is not applied).
 * Its position's y is the baseline, so the text stands above it.
 */
public class SimpleTextChild extends ChildObject {
	private String text = "";
	private int borderWidth;
	private int borderColor;

	public SimpleTextChild(Context context) {
		super(context);
		mPaint.setAntiAlias(true);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * Outlines the letters with a stroke of the given width and colour.
	 */
	public void setBorder(int width, int color) {
		borderWidth = width;
		borderColor = color;
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas == null || text == null)
			return;
		// Text is laid out in screen pixels: a box may have left its own scale on the canvas.
		canvas.setMatrix(null);
		if (borderWidth > 0) {
			Paint border = new Paint(mPaint);
			border.setStyle(Paint.Style.STROKE);
			border.setStrokeWidth(borderWidth);
			border.setColor(borderColor);
			border.setAlpha(mPaint.getAlpha());
			canvas.drawText(text, mPoint.x, mPoint.y, border);
		}
		mPaint.setColorFilter(mColorFilter);
		canvas.drawText(text, mPoint.x, mPoint.y, mPaint);
	}

	@Override
	public int getWidth() {
		return text == null ? 0 : (int) mPaint.measureText(text);
	}

	@Override
	public int getHeigth() {
		return (int) PaintUtil.getFontHeigth(mPaint);
	}

	@Override
	public Rect getRect() {
		return new Rect(mPoint.x, mPoint.y - getHeigth(), mPoint.x + getWidth(), mPoint.y);
	}
}
