package com.obreno.wawapak.game.lord.rule;

import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.List;

/**
 * Reads cards as one hand of the three-player rules. Types: 1 single, 2 pair, 3 trio, 4 bomb,
 * 7 straight (5 or more ranks up to A), 8 consecutive pairs (3 or more), 9 plane (2 or more
 * consecutive trios), 121 trio with a single, 122 trio with a pair, 123 rocket, 124 four with two
 * cards or two pairs, 125 plane with one single or one pair for each trio. Anything else is not
 * rightful and has type 0. The big card is the card that decides which hand of a type is higher:
 * the rank of the trio or four a hand carries on, the highest rank of a chain. The reading is
 * PokerTypeUnit's.
 */
public class PokerAnalyze {
	/** The type of each PokerType, in its order. */
	private static final int[] CODES = { 1, 2, 3, 7, 8, 9, 121, 122, 125, 125, 124, 124, 4, 123 };

	protected List<Poker> poker;
	protected int length;
	protected int type;
	protected boolean isRightful;
	protected Poker bigPoker;
	protected int numSpan;

	public PokerAnalyze(List<Poker> pokerlist) {
		poker = pokerlist;
		length = pokerlist.size();
		isRightful = analyze();
	}

	protected boolean analyze() {
		Hand h = PokerTypeUnit.findSplitType(PokerListAdapter.transIntformToChar(poker));
		if (h.pokerType == null) {
			return false;
		}
		type = CODES[h.pokerType.ordinal()];
		setNumSpan(h.pokerType.same == 0 ? 1 : h.pokerType.groups(length));
		for (Poker p : poker) {
			if (p.getPokerNum() == h.key) {
				bigPoker = p;
			}
		}
		return true;
	}

	protected void setNumSpan(int numSpan) {
		this.numSpan = numSpan;
	}

	public int getType() {
		return type;
	}

	public int getLength() {
		return length;
	}

	public boolean isRightful() {
		return isRightful;
	}

	public Poker getBigPoker() {
		return bigPoker;
	}
}
