/*
 * Callback with one no-argument method, over, for implementers.
 */
package com.galvavio.game.main.child;

public interface TurnOverListener {

	public void over();
}
