/*
 * Sets up a game whose laizi is the rank 9 and checks that LaiziPokerAnalyze types four laizis
 * differently from four cards of another rank.
 */
package com.obreno.wawapak.game.lord.rule;

import static com.obreno.wawapak.game.lord.rule.PokerAnalyzeTest.cards;
import static org.junit.Assert.assertEquals;

import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.scene.WaWaSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaiziPokerAnalyzeTest {
	@Test
	public void aBombOfLaizisIsItsOwnType() {
		// The hall's room info is a static on WaWaSystem, set here before the game manager is
		// built.
		WaWaSystem.gameRoomInfo = new Node(0, "");
		GameContext context = GameManager.initGameManager(null, 4, 0).getGameContext();
		GameContext.GameStartData gsd = context.new GameStartData();
		// The laizi is held as an index into RANKS, so '9' gives 6.
		gsd.laizi = PokerAnalyzeTest.RANKS.indexOf('9');
		gsd.playerIds = new int[0];
		context.initGameStartData(gsd);
		// Four laizis get type 6, while four 5s keep type 4, the type PokerAnalyzeTest expects for
		// a plain four of a kind such as "7777".
		assertEquals(6, new LaiziPokerAnalyze(cards("9999")).getType());
		assertEquals(4, new LaiziPokerAnalyze(cards("5555")).getType());
	}
}
