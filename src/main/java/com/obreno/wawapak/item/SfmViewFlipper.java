/*
 * Shows one child of a frame layout at a time, switching pages by visibility while running an out
 * animation on the leaving page and an in animation on the arriving one. The first layout pass
 * copies the children into pages and makes only currentChildIndex visible. Every later index-based
 * method reads that copy, so they rely on a layout having happened first. showNext and
 * showPrevious wrap around the ends, and unset animations fall back to the one loaded from
 * R.anim.no_change.
 */
package com.obreno.wawapak.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.obreno.wawagame.jjHL360lord.R;

public class SfmViewFlipper extends FrameLayout {
	
	// 当前播放第几个
	private int currentChildIndex = 0;
	
	// 进入动画
	private Animation inAnimation;
	
	// 无动画
	private Animation noneAnimation;
	
	// 出屏动画
	private Animation outAnimation;
	
	// 记录子容器
	private View[] pages;
	
	private String TAG = "SfmViewFlipper";

	
	public SfmViewFlipper(Context context) {
		super(context);
	}

	public SfmViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Only decides which child starts visible if called before the first layout; after that it
	 * moves the index without changing any visibility.
	 */
	public void setCurrentChildIndex(int index){
		currentChildIndex = index;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		initChildren();
	}
	
	/**
	 * 初始化子容器
	 */
	private void initChildren() {
		// Rebuilds only while no children have been captured; a layout with zero children leaves
		// an empty array, so the next layout tries again.
		if (pages == null || pages.length == 0) {
			pages = new View[getChildCount()];
			for (int i = 0; i < pages.length; i++) {
				View child = getChildAt(i);
				if (i == currentChildIndex) {
					child.setVisibility(View.VISIBLE);
				} else {
					child.setVisibility(View.INVISIBLE);
				}
				pages[i] = child;
			}
			noneAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.no_change);
		}
	}
	
	/**
	 * 设置显示第几个子容器 先隐藏当前子容器再显示下一个子容器
	 * 
	 * @param index
	 *            第几个容器
	 */
	public void setDisplayChild(int index) {
		View child = pages[index];
		// Choosing the page already shown does nothing, not even an animation.
		if (child != null && index != currentChildIndex) {
			View current = pages[currentChildIndex];
			child.setVisibility(View.VISIBLE);
			current.setVisibility(View.INVISIBLE);
			// Animations that are null or never set are replaced by noneAnimation, and the
			// replacement stays.
			if (inAnimation == null) {
				inAnimation = noneAnimation;
			}
			if (outAnimation == null) {
				outAnimation = noneAnimation;
			}
			current.startAnimation(outAnimation);
			child.startAnimation(inAnimation);
			currentChildIndex = index;
			Log.i(TAG, "Display child " + child.getContentDescription());
		}
	}
	
	/**
	 * 设置显示某个容器
	 */
	public void setDisplayChild(View child) {
		if (child != null) {
			int index = getIndexOf(child);
			if (index == -1) {
				throw new ArrayIndexOutOfBoundsException("There is no such child view in this group."
						+ child);
			}
			setDisplayChild(index);
		}
	}
	
	/**
	 * 返回子容器索引，找不到时返回-1
	 */
	public int getIndexOf(View child) {
		int index = -1;
		for (int i = 0; i < pages.length; i++) {
			// Compares by reference, not with equals.
			if (child == pages[i]) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 显示下一页
	 */
	public void showNext() {
		int next = currentChildIndex + 1;
		// Wraps forward: with 3 pages and index 2, (2 + 1) % 3 = 0.
		setDisplayChild(next % pages.length);
	}
	
	/**
	 * 显示前一页
	 */
	public void showPrevious() {
		int pre = currentChildIndex - 1;
		// Adding pages.length keeps the operand non-negative: with 3 pages and index 0, (3 - 1) %
		// 3 = 2.
		setDisplayChild((pages.length + pre) % pages.length);
	}

	public Animation getInAnimation() {
		return inAnimation;
	}

	public void setInAnimation(Animation inAnimation) {
		this.inAnimation = inAnimation;
	}

	public Animation getOutAnimation() {
		return outAnimation;
	}

	public void setOutAnimation(Animation outAnimation) {
		this.outAnimation = outAnimation;
	}
}
