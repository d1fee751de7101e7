package com.obreno.wawapak.game.lord.ai.common;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

public class PokerTableUtil {

	/**
	 * The smallest play of hand that beats the play toBeat (as read, wildcards standing for their
	 * values) of the laizi type toBeatType, by LaiziGameManager's rule: the same type and size with
	 * a higher rank (sparing bombs, the rocket and laizi cards where it can), else a soft bomb (not
	 * over a bomb), a bomb, the laizi bomb, the rocket. Null when nothing beats it.
	 */
	public static PokerTable getAcceptTable(List<Poker> hand, List<Poker> toBeat, int toBeatType) {
		PokerTable t = new PokerTable(hand);
		LaiziPokerSearch search = new LaiziPokerSearch();
		if (toBeatType == 14 || toBeat == null || toBeat.isEmpty()) {
			return null;
		}
		PokerTable last = new PokerTable(toBeat);
		int key = -1;
		for (int x = 0; x < 15; x++) {
			int c = last.count(x);
			if (c > 0 && (toBeatType < 7 || toBeatType > 9 || x < 12) && c >= (toBeatType == 10 || toBeatType == 11 ? 3
					: toBeatType == 12 || toBeatType == 13 ? 4 : 1)) {
				key = x;
			}
		}
		List<PokerTable> plays = new ArrayList<PokerTable>();
		if (toBeatType < 4 || toBeatType > 6) {
			add(plays, search.findType(t, toBeatType, toBeat.size()), key, -2);
		}
		add(plays, search.findSoftBomb(t, 4), toBeatType == 4 ? 15 : toBeatType == 5 ? key : -1, -2);
		add(plays, search.findBomb(t, 4), toBeatType == 4 ? key : -1, search.laizi);
		add(plays, search.find_King2(t), -1, -2);
		return plays.isEmpty() ? null : plays.get(0);
	}

	/** Adds the plays above key (and any at rank always). */
	private static void add(List<PokerTable> plays, List<PokerTable> found, int key, int always) {
		for (int i = 0; found != null && i < found.size(); i++) {
			if (found.get(i).key > key || found.get(i).key == always) {
				plays.add(found.get(i));
			}
		}
	}
}
