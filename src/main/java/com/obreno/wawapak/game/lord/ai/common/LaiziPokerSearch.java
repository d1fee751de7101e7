package com.obreno.wawapak.game.lord.ai.common;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search of the laizi game: the cards of the laizi rank stand for other ranks. */
public class LaiziPokerSearch extends PokerSearch {
	private List<List<Poker>> replaceList = new ArrayList<List<Poker>>();

	public LaiziPokerSearch() {
		LaiziFreeControl control = LaiziFreeControl.getInstance();
		control.update(null);
		laizi = control.getLaizi();
	}

	/** The rocket. */
	public List<PokerTable> find_King2(PokerTable t) {
		if (t.count(13) == 0 || t.count(14) == 0) {
			return null;
		}
		List<Poker> cards = Arrays.asList(new Poker(13, 4), new Poker(14, 4));
		return sorted(new ArrayList<PokerTable>(Arrays.asList(result(cards, cards, 14, 0, false))));
	}

	/** Bombs of size cards that laizi cards complete. */
	public List<PokerTable> findSoftBomb(PokerTable t, int size) {
		List<PokerTable> found = find(t, size, 1, 0);
		for (int i = found == null ? -1 : found.size() - 1; i >= 0; i--) {
			if (found.get(i).wilds == 0 || found.get(i).key == laizi) {
				found.remove(i);
			}
		}
		return found == null || found.isEmpty() ? null : found;
	}

	public List<PokerTable> find_1x3_1(PokerTable t) {
		return find(t, 3, 1, 1);
	}

	public List<PokerTable> find_1x3_1x2(PokerTable t) {
		return find(t, 3, 1, 2);
	}

	public List<PokerTable> find_1x4_2x1(PokerTable t) {
		return find(t, 4, 1, 1);
	}

	public List<PokerTable> find_1x4_2x2(PokerTable t) {
		return find(t, 4, 1, 2);
	}

	/** Reads all size cards of t as the laizi type (LaiziPokerAnalyze's codes); see getReplaceList. */
	public void findPoker(PokerTable t, int type, int size) {
		replaceList = new ArrayList<List<Poker>>();
		List<PokerTable> found = findType(t, type, size);
		for (int i = 0; found != null && i < found.size(); i++) {
			if (found.get(i).reading.size() == size) {
				replaceList.add(found.get(i).reading);
			}
		}
	}

	/** Every reading findPoker found, one for each rank the play can stand at. */
	public List<List<Poker>> getReplaceList() {
		return replaceList;
	}

	/** The plays of the laizi type with size cards among t. */
	List<PokerTable> findType(PokerTable t, int type, int size) {
		switch (type) {
		case 1:
			return find_1(t);
		case 2:
			return find_1x2(t);
		case 3:
			return find_1x3(t);
		case 4:
		case 6:
			return findBomb(t, size);
		case 5:
			return findSoftBomb(t, size);
		case 7:
			return findLinkType(t, size);
		case 8:
			return findLinkType_x2(t, size / 2);
		case 9:
			return findLinkType_x3(t, size / 3);
		case 10:
			return findLinkType_x3_Wing_1(t, size / 4);
		case 11:
			return findLinkType_x3_Wing_2(t, size / 5);
		case 12:
			return find_1x4_2x1(t);
		case 13:
			return find_1x4_2x2(t);
		case 14:
			return find_King2(t);
		default:
			return null;
		}
	}
}
