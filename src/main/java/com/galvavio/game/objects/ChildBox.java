/*
 * Container drawable that owns child objects in a synchronized Vector. Drawing, moving, scaling,
 * alpha, colour filters and background clearing are applied to the box and then to each child.
 * Children keep positions relative to the box: adding offsets a child by the box position, and
 * moving the box shifts every child by the same delta. On the first setPosition, subclasses
 * populate the box through addChilds. When the background gives no size, the box sizes itself from
 * its largest child.
 */
package com.galvavio.game.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Point;

import com.galvavio.game.layout.LayoutPort;

import java.util.Enumeration;
import java.util.Vector;

public abstract class ChildBox extends ChildObject implements LayoutPort {
	protected int W;
	protected int H;
	/**
	 * True until the first setPosition runs addChilds once.
	 */
	protected boolean isChange = true;
	/**
	 * The box's last position, used to compute how far children must move on the next setPosition.
	 */
	protected Point savePoint;
	protected Vector<ChildObject> box = new Vector<ChildObject>();
	public ChildBox(Context context) {
		super(context);
	}
	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			// The box's matrix is applied to its own bitmap and to every child, then reset to null
			// afterwards.
			canvas.setMatrix(matrix);
			synchronized (Bitmaps) {
				if (Bitmaps.size() > bitmapIndex && Bitmaps.get(bitmapIndex) != null) {// 确保Bitmaps列表中有此下标的bitmap
					canvas.drawBitmap(Bitmaps.get(bitmapIndex), mPoint.x
							* X_SCALE_D, mPoint.y * Y_SCALE_D, mPaint);
				}
			}
			synchronized (box) {
				Enumeration<ChildObject> enu = box.elements();
				while (enu.hasMoreElements()) {
					ChildObject obj = enu.nextElement();
					obj.draw(canvas);
					// operate is called on each child once per frame, right after it is drawn.
					obj.operate();
				}
			}
			canvas.setMatrix(null);
		}
	}
	@Override
	public void addOneChild(ChildObject obj) {
		// 添加子对象
		obj.move(getPosition().x, getPosition().y);
		synchronized (box) {
			box.add(obj);
		}
		obj.wakeUp();
	}
	@Override
	public void removeOneChild(ChildObject obj) {
		synchronized (box) {
			box.remove(obj);
		}
	}
	public Vector<ChildObject> getAllChildObject(){
		return box;
	}
	public void setWidth(int width){
		this.W = width;
	}
	public void setHeigth(int height){
		this.H = height;
	}
	@Override
	public int getHeigth() {			//可在setBackgroud或setHeight后重新算宽高
		// Falls back to the stored H only when the inherited height is 0, for example before a
		// background is set.
		return super.getHeigth()==0 ? this.H : super.getHeigth();
	}
	@Override
	public int getWidth() {				//可在setBackgroud或setWidth后重新算宽高
		return super.getWidth()==0 ? this.W : super.getWidth();
	}
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		if(savePoint==null){
			// On the first call savePoint equals the new position, so the delta is zero and
			// children stay where they are.
			savePoint = getPosition();
		}
		int maxW = getWidth();
		int maxH = getHeigth();
		synchronized (box) {
		Enumeration<ChildObject> enu = box.elements();
		while (enu.hasMoreElements()) {
			ChildObject obj = enu.nextElement();
			//--------整体位移
			obj.move(getPosition().x - savePoint.x,
					getPosition().y - savePoint.y);
			//--------算大小
			if(maxW < obj.getWidth()){
				maxW=obj.getWidth();
			}
			if(maxH < obj.getHeigth()){
				maxH=obj.getHeigth();
			}
		}
		}
		savePoint = getPosition();
		// maxW starts from getWidth(), so when that is 0 the box takes its widest child's width,
		// not the extent of all children.
		if(getWidth()==0){//右边和下边可伸缩
			setWidth(maxW);
		}
		if(getHeigth()==0){//右边和下边可伸缩
			setHeigth(maxH);
		}
		if(isChange){
			addChilds();
			isChange = false;
		}
	}
	/**
	 * Called only once, from the first setPosition.
	 */
	public abstract void addChilds();
	/**
	 * 根据tag查找
	 */
	public ChildObject findChildObjectByTag(Object tag){
		ChildObject temp = null;
		synchronized (box) {
		Enumeration<ChildObject> enu1 = box.elements();
		while(enu1.hasMoreElements()){
			ChildObject obj = enu1.nextElement();
			if(obj.getTag()!=null && obj.getTag().equals(tag)){
				temp = obj;
				break;
			}
		}
		}
		return temp;
	}
	/**
	 * 找指定坐标点处LayerIndex最大的
	 */
	public ChildObject findChildObjectByPoint(Point point){
		ChildObject obj2=null ;
		synchronized (box) {
		Enumeration<ChildObject> enu1 = box.elements();
		while (enu1.hasMoreElements()) {
			ChildObject obj = enu1.nextElement();
			if (obj.getRect().contains(point.x, point.y)) {
				if (obj2 == null) {
					obj2 = obj;
				} else {
					// The strict comparison keeps the first child found when layer indices are
					// equal.
					if (obj.getLayerIndex() > obj2.getLayerIndex()) {
						obj2 = obj;
					}
				}
			}
		}
		}
		return obj2;
	}
	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
		synchronized (box) {
		Enumeration<ChildObject> enu1 = box.elements();
		while (enu1.hasMoreElements()) {
			ChildObject obj = enu1.nextElement();
			obj.clearBackgroud();
		}
		}
	}
	@Override
	public void scale(float x, float y) {
		super.scale(x, y);
		if (box != null) {
			synchronized (box) {
			Enumeration<ChildObject> enu1 = box.elements();
			while (enu1.hasMoreElements()) {
				ChildObject obj = enu1.nextElement();
				obj.scale(x, y);
			}
			}
		}
	}
	@Override
	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
		if (box != null) {
			synchronized (box) {
			Enumeration<ChildObject> enu1 = box.elements();
			while (enu1.hasMoreElements()) {
				ChildObject obj = enu1.nextElement();
				obj.setAlpha(alpha);
			}
			}
		}
	}
	@Override
	public void setColorFilter(ColorFilter cf) {
		super.setColorFilter(cf);
		if (box != null) {
			synchronized (box) {
			Enumeration<ChildObject> enu1 = box.elements();
			while (enu1.hasMoreElements()) {
				ChildObject obj = enu1.nextElement();
				obj.setColorFilter(cf);
			}
			}
		}
	}
}
