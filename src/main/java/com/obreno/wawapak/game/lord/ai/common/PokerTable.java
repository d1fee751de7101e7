package com.obreno.wawapak.game.lord.ai.common;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

/** Counts of cards by suit (0..3) and rank (0..14); the jokers are counted under suit 0. */
public class PokerTable {
	private final int[][] counts = new int[4][15];

	/** On the tables a search finds: the cards as read, laizi cards standing for their values. */
	List<Poker> reading;
	/** The highest rank of the core, the laizi cards used, whether a bomb or the rocket is split. */
	int key, wilds;
	boolean split;

	public PokerTable(List<Poker> pokers) {
		for (Poker p : pokers) {
			counts[p.getPokerNum() > 12 ? 0 : p.getPokerColor()][p.getPokerNum()]++;
		}
	}

	public int getItemCount(int color, int num) {
		return counts[color][num];
	}

	int count(int num) {
		return counts[0][num] + counts[1][num] + counts[2][num] + counts[3][num];
	}

	/** The cards by rank, then suit, low first. */
	public List<Poker> getList() {
		List<Poker> list = new ArrayList<Poker>();
		for (int n = 0; n < 15; n++) {
			for (int c = 0; c < 4; c++) {
				for (int i = 0; i < counts[c][n]; i++) {
					list.add(new Poker(n, c));
				}
			}
		}
		return list;
	}
}
