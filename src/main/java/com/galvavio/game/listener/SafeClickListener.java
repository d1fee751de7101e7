/*
 * Implements the press, release and item-click listeners, keeping for each the time of its first
 * call in a separate field. A zero field means that callback has not yet been seen, and only the
 * first call sets it.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * 防止快速点击设陷阱类
 * 
 * 
 */
public class SafeClickListener implements WClickDownListener, WItemClickListener,WClickUpListener {
	
	/**
	 * Stays 0 until the first childClickDown; this class never resets it.
	 */
	long downTime = 0;
	
	long upTime = 0;
	
	long itemTime = 0;

	@Override
	public void itemClick(ChildObject childObject, int position, long id) {
		if (itemTime == 0) {
			itemTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - itemTime < 1000) {
			}
		}
	}

	@Override
	public void childClickDown(ChildObject childObject) {
		if (downTime == 0) {
			downTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - downTime < 1000) {
			}
		}
	}

	@Override
	public void childClickUp(ChildObject childObject) {
		if (upTime == 0) {
			upTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - upTime < 1000) {
			}
		}
	}
	
	
}
