package com.galvavio.game.objects.impl;

import com.galvavio.game.listener.WFramePlayListener;

/**
 * Plays the frames first to end - 1, each for its entry of times (the array is used again from
 * its start when there are more frames than entries). It is advanced by the drawing: frame()
 * tells which frame to show now and calls the listener at each cycle's start and end. Without
 * loop it holds the last frame after the first cycle.
 */
class FrameClock {
	int first, end;
	int[] times = { 100 };
	boolean loop = true;
	WFramePlayListener listener;
	private boolean running, begun;
	private int index;
	private long last;

	void start() {
		index = 0;
		begun = false;
		running = true;
	}

	void stop() {
		running = false;
	}

	/**
	 * The frame to show now, or -1 before the first start.
	 */
	int frame() {
		if (!running && !begun)
			return -1;
		long now = System.currentTimeMillis();
		if (running && !begun) {
			begun = true;
			last = now;
			fire(true);
		}
		while (running && begun && now - last >= time()) {
			last += time();
			if (first + ++index >= end) {
				// Read before endPlay, which may set the next cycle: that cycle is then played.
				boolean again = loop;
				fire(false);
				if (again) {
					index = 0;
					fire(true);
				} else if (begun) {
					running = false;
					index--;
				}
			}
		}
		return first + Math.max(index, 0);
	}

	/**
	 * How much of the current frame's time has passed, 0 to 1; 0 once stopped.
	 */
	float part() {
		return running && begun ? Math.min(1f, (System.currentTimeMillis() - last) / (float) time()) : 0;
	}

	private int time() {
		return Math.max(1, times[index % times.length]);
	}

	private void fire(boolean start) {
		WFramePlayListener l = listener;
		if (l != null) {
			if (start)
				l.startPlay();
			else
				l.endPlay();
		}
	}
}
