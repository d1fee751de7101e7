package com.obreno.wawapak.game.lord.model;

import java.util.Comparator;

/**
 * One card. num 0..12 stands for 3..2, 13 for the small joker and 14 for the big one; color
 * 0..3 is a suit and 4 marks a joker. Two cards are equal when num and color are.
 */
public class Poker {
	private static final String[] NUM_STRINGS = { "3", "4", "5", "6", "7", "8",
			"9", "10", "J", "Q", "K", "A", "2", "小王", "大王" };

	private final int num;
	private final int color;
	private int extra;

	public Poker(int num, int color) {
		this.num = num;
		this.color = color;
	}

	public int getPokerNum() {
		return num;
	}

	public int getPokerColor() {
		return color;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public static String getNumStringValue(int num) {
		return NUM_STRINGS[num];
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Poker && ((Poker) o).num == num
				&& ((Poker) o).color == color;
	}

	@Override
	public int hashCode() {
		return num * 8 + color;
	}

	@Override
	public String toString() {
		return num + "_" + color;
	}

	/**
	 * Highest rank first, so cards of one rank sit side by side.
	 */
	public static class DescPokerComparator implements Comparator<Poker> {
		@Override
		public int compare(Poker a, Poker b) {
			return a.num != b.num ? b.num - a.num : b.color - a.color;
		}
	}
}
