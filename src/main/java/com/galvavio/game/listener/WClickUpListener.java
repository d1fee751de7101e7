package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * 松手
 * 
 *
 */
public interface WClickUpListener {
	
	/**
	 * 松开手时会调用该方法
	 * 
	 * @param childObject
	 */
	public void childClickUp(ChildObject childObject);
	
}
