package com.obreno.wawapak.game.lord.ai.bean;

/**
 * The types of a play. A type is a core of {@link #same} cards of each of n ranks, plus wings:
 * {@link #wing} cards a trio (two wings for a four). n is 1, or at least {@link #link} consecutive
 * ranks below the 2.
 */
public enum PokerType {
	SINGLE(1, 0, 1), PAIR(2, 0, 1), THREE(3, 0, 1), STRAIGHT(1, 0, 5), LINK_PAIR(2, 0, 3), PLANE(3, 0, 2),
	THREE_ONE(3, 1, 1), THREE_TWO(3, 2, 1), PLANE_ONE(3, 1, 2), PLANE_TWO(3, 2, 2),
	FOUR_TWO(4, 1, 1), FOUR_TWO_PAIR(4, 2, 1), BOMB(4, 0, 1), ROCKET(0, 0, 1);

	public final int same, wing, link;

	PokerType(int same, int wing, int link) {
		this.same = same;
		this.wing = wing;
		this.link = link;
	}

	/** The number of core ranks of a hand of this type with the given number of cards, 0 if none fits. */
	public int groups(int cards) {
		if (same == 4) {
			return cards == 4 + 2 * wing ? 1 : 0;
		}
		int unit = same + wing;
		int n = cards % unit == 0 ? cards / unit : 0;
		return n == 1 && link == 1 || n >= link && link > 1 ? n : 0;
	}
}
