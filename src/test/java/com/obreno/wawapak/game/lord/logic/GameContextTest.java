/*
 * Tests GameContext's seat order and turn tracking, and the beat rule that
 * GameManager.checkSelfCanTurnPoker applies. Each test starts with the system user's id set to 7,
 * initGameManager(null, 2, 1), and start data for three players. beats replaces the local hand,
 * marks all of it as chosen, lets seat 2 play last, and then reads isSelfCanTurnPoker.
 */
package com.obreno.wawapak.game.lord.logic;

import static com.obreno.wawapak.game.lord.rule.PokerAnalyzeTest.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.WaWaSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A happy table whose start lists the players 5, 7 (the local one) and 9. */
@RunWith(RobolectricTestRunner.class)
public class GameContextTest {
	private GameManager manager;
	private GameContext context;

	@Before
	public void start() {
		WaWaSystem.sysUser = new Component(null);
		WaWaSystem.sysUser.setIntValue(0, 7);
		manager = GameManager.initGameManager(null, 2, 1);
		context = manager.getGameContext();
		GameContext.GameStartData gsd = context.new GameStartData();
		gsd.playerCount = 3;
		gsd.playerIds = new int[] { 5, 7, 9 };
		gsd.playerNickNames = new String[3];
		gsd.onlineTypes = new String[3];
		// One zeroed array is shared by all five fields.
		gsd.playerIcons = gsd.playerVips = gsd.playerCashs = gsd.jiFenLevel = gsd.genders = new int[3];
		// Player 7 gets the two cards { 2, 3 }, which is why the local hand has a size of 2.
		gsd.playerPokers = new byte[][] { { 1 }, { 2, 3 }, { 4 } };
		context.initGameStartData(gsd);
	}

	@Test
	public void seatsTurnSoTheLocalPlayerSitsAtZero() {
		// The players are rotated so that the local 7 is at seat 0, followed by 9 and then 5 in
		// wrapped order.
		assertEquals(7, context.getPlayers()[0].getId());
		assertEquals(1, context.getPlayerIndex(9));
		assertEquals(2, context.getPlayerIndex(5));
		assertEquals(2, context.getSelftPokers().size());
	}

	@Test
	public void theHandToBeatIsTheLastPlayThatThePassesLeft() {
		List<Poker> pair = cards("99");
		context.setTurnedPoker(1, pair);
		context.setTurnOrder(1);
		assertTrue(context.isPlayerFirstTurnPoker(1));
		// An empty list is a pass. After seat 2 passes, the hand to beat is still seat 1's list,
		// the same object.
		context.setTurnedPoker(2, new ArrayList<Poker>());
		context.setTurnOrder(2);
		assertSame(pair, context.getCurrBiggestHand());
		assertFalse(context.isSelfFirstTurnPoker());
		context.setTurnedPoker(0, cards("TT"));
		context.setTurnOrder(0);
		// The local TT answers the 99, so it is not a first play.
		assertFalse(context.isPlayerFirstTurnPoker(0));
		context.setTurnedPoker(1, new ArrayList<Poker>());
		context.setTurnOrder(1);
		context.setTurnedPoker(2, new ArrayList<Poker>());
		context.setTurnOrder(2);
		// Two passes after the local play give the local player a fresh lead.
		assertTrue(context.isSelfFirstTurnPoker());
	}

	/** Whether the local player, holding and choosing mine, may play over last from seat 2. */
	private boolean beats(String mine, String last) {
		context.getSelftPokers().clear();
		context.getSelftPokers().addAll(cards(mine));
		for (int i = 0; i < mine.length(); i++) {
			// Marks the first mine.length() cards as chosen, which is the whole new hand.
			context.getPokerPop()[i] = true;
		}
		context.setTurnedPoker(2, cards(last));
		context.setTurnOrder(2);
		manager.checkSelfCanTurnPoker();
		return context.isSelfCanTurnPoker();
	}

	@Test
	public void beatRule() {
		// An empty last play means a lead: 34567 is a legal straight and 34 is not.
		assertTrue(beats("34567", ""));
		assertFalse(beats("34", ""));
		// A bomb beats a trio with a single, and the rocket beats a bomb.
		assertTrue(beats("3333", "AAA2"));
		assertTrue(beats("wW", "2222"));
		assertFalse(beats("2222", "wW"));
		assertTrue(beats("4444", "3333"));
		assertFalse(beats("3333", "4444"));
		assertTrue(beats("45678", "34567"));
		// Straights of different lengths do not beat each other, even with a higher top card.
		assertFalse(beats("45678", "345678"));
		// QQQ3 does not beat QQQ4, because the trio decides and the two trios are equal.
		assertFalse(beats("QQQ3", "QQQ4"));
		assertFalse(beats("KK", "QQQ"));
	}
}
