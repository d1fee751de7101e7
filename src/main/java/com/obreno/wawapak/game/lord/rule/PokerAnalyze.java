package com.obreno.wawapak.game.lord.rule;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.List;

/**
 * Reads cards as one hand of the three-player rules. Types: 1 single, 2 pair, 3 trio, 4 bomb,
 * 7 straight (5 or more ranks up to A), 8 consecutive pairs (3 or more), 9 plane (2 or more
 * consecutive trios), 121 trio with a single, 122 trio with a pair, 123 rocket, 124 four with two
 * cards or two pairs, 125 plane with one single or one pair for each trio. Anything else is not
 * rightful and has type 0. The big card is the card that decides which hand of a type is higher:
 * the rank of the trio or four a hand carries on, the highest rank of a chain.
 */
public class PokerAnalyze {
	private static final int RANK_A = 11;

	protected List<Poker> poker;
	protected int length;
	protected int type;
	protected boolean isRightful;
	protected Poker bigPoker;
	protected int numSpan;

	public PokerAnalyze(List<Poker> pokerlist) {
		poker = pokerlist;
		length = pokerlist.size();
		isRightful = analyze();
	}

	protected boolean analyze() {
		int[] count = new int[15];
		int top = -1;
		int kinds = 0;
		for (Poker p : poker) {
			count[p.getPokerNum()]++;
		}
		// top is the rank held most often, the highest of them on a tie
		for (int r = 0; r < count.length; r++) {
			if (count[r] > 0) {
				kinds++;
				if (top < 0 || count[r] >= count[top]) {
					top = r;
				}
			}
		}
		if (length == 2 && count[13] == 1 && count[14] == 1) {
			return found(123, 14, 1);
		}
		if (kinds == 1 && length <= 4) {
			return found(length, top, 1);
		}
		int most = kinds == 0 ? 0 : count[top];
		if (most == 4 && (length == 6 || length == 8 && allEven(count, top, 1, 4))) {
			return found(124, top, 1);
		}
		if (most == 3 && kinds == 2 && (length == 4 || length == 5)) {
			return found(length == 4 ? 121 : 122, top, 1);
		}
		if (isChain(count, 1, 5)) {
			return found(7, top, kinds);
		}
		if (isChain(count, 2, 3)) {
			return found(8, top, kinds);
		}
		if (isChain(count, 3, 2)) {
			return found(9, top, kinds);
		}
		return (length % 4 == 0 && isPlane(count, length / 4, false))
				|| (length % 5 == 0 && isPlane(count, length / 5, true));
	}

	/**
	 * Every rank held exactly each times, none above A, the ranks consecutive and at least min
	 * of them.
	 */
	private boolean isChain(int[] count, int each, int min) {
		int low = -1;
		int high = -1;
		for (int r = 0; r < count.length; r++) {
			if (count[r] > 0) {
				if (count[r] != each || r > RANK_A) {
					return false;
				}
				if (low < 0) {
					low = r;
				}
				high = r;
			}
		}
		int ranks = length / each;
		return ranks >= min && high - low + 1 == ranks;
	}

	/**
	 * Looks, from the highest, for trios consecutive ranks held three times or more (not above
	 * A) whose other cards make the wings: any trios cards, or trios pairs.
	 */
	private boolean isPlane(int[] count, int trios, boolean pairWings) {
		if (trios < 2) {
			return false;
		}
		for (int high = RANK_A; high - trios + 1 >= 0; high--) {
			int r = high;
			while (r > high - trios && count[r] >= 3) {
				r--;
			}
			if (r == high - trios && (!pairWings || allEven(count, high, trios, 3))) {
				return found(125, high, trios);
			}
		}
		return false;
	}

	/**
	 * Whether every rank is held an even number of times once taken cards of each of the span
	 * ranks up to high are set aside.
	 */
	private static boolean allEven(int[] count, int high, int span, int taken) {
		for (int r = 0; r < count.length; r++) {
			int left = r <= high && r > high - span ? count[r] - taken : count[r];
			if (left % 2 != 0) {
				return false;
			}
		}
		return true;
	}

	private boolean found(int type, int bigNum, int span) {
		this.type = type;
		setNumSpan(span);
		for (Poker p : poker) {
			if (p.getPokerNum() == bigNum) {
				bigPoker = p;
			}
		}
		return true;
	}

	protected void setNumSpan(int numSpan) {
		this.numSpan = numSpan;
	}

	public int getType() {
		return type;
	}

	public int getLength() {
		return length;
	}

	public boolean isRightful() {
		return isRightful;
	}

	public Poker getBigPoker() {
		return bigPoker;
	}
}
