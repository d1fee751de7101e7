package com.obreno.wawapak.game.lord.ai.bean;

/** A play with its type; pokerType is null when the cards make no play. */
public class Hand {
	public PokerList pokerList;
	public PokerType pokerType;
	/** The rank that orders hands of one type: the highest of the core; -1 if not read yet. */
	public int key = -1;

	public Hand(PokerList pokerList, PokerType pokerType) {
		this.pokerList = pokerList;
		this.pokerType = pokerType;
	}
}
