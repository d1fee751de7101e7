package com.obreno.wawapak.game.lord.model;

import java.util.List;

/**
 * A laizi play being prepared: the cards chosen from the hand, the same cards as read with the
 * wildcards standing in (replace), the laizi type code and the key card.
 */
public class PokerHand {
	public Poker big;
	public int type;
	public List<Poker> choose;
	public List<Poker> replace;

	@Override
	public String toString() {
		return "type=" + type + " big=" + big + " choose=" + choose
				+ " replace=" + replace;
	}
}
