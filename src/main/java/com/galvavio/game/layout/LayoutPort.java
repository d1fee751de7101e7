/*
 * Receiver for layout children: LayoutParser adds each child it builds through addOneChild, and
 * removeOneChild takes one back out.
 */
package com.galvavio.game.layout;

import com.galvavio.game.objects.ChildObject;

public interface LayoutPort {
	
	public void addOneChild(ChildObject child);
	
	public void removeOneChild(ChildObject child);

}
