package com.obreno.wawapak.game.lord.ai.bean;

/**
 * A multiset of card ranks: one char a card, 3..9, T, J, Q, K, A, 2, w (small joker), W (big
 * joker); the rank of a char is its index in {@link #CHARS}, the Poker num.
 */
public class PokerList {
	public static final String CHARS = "3456789TJQKA2wW";

	private final int[] counts = new int[15];
	private int size;

	public PokerList() {
	}

	public PokerList(String cards) {
		for (int i = 0; i < cards.length(); i++) {
			add(CHARS.indexOf(cards.charAt(i)), 1);
		}
	}

	public int size() {
		return size;
	}

	public int count(int rank) {
		return counts[rank];
	}

	public void add(int rank, int n) {
		counts[rank] += n;
		size += n;
	}

	public boolean contains(char c) {
		int rank = CHARS.indexOf(c);
		return rank >= 0 && counts[rank] > 0;
	}

	/** Takes one card of each given rank out, where there is one. */
	public void remove(char[] cards) {
		for (char c : cards) {
			if (contains(c)) {
				add(CHARS.indexOf(c), -1);
			}
		}
	}

	/** The ranks from low to high, e.g. "33345". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < 15; r++) {
			for (int i = 0; i < counts[r]; i++) {
				sb.append(CHARS.charAt(r));
			}
		}
		return sb.toString();
	}
}
