package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * 按下
 * 
 *
 */
public interface WClickDownListener {
	
	/**
	 * 按下的时候调用该方法
	 * 
	 * @param childObject
	 */
	public void childClickDown(ChildObject childObject);
	
}
