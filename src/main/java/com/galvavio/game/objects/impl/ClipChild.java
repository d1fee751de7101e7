/*
 * Draws one equal cell of a sprite sheet: draw() passes the chosen (col, row) to drawCell, which
 * crops the current bitmap to that cell and draws it through the base matrix at the object's
 * place, and the reported size is one cell's.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galvavio.game.objects.ChildObject;

/**
 * Shows one cell of a sprite sheet cut into rows x cols equal cells.
 */
public class ClipChild extends ChildObject {
	private int rows = 1, cols = 1;
	private int col, row;

	public ClipChild(Context context) {
		super(context);
	}

	public void setRowAndCol(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	public void setCurrentBitmapPos(int col, int row) {
		this.col = col;
		this.row = row;
	}

	protected int getCols() {
		return cols;
	}

	@Override
	public void draw(Canvas canvas) {
		drawCell(canvas, col, row, 0);
	}

	/**
	 * Draws the cell (col, row) at this object's place moved down by dy screen pixels.
	 */
	protected void drawCell(Canvas canvas, int col, int row, float dy) {
		if (canvas == null)
			return;
		synchronized (Bitmaps) {
			Bitmap b = bitmapIndex < Bitmaps.size() ? Bitmaps.get(bitmapIndex) : null;
			if (b == null || b.isRecycled())
				return;
			// Integer division drops leftover pixels: a 100-pixel sheet with 3 cols gives 33-pixel
			// cells, and its last pixel column is never drawn.
			int w = b.getWidth() / cols, h = b.getHeight() / rows;
			// Divided by the scale because the matrix multiplies it back, so dy stays in screen
			// pixels.
			float x = mPoint.x * X_SCALE_D, y = (mPoint.y + dy) * Y_SCALE_D;
			canvas.setMatrix(matrix);
			mPaint.setColorFilter(mColorFilter);
			canvas.drawBitmap(b, new Rect(col * w, row * h, col * w + w, row * h + h),
					new RectF(x, y, x + w, y + h), mPaint);
			canvas.setMatrix(null);
		}
	}

	@Override
	public int getWidth() {
		// The sheet's scaled width split by cols: 300 pixels at scale 1 with 3 cols gives 100.
		return super.getWidth() / cols;
	}

	@Override
	public int getHeigth() {
		return super.getHeigth() / rows;
	}
}
