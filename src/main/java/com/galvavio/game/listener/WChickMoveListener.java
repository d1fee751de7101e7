/*
 * Single callback that receives the child object on a click-move event.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

public interface WChickMoveListener {
	
	public void clickMove(ChildObject childObject);

}
