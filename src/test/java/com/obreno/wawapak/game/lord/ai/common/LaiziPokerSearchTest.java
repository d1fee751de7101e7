/*
 * Tests how LaiziPokerAnalyze reads hands that hold the laizi card, and which play PokerTableUtil
 * suggests. Before each test a game manager is given start data whose laizi is the index of '9'.
 * cards turns a rank string into Pokers, and ranks turns Pokers back into a sorted rank string for
 * comparison.
 */
package com.obreno.wawapak.game.lord.ai.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.rule.LaiziPokerAnalyze;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.scene.WaWaSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A laizi game whose laizi is the 9; ranks as chars: 3..9 T J Q K A 2, w and W the jokers. */
@RunWith(RobolectricTestRunner.class)
public class LaiziPokerSearchTest {
	/**
	 * A char's index is its Poker number: '3' is 0, '9' is 6, '2' is 12, 'w' is 13 and 'W' is 14.
	 */
	private static final String RANKS = "3456789TJQKA2wW";

	@Before
	public void laiziGame() {
		WaWaSystem.gameRoomInfo = new Node(0, "");
		GameContext context = GameManager.initGameManager(null, 4, 0).getGameContext();
		GameContext.GameStartData gsd = context.new GameStartData();
		gsd.laizi = RANKS.indexOf('9');
		gsd.playerIds = new int[0];
		context.initGameStartData(gsd);
	}

	private static List<Poker> cards(String ranks) {
		List<Poker> list = new ArrayList<Poker>();
		for (char c : ranks.toCharArray()) {
			int num = RANKS.indexOf(c);
			int suit = 0;
			// The suit counts up while an equal Poker is already in the list, so repeated ranks
			// become different cards; "555" gives suits 0, 1 and 2.
			while (num < 13 && list.contains(new Poker(num, suit))) {
				suit++;
			}
			// Numbers above 12, the two jokers, always get suit 4.
			list.add(new Poker(num, num > 12 ? 4 : suit));
		}
		return list;
	}

	private static String ranks(List<Poker> pokers) {
		StringBuilder sb = new StringBuilder();
		for (Poker p : pokers) {
			sb.append(RANKS.charAt(p.getPokerNum()));
		}
		char[] sorted = sb.toString().toCharArray();
		// The sort is by char code, not by rank, so digits come before letters: "A9" becomes "9A".
		// For this reason expected values are also passed through ranks.
		Arrays.sort(sorted);
		return new String(sorted);
	}

	/** The readings LaiziGameManager.checkSelfCanTurnPoker gets for the chosen cards. */
	private static List<String> readings(String chosen) {
		List<Poker> pokers = cards(chosen);
		// Each chosen set must be a legal play before its readings are asked for.
		assertTrue(new LaiziPokerAnalyze(pokers).isRightful());
		List<String> list = new ArrayList<String>();
		for (List<Poker> reading : LaiziPokerAnalyze.getReplaceList(pokers)) {
			// The reading at position i is paired with the type at position i, so the two lists
			// must be in the same order.
			list.add(ranks(reading) + ":" + LaiziPokerAnalyze.getTypeList().get(list.size()));
		}
		return list;
	}

	@Test
	public void laiziReadsAsABombAndAsAStraight() {
		assertTrue(readings("5559").contains("5555:5"));
		// The 9 fills the straight at either end, as a 3 or as an 8, so there are exactly two
		// readings.
		List<String> straights = readings("45679");
		assertEquals(2, straights.size());
		assertTrue(straights.contains(ranks(cards("34567")) + ":7"));
		assertTrue(straights.contains(ranks(cards("45678")) + ":7"));
	}

	@Test
	public void hintSparesTheLaiziAndBeatsWithIt() {
		// KK answers the pair 55 and the laizi is left in hand; against KK the 9 serves as the
		// second A; against a single 2 the 9 completes the bomb 5559; nothing beats wW.
		assertEquals("KK", ranks(PokerTableUtil.getAcceptTable(cards("35JQA9KK"), cards("55"), 2).getList()));
		assertEquals(ranks(cards("A9")), ranks(PokerTableUtil.getAcceptTable(cards("35JQA9KK"), cards("KK"), 2).getList()));
		assertEquals(ranks(cards("5559")), ranks(PokerTableUtil.getAcceptTable(cards("3555J9"), cards("2"), 1).getList()));
		assertNull(PokerTableUtil.getAcceptTable(cards("35JQA9KK2222"), cards("wW"), 14));
	}
}
