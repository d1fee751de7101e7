package com.obreno.wawapak.game.lord.ai.common;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the plays of one type among cards. Each finder returns the plays found (the cards used,
 * as tables), those that split no bomb nor the rocket first, then those using fewer laizi cards,
 * then from the lowest; or null when there is none.
 */
public class PokerSearch {
	/** The rank whose cards stand for any rank up to the 2 (-1: none here). */
	protected int laizi = -1;

	public List<PokerTable> find_1(PokerTable t) {
		return find(t, 1, 1, 0);
	}

	public List<PokerTable> find_1x2(PokerTable t) {
		return find(t, 2, 1, 0);
	}

	public List<PokerTable> find_1x3(PokerTable t) {
		return find(t, 3, 1, 0);
	}

	/** Bombs of size cards of one rank as dealt, the laizi's own among them. */
	public List<PokerTable> findBomb(PokerTable t, int size) {
		List<PokerTable> found = new ArrayList<PokerTable>();
		for (int r = 0; r < 13; r++) {
			if (t.count(r) >= size) {
				List<Poker> cards = cards(t, r).subList(0, size);
				found.add(result(cards, cards, r, r == laizi ? size : 0, false));
			}
		}
		return sorted(found);
	}

	/** Straights of len cards. */
	public List<PokerTable> findLinkType(PokerTable t, int len) {
		return len < 5 ? null : find(t, 1, len, 0);
	}

	public List<PokerTable> findLinkType_x2(PokerTable t, int pairs) {
		return find(t, 2, pairs, 0);
	}

	public List<PokerTable> findLinkType_x3(PokerTable t, int trios) {
		return find(t, 3, trios, 0);
	}

	/** Trios (one, or a plane) with a single each. */
	public List<PokerTable> findLinkType_x3_Wing_1(PokerTable t, int trios) {
		return find(t, 3, trios, 1);
	}

	/** Trios (one, or a plane) with a pair each. */
	public List<PokerTable> findLinkType_x3_Wing_2(PokerTable t, int trios) {
		return find(t, 3, trios, 2);
	}

	/**
	 * Plays of same cards of each of n ranks (n is 1, or a run below the 2 of at least 5 singles,
	 * 3 pairs or 2 trios, not of fours) with wing cards a trio, or two wings for a four. Laizi
	 * cards fill the gaps of the core, read as the rank they fill (not as a joker); a core of laizi
	 * cards alone reads as the laizi; as wings they pair a card, or read as themselves.
	 */
	protected List<PokerTable> find(PokerTable t, int same, int n, int wing) {
		if (n < 1 || n > 1 && (same > 3 || n < (same == 1 ? 5 : same == 2 ? 3 : 2))) {
			return null;
		}
		List<List<Poker>> nat = new ArrayList<List<Poker>>();
		for (int r = 0; r < 15; r++) {
			nat.add(r == laizi ? new ArrayList<Poker>() : cards(t, r));
		}
		List<Poker> wild = laizi < 0 ? new ArrayList<Poker>() : cards(t, laizi);
		List<PokerTable> found = new ArrayList<PokerTable>();
		keys: for (int r = n - 1; r < (n > 1 ? 12 : 15); r++) {
			List<Poker> real = new ArrayList<Poker>(), read = new ArrayList<Poker>();
			int[] used = new int[15];
			int w = 0;
			for (int x = r; x > r - n; x--) {
				for (int k = 0; k < same; k++) {
					if (used[x] < nat.get(x).size()) {
						Poker p = nat.get(x).get(used[x]++);
						real.add(p);
						read.add(p);
					} else if (w < wild.size() && x < 13) {
						Poker p = wild.get(w++);
						real.add(p);
						read.add(new Poker(x, p.getPokerColor()));
					} else {
						continue keys;
					}
				}
			}
			if (w == same * n && r != laizi) {
				continue;
			}
			int groups = wing == 0 ? 0 : same == 4 ? 2 : n;
			// Wings: a rank holding just a wing, then one from a bigger group, then (singles) any
			// card left or (pairs) a card with a laizi, then laizi cards.
			for (int pass = 0; pass < 4; pass++) {
				for (int x = 0; x < 16; x++) {
					while (groups > 0) {
						boolean out = x > r || x <= r - n;
						int left = x < 15 ? nat.get(x).size() - used[x] : wild.size() - w;
						int naturals = 0, laizis = 0;
						if (x == 15) {
							laizis = pass == 3 && left >= wing ? wing : 0;
						} else if (wing == 1) {
							naturals = pass == 0 && out && left == 1 || pass == 1 && out && left > 1 || pass == 2 && left > 0 ? 1 : 0;
						} else if (pass < 2 && out && (left == 2 || pass == 1 && left > 2)) {
							naturals = 2;
						} else if (pass == 2 && out && left == 1 && x < 13 && w < wild.size()) {
							naturals = laizis = 1;
						}
						if (naturals + laizis == 0) {
							break;
						}
						for (; naturals > 0; naturals--) {
							Poker p = nat.get(x).get(used[x]++);
							real.add(p);
							read.add(p);
						}
						for (; laizis > 0; laizis--) {
							Poker p = wild.get(w++);
							real.add(p);
							read.add(x == 15 ? p : new Poker(x, p.getPokerColor()));
						}
						groups--;
						if (pass == 1 && wing == 1) {
							break;
						}
					}
				}
			}
			if (groups > 0) {
				continue;
			}
			boolean split = used[13] + used[14] == 1 && nat.get(13).size() + nat.get(14).size() == 2;
			for (int x = 0; x < 13; x++) {
				split |= used[x] > 0 && used[x] < nat.get(x).size() && nat.get(x).size() >= 4;
			}
			found.add(result(real, read, r, w, split));
		}
		return sorted(found);
	}

	/** The cards of rank r in the table (the jokers with their own suit, 4). */
	static List<Poker> cards(PokerTable t, int r) {
		List<Poker> list = new ArrayList<Poker>();
		for (int c = 0; c < 4; c++) {
			for (int i = 0; i < t.getItemCount(c, r); i++) {
				list.add(new Poker(r, r > 12 ? 4 : c));
			}
		}
		return list;
	}

	static PokerTable result(List<Poker> real, List<Poker> read, int key, int wilds, boolean split) {
		PokerTable p = new PokerTable(real);
		p.reading = read;
		p.key = key;
		p.wilds = wilds;
		p.split = split;
		return p;
	}

	static List<PokerTable> sorted(List<PokerTable> found) {
		Collections.sort(found, new Comparator<PokerTable>() {
			@Override
			public int compare(PokerTable a, PokerTable b) {
				int d = (a.split ? 1 : 0) - (b.split ? 1 : 0);
				d = d != 0 ? d : a.wilds - b.wilds;
				return d != 0 ? d : a.key - b.key;
			}
		});
		return found.isEmpty() ? null : found;
	}
}
