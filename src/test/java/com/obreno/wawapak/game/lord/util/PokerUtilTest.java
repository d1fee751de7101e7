/*
 * Encodes a full deck of 52 suited cards plus two jokers with PokerUtil and decodes it again. Each
 * card must map to its own positive byte and must come back equal and in order. A zero byte or a
 * null array must decode to an empty list.
 */
package com.obreno.wawapak.game.lord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obreno.wawapak.game.lord.model.Poker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PokerUtilTest {
	@Test
	public void everyCardIsItsOwnPositiveByteAndComesBack() {
		List<Poker> deck = new ArrayList<Poker>();
		for (int num = 0; num < 13; num++) {
			for (int color = 0; color < 4; color++) {
				deck.add(new Poker(num, color));
			}
		}
		// The jokers are numbers 13 and 14 with color 4, as cards() in PokerAnalyzeTest builds
		// them.
		deck.add(new Poker(13, 4));
		deck.add(new Poker(14, 4));
		byte[] bytes = PokerUtil.transformPokerToByte(deck);
		Set<Byte> seen = new HashSet<Byte>();
		for (byte b : bytes) {
			// seen.add is false for a byte already met, so a shared byte fails here as much as a
			// byte of zero or less.
			assertTrue(b > 0 && seen.add(b));
		}
		// List equality compares element by element in order, so decoding must also keep the
		// deck's order.
		assertEquals(deck, PokerUtil.transformByteToPoker(bytes));
	}

	@Test
	public void zeroIsNoCard() {
		// A zero byte yields no card rather than a card.
		assertTrue(PokerUtil.transformByteToPoker(new byte[] { 0 }).isEmpty());
		assertTrue(PokerUtil.transformByteToPoker(null).isEmpty());
	}
}
