package com.obreno.wawapak.game.lord.ai.prompt;

import static com.obreno.wawapak.game.lord.ai.bean.PokerType.*;

import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.PokerType;

/**
 * The search over a hand of one deck: a bomb is four of a rank and the rocket both jokers; the
 * same searches serve {@link FourGuyPokerTypeUnit} (two decks: bombs of four to eight cards
 * ordered by size, the four jokers above all, no four-with-two).
 */
public class PokerTypeUnit {
	/** The order in which a set of cards that reads several ways is read. */
	private static final PokerType[] ORDER = { SINGLE, PAIR, THREE, FOUR_TWO, FOUR_TWO_PAIR, THREE_ONE,
			THREE_TWO, STRAIGHT, LINK_PAIR, PLANE, PLANE_ONE, PLANE_TWO };

	/** The smallest play of hand that beats toBeat, or null when there is none. */
	public static PokerList getTurnPoker(PokerList hand, PokerList toBeat) {
		return turn(hand, toBeat, false);
	}

	/** A play to lead with from hand (null only for an empty hand). */
	public static PokerList findSendPokers(PokerList hand) {
		return send(hand, false);
	}

	/** Reads cards as a play. */
	public static Hand findSplitType(PokerList cards) {
		return split(cards, false);
	}

	static PokerList turn(PokerList hand, PokerList toBeat, boolean four) {
		Hand last = split(toBeat, four);
		return last.pokerType == null ? null : beat(hand, last, null, four);
	}

	static Hand split(PokerList cards, boolean four) {
		Hand hand = new Hand(cards, ROCKET);
		if (read(hand, four) >= 0) {
			return hand;
		}
		hand.pokerType = BOMB;
		if (read(hand, four) >= 0) {
			return hand;
		}
		for (PokerType t : ORDER) {
			hand.pokerType = t;
			if (!(four && t.same == 4) && read(hand, four) >= 0) {
				return hand;
			}
		}
		hand.pokerType = null;
		return hand;
	}

	/** Sets and returns hand.key, the highest core rank that reads hand as its type; -1 if none. */
	static int read(Hand hand, boolean four) {
		PokerList p = hand.pokerList;
		PokerType t = hand.pokerType;
		int s = p.size();
		hand.key = -1;
		if (t == ROCKET) {
			hand.key = s == (four ? 4 : 2) && p.count(13) == s / 2 && p.count(14) == s / 2 ? 14 : -1;
		} else if (t == BOMB) {
			for (int r = 0; r < 13; r++) {
				if (p.count(r) == s && (s == 4 || four && s > 4)) {
					hand.key = r;
				}
			}
		} else if (t != null) {
			int n = t.groups(s);
			for (int r = 14; n > 0 && r >= 0 && hand.key < 0; r--) {
				PokerList rest = copy(p);
				if (take(rest, t, n, r)) {
					boolean fits = true;
					for (int x = 0; x < 15; x++) {
						fits &= t.wing == 0 ? rest.count(x) == 0 : t.wing == 1 || rest.count(x) % 2 == 0;
					}
					hand.key = fits ? r : -1;
				}
			}
		}
		return hand.key;
	}

	/** Takes the core of a play of type t with n ranks up to r out of p; false if p lacks it. */
	private static boolean take(PokerList p, PokerType t, int n, int r) {
		if (r - n + 1 < 0 || n > 1 && r > 11) {
			return false;
		}
		for (int x = r - n + 1; x <= r; x++) {
			if (p.count(x) < t.same) {
				return false;
			}
			p.add(x, -t.same);
		}
		return true;
	}

	/**
	 * The first play of hand, in order of strength, that beats last and holds every card of must
	 * (if given): plays of last's type that break no bomb nor the rocket, then those that do, then
	 * the bombs from the smallest, then the rocket.
	 */
	static PokerList beat(PokerList hand, Hand last, PokerList must, boolean four) {
		PokerType t = last.pokerType;
		if (t != BOMB && t != ROCKET) {
			int n = t.groups(last.pokerList.size());
			for (int pass = 0; pass < 2; pass++) {
				for (int r = last.key + 1; r < 15; r++) {
					PokerList play = build(hand, t, n, r, pass == 0, must, four);
					if (play != null && holds(play, must)) {
						return play;
					}
				}
			}
		}
		if (t != ROCKET) {
			int size = t == BOMB ? last.pokerList.size() : 4;
			for (int z = 4; z <= (four ? 8 : 4); z++) {
				for (int r = 0; r < 13; r++) {
					boolean bigger = t != BOMB || z > size || z == size && r > last.key;
					if (bigger && hand.count(r) >= z) {
						PokerList play = new PokerList();
						play.add(r, z);
						if (holds(play, must)) {
							return play;
						}
					}
				}
			}
			int jokers = four ? 2 : 1;
			if (hand.count(13) >= jokers && hand.count(14) >= jokers) {
				PokerList play = new PokerList();
				play.add(13, jokers);
				play.add(14, jokers);
				if (holds(play, must)) {
					return play;
				}
			}
		}
		return null;
	}

	/**
	 * The play of type t with n core ranks up to r from hand, null if hand lacks it; wings are
	 * taken from the ranks of prefer first, then from the ranks holding just a wing, low first.
	 * With whole, no card of a bomb or of the rocket is used.
	 */
	static PokerList build(PokerList hand, PokerType t, int n, int r, boolean whole, PokerList prefer,
			boolean four) {
		PokerList rest = copy(hand);
		if (!take(rest, t, n, r)) {
			return null;
		}
		PokerList play = new PokerList();
		for (int x = r - n + 1; x <= r; x++) {
			if (whole && inBomb(hand, x, four)) {
				return null;
			}
			play.add(x, t.same);
		}
		int wings = t.wing == 0 ? 0 : t.same == 4 ? 2 : n;
		for (int score = 0; score < 4 && wings > 0; score++) {
			for (int x = 0; x < 15 && wings > 0; x++) {
				int c = rest.count(x);
				boolean preferred = prefer != null && prefer.count(x) > 0;
				if (c >= t.wing && (x < r - n + 1 || x > r) && !(whole && inBomb(hand, x, four))
						&& score == (preferred ? 0 : 2) + (c == t.wing ? 0 : 1)) {
					play.add(x, t.wing);
					wings--;
				}
			}
		}
		return wings == 0 ? play : null;
	}

	private static boolean inBomb(PokerList hand, int r, boolean four) {
		int jokers = four ? 2 : 1;
		return hand.count(r) >= 4 || r > 12 && hand.count(13) >= jokers && hand.count(14) >= jokers;
	}

	static boolean holds(PokerList play, PokerList must) {
		for (int x = 0; must != null && x < 15; x++) {
			if (play.count(x) < must.count(x)) {
				return false;
			}
		}
		return true;
	}

	static PokerList copy(PokerList p) {
		PokerList c = new PokerList();
		for (int x = 0; x < 15; x++) {
			c.add(x, p.count(x));
		}
		return c;
	}

	/**
	 * The whole hand when it is one play; else, from the lowest rank outside the bombs and the
	 * rocket: its trio or plane with wings, its pair or run of pairs, or its single or straight;
	 * with nothing else left, the smallest bomb, then the rocket.
	 */
	static PokerList send(PokerList hand, boolean four) {
		if (hand.size() == 0 || split(hand, four).pokerType != null) {
			return hand.size() == 0 ? null : copy(hand);
		}
		for (int r = 0; r < 15; r++) {
			int c = hand.count(r);
			if (c == 0 || inBomb(hand, r, four)) {
				continue;
			}
			int same = Math.min(c, 3);
			int n = 1;
			while (r + n <= 11 && hand.count(r + n) >= same && !inBomb(hand, r + n, four)) {
				n++;
			}
			PokerType[] tries = same == 3 ? new PokerType[] { PLANE_ONE, PLANE_TWO, PLANE, THREE_ONE, THREE_TWO, THREE }
					: same == 2 ? new PokerType[] { LINK_PAIR, PAIR } : new PokerType[] { STRAIGHT, SINGLE };
			for (PokerType t : tries) {
				int k = t.link == 1 ? 1 : n;
				PokerList play = k >= t.link ? build(hand, t, k, r + k - 1, true, null, four) : null;
				if (play != null) {
					return play;
				}
			}
		}
		return beat(hand, new Hand(new PokerList(), BOMB), null, four);
	}
}
