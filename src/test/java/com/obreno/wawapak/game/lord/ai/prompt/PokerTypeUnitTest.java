/*
 * Tests the hints and leads of PokerTypeUnit and the tap prompts of PromptChosePokerUnit on hands
 * written as rank strings. hint checks each play it returns with PokerAnalyze, after
 * transCharformToInt. No Robolectric runner is used.
 */
package com.obreno.wawapak.game.lord.ai.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.PokerType;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;

import org.junit.Test;

/** Ranks as chars: 3..9 T J Q K A 2, w and W the jokers. */
public class PokerTypeUnitTest {

	/** The hint, checked to beat toBeat by GameManager.checkSelfCanTurnPoker's reading. */
	private static String hint(String hand, String toBeat) {
		PokerList play = PokerTypeUnit.getTurnPoker(new PokerList(hand), new PokerList(toBeat));
		if (play == null) {
			return null;
		}
		PokerAnalyze mine = new PokerAnalyze(PokerListAdapter.transCharformToInt(play));
		PokerAnalyze last = new PokerAnalyze(PokerListAdapter.transCharformToInt(new PokerList(toBeat)));
		assertTrue(mine.isRightful());
		// A hint is accepted if its type is 123, or if it is type 4 against another type, or if it
		// has the same type and length and a higher big card. For example "9" beats "4" because 6
		// > 1.
		assertTrue(mine.getType() == 123 || mine.getType() == 4 && last.getType() != 4
				|| mine.getType() == last.getType() && mine.getLength() == last.getLength()
						&& mine.getBigPoker().getPokerNum() > last.getBigPoker().getPokerNum());
		return play.toString();
	}

	@Test
	public void hintIsTheSmallestAnswerAndSparesBombs() {
		// The hint is the smallest single above 4, the 9, and the 5555 in the hand is kept.
		assertEquals("9", hint("355559TKK", "4"));
		assertEquals("KK", hint("355559TKK", "33"));
		assertEquals("45678", hint("456789TJ", "34567"));
		assertEquals("55888", hint("3888559KA", "33344"));
		assertEquals("w", hint("3456wW", "2"));
	}

	@Test
	public void bombsAndTheRocketAnswerLast() {
		// No single in 35555 is above A, so the bomb is the only answer.
		assertEquals("5555", hint("35555", "A"));
		assertEquals("9999", hint("399996", "7777"));
		assertEquals("wW", hint("3wW", "2222"));
	}

	@Test
	public void noAnswerGivesNull() {
		assertNull(hint("345", "wW"));
		assertNull(hint("3456KK", "2"));
		assertNull(hint("4444", "wW"));
		// Neither the six-card play 333444 nor any other answer is found, so the hint is null.
		assertNull(hint("333444556677", "333444"));
	}

	@Test
	public void leadIsOnePlayWithTheLowestCard() {
		PokerList hand = new PokerList("33345678TTJJQQKK2");
		PokerList lead = PokerTypeUnit.findSendPokers(hand);
		// The lead must contain the lowest card and have a known split type.
		assertTrue(lead.contains('3'));
		assertTrue(PokerTypeUnit.findSplitType(lead).pokerType != null);
		assertEquals("3456789TJQKA", PokerTypeUnit.findSendPokers(new PokerList("34567899TTJQQKA2w")).toString());
		assertEquals("33344", PokerTypeUnit.findSendPokers(new PokerList("33344")).toString());
	}

	@Test
	public void tapOnAPairCompletesATrioWithAPair() {
		PokerList hand = new PokerList("3888559KA");
		Hand toBeat = new Hand(new PokerList("33344"), PokerTypeUnit.findSplitType(new PokerList("33344")).pokerType);
		assertEquals(PokerType.THREE_TWO, toBeat.pokerType);
		// Tapping either 88 or 55 completes the trio with a pair, 55888. Tapping 3 gives no
		// answer. deliverPrompt widens the chosen 3 and 7 into the straight 34567.
		assertEquals("55888", PromptChosePokerUnit.contactPrompt(hand, toBeat, new PokerList("88"), 2).toString());
		assertEquals("55888", PromptChosePokerUnit.contactPrompt(hand, toBeat, new PokerList("55"), 2).toString());
		assertNull(PromptChosePokerUnit.contactPrompt(hand, toBeat, new PokerList("3"), 2));
		assertEquals("34567", PromptChosePokerUnit.deliverPrompt(new PokerList("3456789"), new PokerList("37"), false).toString());
	}
}
