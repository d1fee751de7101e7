/*
 * Callback pair with no arguments for the start and end of frame playback.
 */
package com.galvavio.game.listener;

public interface WFramePlayListener {

	public void startPlay();
	
	public void endPlay();
}
