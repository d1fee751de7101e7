/*
 * Renders one text string into an ARGB_8888 bitmap, with optional outline passes, rotation and
 * paint effects. The fluent setters change a single fill Paint and a list of border Paints.
 * getBitmap builds the bitmap lazily through resetBitmap, which sizes it to the rotated bounding
 * box and draws each border pass and then the fill. Changes made after the bitmap exists only show
 * once resetBitmap is called again.
 */
package com.obreno.wawapak.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BitmapFont{
	private Paint paint;
	private String text;
	private List<Paint> borderPaints;
	/**
	 * Applied to the fill paint at construction and copied onto each border paint before it draws;
	 * disableBold clears both.
	 */
	private boolean isBold=true;
	private boolean debug=false;
	private float height;
	/**
	 * Shared by every instance and read only when the text size or height is derived. With pixel
	 * heights, text takes height*(1-padRate); otherwise height is the measured glyph width times
	 * (1+padRate).
	 */
	public static float padRate=0.1f;
	private float rotate;
	private Bitmap bitmap;
	
	public BitmapFont(String text,float heightInPixel){
		this(text,heightInPixel,true);
	}

	/**
	 * When isSizeInPixel is true, size becomes the height and the text size is derived from it.
	 * Otherwise size is the text size and height is measured from one wide glyph: a glyph 40 wide
	 * gives (int)(40*1.1)=44.
	 */
	public BitmapFont(String str,float size,boolean isSizeInPixel){
		if(isSizeInPixel){
			this.text=str;
			height=(int)size;
			paint=new Paint();
			paint.setAntiAlias(true);
			paint.setFakeBoldText(isBold);
			// Must follow the height assignment, since the text size is computed from it.
			strenchSize();
		}else {
			this.text=str;
			paint=new Paint();
			paint.setTextSize(size);
			paint.setAntiAlias(true);
			paint.setFakeBoldText(isBold);
			height=(int) (paint.measureText("主")*(1+padRate));
		}
	}
	
	public Bitmap getBitmap(){
		if(bitmap==null)
			resetBitmap();
		// The activity check runs on every call, so the same bitmap can be registered more than
		// once.
		if(WaWaSystem.getActivity() instanceof ImageTools.ImageUser){
			ImageTools.register((ImageTools.ImageUser)WaWaSystem.getActivity(), bitmap);
		}
		return bitmap;
	}
	
	public void resetBitmap(){
		recycleBitmap();
		// When borderPaints is non-null it holds at least one paint, because setBorder creates it
		// and adds one. Only the first border's width sizes the bitmap: text 100 wide, height 20
		// and stroke 5 give w=110 and h=25.
		float stroke= borderPaints==null?0:borderPaints.get(0).getStrokeWidth();
		final float w=paint.measureText(text)+2*stroke;
		final float h=height+stroke;
		// The full angle is used, matching the canvas rotation. For w=100, h=20 at
		// 30°, fw≈96.6 and fh≈67.3.
		double rad=rotate;
		rad=rad*Math.PI/180;
		float fw=(float) (Math.abs(h*Math.sin(rad))+Math.abs(w*Math.cos(rad)));
		float fh=(float) (Math.abs(h*(Math.cos(rad)))+Math.abs(w*(Math.sin(rad))));
		// Keeps a zero size out of Bitmap.createBitmap, which rejects non-positive dimensions.
		if(fw==0) fw=1;
		if(fh==0) fh=1;
		bitmap=Bitmap.createBitmap((int)fw, (int)fh, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Runs before the rotation, so the debug marks stay unrotated.
		drawDebug(canvas);
		// The negative angle with a centre pivot spins the text about the bitmap middle. The
		// translate then centres the unrotated w×h box inside fw×fh.
		canvas.rotate(-rotate, fw/2, fh/2);
		canvas.translate((fw-w)/2, (fh-h)/2);
		
		
		// Border passes draw in the order they were added and the fill draws last, so the fill
		// sits on top of every outline.
		if(borderPaints!=null)
			for(final Paint p:borderPaints){
				preDrawBorder(p,paint);
				// X is offset by stroke so the left outline stays inside the box. The baseline is
				// height minus the descent, shifted down by half the stroke.
				canvas.drawText(text, stroke, height-fontMetrics.descent+stroke/2, p);
			}
		canvas.drawText(text, stroke, height-fontMetrics.descent+stroke/2, paint);
		bitmap=Bitmap.createBitmap(bitmap);
	}
	
	/**
	 * Copies typeface, size, bold and skew at draw time, so the outline still matches the glyphs
	 * if the font or italic changed after setBorder. Each border keeps its own color and stroke
	 * width.
	 */
	private void preDrawBorder(final Paint border,final Paint paint){
		border.setTypeface(paint.getTypeface());
		border.setTextSize(paint.getTextSize());
		border.setFakeBoldText(isBold);
		border.setTextSkewX(paint.getTextSkewX());
	}
	
	/**
	 * Only when debug is set: fills the canvas black, draws short colored marks at the ascent,
	 * descent, bottom and top y values across successive fifths of the height, and logs the
	 * metrics.
	 */
	private void drawDebug(final Canvas canvas){
		if(debug){
			final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			final Paint p = new Paint();
			p.setColor(Color.BLACK);
			canvas.drawARGB(0xff, 0, 0, 0);
			p.setColor(Color.RED);
			canvas.drawLine(0*height, fontMetrics.ascent, height*0.2f, fontMetrics.ascent, p);
			p.setColor(Color.GREEN);
			canvas.drawLine(height*0.2f, fontMetrics.descent, height*0.4f, fontMetrics.descent, p);
			p.setColor(Color.MAGENTA);
			canvas.drawLine(height*0.4f, fontMetrics.bottom, height*0.6f, fontMetrics.bottom, p);
			p.setColor(Color.YELLOW);
			canvas.drawLine(height*0.6f, fontMetrics.top, height*0.8f, fontMetrics.top, p);
			Log.i(getClass().getSimpleName(), "ascent="+fontMetrics.ascent+" "+paint.ascent()+" descent="+fontMetrics.descent+" "+paint.descent()+" top="+fontMetrics.top+" bottom"+fontMetrics.bottom);
		}
	}
	
	private void strenchSize(){
		// With height 50 the text size becomes 45 divided by FontPainter's pixel scale.
		paint.setTextSize(height*(1-BitmapFont.padRate)/FontPainter.calculateTextSizeToPixelScale());
	}


	public BitmapFont setFont(final Typeface fontType) {
		this.paint.setTypeface(fontType);
		return this;
	}
	
	public BitmapFont enableItalic() {
		this.paint.setTextSkewX(-0.25f);
		return this;
	}

	public BitmapFont setFont(final WawaTypeface fontType,final Context context) {
		this.paint.setTypeface(fontType.getTypeface(context));
		return this;
	}

	public BitmapFont setText(String text) {
		this.text = text;
		return this;
	}
	
	/**
	 * Each call appends one more outline pass, so repeated calls stack outlines instead of
	 * replacing them.
	 */
	public BitmapFont setBorder(final int width,final int color) {
		if(borderPaints==null)
			borderPaints=new ArrayList<Paint>();
		final Paint borderPaint = initBorderPaint();
		borderPaint.setColor(color);
		borderPaint.setStrokeWidth(width);
		
		borderPaints.add(borderPaint);
		return this;
	}

	public BitmapFont setBorder(final int color) {
		// Uses the text size at call time: a text size of 45 gives (int)7.5=7.
		return setBorder((int)(paint.getTextSize()/6),color);
	}

	private Paint initBorderPaint() {
		final Paint borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeJoin(Paint.Join.ROUND);
		borderPaint.setStrokeCap(Paint.Cap.ROUND);
		return borderPaint;
	}


	public BitmapFont disableBold() {
		this.paint.setFakeBoldText(false);
		this.isBold=false;
		return this;
	}

	public BitmapFont setColor(int color) {
		this.paint.setColor(color);
		return this;
	}
	public BitmapFont setGradient(final int ...colors) {
		Log.i(getClass().getSimpleName(), "colors="+Arrays.toString(colors));
		// The gradient is built from the height at call time; a later setHeight does not rebuild
		// it.
		FontPainter.setGradient(paint,(int)height,0,colors);
		return this;
	}

	public BitmapFont setShadow(final int color) {
		FontPainter.setShadow(this.paint,color);
		return this;
	}
	
	public BitmapFont setIndient() {
		FontPainter.setIndent(this.paint,0xaaffffff);
		return this;
	}
	public BitmapFont setEmboss() {
		FontPainter.setEmboss(this.paint);
		return this;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Recomputes the text size. Border widths and effects already set are not rescaled.
	 */
	public void setHeight(final int height) {
		this.height = height;
		strenchSize();
	}
	
	public BitmapFont setRotate(final float degree){
		this.rotate=degree;
		return this;
	}
	
	public void recycleBitmap(){
		if(bitmap!=null){ bitmap.recycle(); bitmap=null; }
	}
	
	public BitmapFont enableDebug(){
		this.debug=true;
		return this;
	}
	public BitmapFont disableDebug(){
		this.debug=false;
		return this;
	}
}
