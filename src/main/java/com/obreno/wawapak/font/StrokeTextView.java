/*
 * TextView that draws its text twice to get an outline: first the layout with a stroked paint in
 * strokeColor, then the normal fill from super.onDraw on top. While stroking is on, the stroke
 * width is added to the left and right padding so the outline has room. The setters keep that
 * padding in step by removing the old width before adding the new one.
 */
package com.obreno.wawapak.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obreno.wawagame.jjHL360lord.R;

public class StrokeTextView extends TextView{
	
	private boolean stroked=true;
	private int strokeColor;
	private float strokeWidth;
	
	
	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
		// indices into R.styleable.StrokeTextView
		stroked = a.getBoolean(1, true);
		strokeColor = a.getColor(0, Color.BLACK);
		strokeWidth = a.getDimension(2, 1.0f);
		a.recycle();
		// Padding is added only for a positive width, so a zero-width stroke changes no layout.
		if(stroked&&strokeWidth>0)
			resize(true);
		
		// Round caps and joins are set once on the view's paint and serve every stroke pass.
		initStrokeStyle();
	}
	
	public StrokeTextView(Context context) {
		this(context, null);
	}
	public StrokeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(stroked){
			// Changes the view's own paint. The style goes back to FILL below so super.onDraw
			// fills over the outline.
			final Paint paint=getPaint();
			paint.setColor(strokeColor);
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			// Matches the padding offset at which TextView draws its layout, so outline and fill
			// line up.
			canvas.translate(getPaddingLeft(), getPaddingTop());
			getLayout().draw(canvas);
			canvas.restore();
			
			paint.setStyle(Paint.Style.FILL);
		}
		super.onDraw(canvas);
	}
	
	/**
	 * True adds strokeWidth to the left and right padding and false subtracts it; top and bottom
	 * stay as they are. The results are cast to int.
	 */
	private void resize(final boolean addSpace){
		if(addSpace)
			setPadding((int)(getPaddingLeft()+strokeWidth),  getPaddingTop(), (int)(getPaddingRight()+strokeWidth),  getPaddingBottom());
		else
			setPadding((int)(getPaddingLeft()-strokeWidth),  getPaddingTop(), (int)(getPaddingRight()-strokeWidth),  getPaddingBottom());
	}
	
	private void initStrokeStyle(){
		final Paint paint = getPaint();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}
	/**
	 * 设置描边的宽度
	 */
	public void setStrokeWidth(float width) {
		// While stroked, the padding added for the old width is swapped for the new width.
		if(this.stroked)
			resize(false);
		this.strokeWidth = width;
		if(this.stroked)
			resize(true);
	}
	/**
	 * 获得描边的宽度
	 */
	public float getStrokeWidth() {
		return this.strokeWidth;
	}
	/**
	 * 设置是否启用描边
	 *
	 */
	public void enableStroke() {
		// Padding is added only when switching on, so repeated calls don't stack it.
		if(!this.stroked) {
			resize(true);
		}
		this.stroked = true;
	}
	/**
	 * 设置禁用描边
	 *
	 */
	public void disableStroke() {
		// Padding is removed only when switching off, matching enableStroke.
		if(this.stroked) {
			resize(false);
		}
		this.stroked = false;
	}
	/**
	 * 设置描边颜色
	 */
	public void setStrokeColor(int strokeColor) {
		// Read in onDraw, so the new color appears at the next draw.
		this.strokeColor = strokeColor;
	}
	/**
	 * 是否启用了描边
	 * 启用了是true，未启用是flase
	 */
	public boolean isStroked() {
		return this.stroked;
	}
	/**
	 * 获得描边颜色
	 */
	public int getStrokeColor() {
		return this.strokeColor;
	}

	
}
