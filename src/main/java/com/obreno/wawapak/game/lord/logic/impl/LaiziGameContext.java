package com.obreno.wawapak.game.lord.logic.impl;

import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Adds what laizi play needs: each seat's play as read with the wildcards (replaced), the type
 * and big card of the hand to beat, and the readings of the chosen cards to choose from.
 */
public class LaiziGameContext extends HappyGameContext {
	private List<List<Poker>> turnReplaceds;
	private boolean qiangDiZhuOver;
	private int lastTurnedUserID;
	private int currType;
	private Poker currBigPoker;
	private List<Integer> typeList;
	private List<Poker> bigPokers;

	@Override
	protected void newHand() {
		super.newHand();
		turnReplaceds = new ArrayList<List<Poker>>();
		for (int i = 0; i < 4; i++) {
			turnReplaceds.add(new ArrayList<Poker>());
		}
		qiangDiZhuOver = false;
		lastTurnedUserID = 0;
		currType = 0;
		currBigPoker = null;
		typeList = new ArrayList<Integer>();
		bigPokers = new ArrayList<Poker>();
	}

	public void setTurnReplaceds(int site, List<Poker> replaceds) {
		turnReplaceds.set(site, replaceds);
	}

	public List<Poker> getTurnReplaceds(int site) {
		return turnReplaceds.get(site);
	}

	/**
	 * The hand to beat as read with the wildcards; its own cards when it came without a reading.
	 */
	public List<Poker> getCurrBiggestHandReplaced() {
		int site = getBiggestSite();
		if (site < 0) {
			return new ArrayList<Poker>();
		}
		return turnReplaceds.get(site).isEmpty() ? getTurnedPoker(site) : turnReplaceds.get(site);
	}

	public boolean isQiangDiZhuOver() {
		return qiangDiZhuOver;
	}

	public void setQiangDiZhuOver(boolean over) {
		qiangDiZhuOver = over;
	}

	/**
	 * The user who played cards last (passes leave it).
	 */
	public int getLastTurnedUserID() {
		return lastTurnedUserID;
	}

	public void setLastTurnedUserID(int userId) {
		lastTurnedUserID = userId;
	}

	public int getCurrType() {
		return currType;
	}

	public void setCurrType(int type) {
		currType = type;
	}

	public Poker getCurrBigPoker() {
		return currBigPoker;
	}

	public void setCurrBigPoker(Poker poker) {
		currBigPoker = poker;
	}

	/**
	 * The readings of the chosen cards that may be played; the type and big-card lists go with
	 * them index by index.
	 */
	public void setChooseList(List<List<Poker>> lists) {
		chooseLists = lists;
	}

	public List<Integer> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<Integer> typeList) {
		this.typeList = typeList;
	}

	public List<Poker> getBigPokers() {
		return bigPokers;
	}

	public void setBigPokers(List<Poker> bigPokers) {
		this.bigPokers = bigPokers;
	}

	public void setNeedChoose(boolean needChoose) {
	}

	public void setCurrentPage(int page) {
	}

	public void setNextSite(int site) {
	}

	/**
	 * The laizi cards first, then the rest highest first.
	 */
	public static class LaiziPokerComparator implements Comparator<Poker> {
		private final Poker.DescPokerComparator desc = new Poker.DescPokerComparator();

		@Override
		public int compare(Poker a, Poker b) {
			int laizi = GameManager.getInstance().getGameContext().getLaizi();
			if ((a.getPokerNum() == laizi) != (b.getPokerNum() == laizi)) {
				return a.getPokerNum() == laizi ? -1 : 1;
			}
			return desc.compare(a, b);
		}
	}
}
