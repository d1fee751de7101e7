package com.galvavio.game.util;

import java.util.ArrayList;
import java.util.List;

public class DataTransfer {

	/**
	 * The decimal digits of num, most significant first: 305 gives [3, 0, 5], 0 gives [0].
	 */
	public static List<Integer> splitBigNumToSingles(int num) {
		List<Integer> digits = new ArrayList<Integer>();
		for (char c : String.valueOf(num).toCharArray())
			digits.add(c - '0');
		return digits;
	}
}
