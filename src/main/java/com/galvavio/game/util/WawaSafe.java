package com.galvavio.game.util;

public class WawaSafe {

	/**
	 * Asks for a garbage collection the given number of times, after bitmaps were dropped.
	 */
	public static void GC(int times) {
		for (int i = 0; i < times; i++)
			System.gc();
	}
}
