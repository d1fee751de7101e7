/*
 * Builds hands from short rank strings and checks PokerAnalyze on them. cards turns each character
 * into a Poker, and read turns the analysis into "type:rank" text so that a table of hands can be
 * checked in one loop. A second test checks that the strings that are not hands are rejected.
 */
package com.obreno.wawapak.game.lord.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obreno.wawapak.game.lord.model.Poker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Ranks as chars: 3..9 T J Q K A 2, w and W the jokers. */
public class PokerAnalyzeTest {
	/**
	 * A rank's index in this string is its card number: '3' is 0, '2' is 12, and the jokers 'w'
	 * and 'W' are 13 and 14.
	 */
	public static final String RANKS = "3456789TJQKA2wW";

	public static List<Poker> cards(String ranks) {
		List<Poker> list = new ArrayList<Poker>();
		for (char c : ranks.toCharArray()) {
			int num = RANKS.indexOf(c);
			int suit = 0;
			// Gives a repeated rank the lowest suit not yet in the list, so "9999" becomes suits 0
			// to 3; jokers skip the loop.
			while (num < 13 && list.contains(new Poker(num, suit))) {
				suit++;
			}
			// Both jokers get suit 4, the same suit that PokerUtilTest gives them in its deck.
			list.add(new Poker(num, num > 12 ? 4 : suit));
		}
		return list;
	}

	/** type and big card, as "type:rank". */
	private static String read(String ranks) {
		PokerAnalyze pa = new PokerAnalyze(cards(ranks));
		// An illegal hand reads "-"; otherwise, for example, "88KKK" reads "122:K", where K is the
		// rank of getBigPoker.
		return pa.isRightful() ? pa.getType() + ":" + RANKS.charAt(pa.getBigPoker().getPokerNum()) : "-";
	}

	@Test
	public void eachHandTypeWithItsBigCard() {
		// Each row is a hand and its expected reading; in "3Q33" the triple's rank 3, not the
		// higher Q, is the big card.
		String[][] hands = { { "K", "1:K" }, { "99", "2:9" }, { "555", "3:5" }, { "7777", "4:7" },
				{ "Ww", "123:W" }, { "3Q33", "121:3" }, { "88KKK", "122:K" }, { "TJQKA", "7:A" },
				{ "345678", "7:8" }, { "334455", "8:5" }, { "999TTT", "9:T" }, { "555567", "124:5" },
				{ "9999JJ33", "124:9" }, { "JJJQQQ3w", "125:Q" }, { "666777555449", "125:7" },
				{ "3334449955", "125:4" }, { "KKKAAA2222", "125:A" } };
		for (String[] hand : hands) {
			// The hand string is the failure message, so a failing row names itself.
			assertEquals(hand[0], hand[1], read(hand[0]));
		}
	}

	@Test
	public void notHands() {
		// Every string here, the empty one included, must be rejected by isRightful.
		for (String ranks : new String[] { "", "34", "3344", "33334", "3456", "JQKA2", "QQKKAA22",
				"AAA222", "333555", "3334445", "3334445567" }) {
			assertFalse(ranks, new PokerAnalyze(cards(ranks)).isRightful());
		}
	}
}
