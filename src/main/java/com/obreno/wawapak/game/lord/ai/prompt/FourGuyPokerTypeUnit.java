package com.obreno.wawapak.game.lord.ai.prompt;

import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;

/** {@link PokerTypeUnit}'s search for the games of two decks (lordType 41, 98, 99). */
public class FourGuyPokerTypeUnit {

	public static PokerList getTurnPoker(PokerList hand, PokerList toBeat) {
		return PokerTypeUnit.turn(hand, toBeat, true);
	}

	public static Hand findSplitType(PokerList cards) {
		return PokerTypeUnit.split(cards, true);
	}
}
