/*
 * Callback pair that reports the start and end of a child's animation.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

public interface WAnimationListener {
	
	public void animationStart(ChildObject childObject);
	
	public void animationEnd(ChildObject childObject);

}
