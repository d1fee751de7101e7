package com.obreno.wawapak.game.lord.ai.prompt;

import static com.obreno.wawapak.game.lord.ai.bean.PokerType.*;

import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.PokerType;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

/** Completes the cards picked by hand into a play; null leaves the pick as it is. */
public class PromptChosePokerUnit {

	/**
	 * Leading: a pick that makes no play and spans several ranks below the 2 becomes the run of
	 * singles, pairs or trios (as many of a rank as the pick holds at most) from its lowest to its
	 * highest rank, lengthened upwards, then downwards, to the shortest run.
	 */
	public static PokerList deliverPrompt(PokerList hand, PokerList chosen, boolean chosenIsRightful) {
		int lo = -1, hi = -1, same = 0;
		for (int r = 0; r < 15; r++) {
			if (chosen.count(r) > 0) {
				lo = lo < 0 ? r : lo;
				hi = r;
				same = Math.max(same, chosen.count(r));
			}
		}
		if (chosenIsRightful || lo == hi || hi > 11 || same > 3) {
			return null;
		}
		PokerType t = same == 1 ? STRAIGHT : same == 2 ? LINK_PAIR : PLANE;
		while (hi - lo + 1 < t.link && hi < 11 && hand.count(hi + 1) >= same) {
			hi++;
		}
		while (hi - lo + 1 < t.link && lo > 0 && hand.count(lo - 1) >= same) {
			lo--;
		}
		return hi - lo + 1 < t.link ? null : PokerTypeUnit.build(hand, t, hi - lo + 1, hi, false, null, false);
	}

	/**
	 * Following: the smallest play of hand that beats toBeat and holds the pick, its wings taken
	 * from the pick first.
	 */
	public static PokerList contactPrompt(PokerList hand, Hand toBeat, PokerList chosen, int lordType) {
		boolean four = LordKnowledge.isFourGuyPoker(lordType);
		if (chosen.size() == 0 || toBeat.pokerType == null || PokerTypeUnit.read(toBeat, four) < 0) {
			return null;
		}
		return PokerTypeUnit.beat(hand, toBeat, chosen, four);
	}
}
