/*
 * Converts between card objects and rank-count lists: going in only the rank is kept, and coming
 * out each card gets suit 0, or suit 4 for the jokers, ranks 13 and 14.
 */
package com.obreno.wawapak.game.lord.ai.prompt;

import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

/** Turns cards into rank lists and back (the suits are lost). */
public class PokerListAdapter {

	public static PokerList transIntformToChar(List<Poker> pokers) {
		PokerList list = new PokerList();
		for (Poker p : pokers) {
			list.add(p.getPokerNum(), 1);
		}
		return list;
	}

	public static List<Poker> transCharformToInt(PokerList list) {
		List<Poker> pokers = new ArrayList<Poker>();
		for (int r = 0; r < 15; r++) {
			for (int i = 0; i < list.count(r); i++) {
				pokers.add(new Poker(r, r > 12 ? 4 : 0));
			}
		}
		return pokers;
	}

	/**
	 * The rank's letter in PokerList.CHARS, e.g. rank 7 gives 'T'.
	 */
	public static char getPokerCharValue(int num) {
		return PokerList.CHARS.charAt(num);
	}
}
