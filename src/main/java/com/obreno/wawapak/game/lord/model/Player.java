/*
 * Holds one seat's player as built from slot j of the start data, plus the statistics and flags
 * that later messages set. Identity, nick, head, hand, member flag, online type and talk ban are
 * fixed at construction, while cash, vip, levels and the counters change through setters. The hand
 * list is built once from the start bytes and handed out by reference through getPokers.
 */
package com.obreno.wawapak.game.lord.model;

import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.util.PokerUtil;

import java.util.List;

/**
 * A player at the table, made from the start data. The statistics that come later with the user
 * info are -1 (or null) until then, which the views show as loading.
 */
public class Player {
	private final int id;
	private final String nickName;
	private final int headImgId;
	private final List<Poker> pokers;
	private final boolean member;
	private final String onlineType;
	private final boolean forbidTalk;
	private int vip;
	private int cash;
	private int jiFenLevel;
	private int gender;
	private String gameLevelName;
	private int winPercent = -1;
	private int gamePoints = -1;
	private int playCount = -1;
	private int winCount;
	private int offRate;
	private int escape;
	/**
	 * Set from the start data and later by setQiangdizhu; false when the start data carried no
	 * flags for this seat.
	 */
	private boolean qiangdizhu;
	private boolean mingpai;

	/**
	 * Reads slot j of each parallel array in the start data; the int and string arrays are indexed
	 * directly, so j must lie inside each of them, while the boolean arrays go through at.
	 */
	public Player(GameContext.GameStartData gsd, int j) {
		id = gsd.playerIds[j];
		nickName = gsd.playerNickNames[j];
		headImgId = gsd.playerIcons[j];
		vip = gsd.playerVips[j];
		cash = gsd.playerCashs[j];
		jiFenLevel = gsd.jiFenLevel[j];
		gender = gsd.genders[j];
		onlineType = gsd.onlineTypes[j];
		// Bytes of 0 or below are skipped by the conversion, so a seat sent no cards gets an empty
		// hand, not null.
		pokers = PokerUtil.transformByteToPoker(gsd.playerPokers[j]);
		member = at(gsd.isMember, j);
		qiangdizhu = at(gsd.qiangdizhus, j);
		forbidTalk = at(gsd.forbidTalk, j);
	}

	/**
	 * A missing or too short flag array reads as false, e.g. flags {true} with j = 2 gives false
	 * instead of an index error.
	 */
	private static boolean at(boolean[] flags, int j) {
		return flags != null && j < flags.length && flags[j];
	}

	public int getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public int getHeadImgId() {
		return headImgId;
	}

	/**
	 * The hand itself, changed in place as cards are played.
	 */
	public List<Poker> getPokers() {
		return pokers;
	}

	public boolean isMember() {
		return member;
	}

	public String getOnlineType() {
		return onlineType;
	}

	public boolean isForbidTalk() {
		return forbidTalk;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	/**
	 * The colour of the name in the wait text, as the head panel paints VIP names.
	 */
	public int getVipColor() {
		// Vip 1, 2 and 3 each get their own colour; 0 and any other value fall to the default.
		switch (vip) {
		case 1:
			return 0xFFEC00AC;
		case 2:
			return 0xFF336C00;
		case 3:
			return 0xFF7F3000;
		default:
			return 0xFFFFFFFF;
		}
	}

	public int getCash() {
		return cash;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public int getJiFenLevel() {
		return jiFenLevel;
	}

	public void setJiFenLevel(int jiFenLevel) {
		this.jiFenLevel = jiFenLevel;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getGameLevelName() {
		return gameLevelName;
	}

	public void setGameLevelName(String gameLevelName) {
		this.gameLevelName = gameLevelName;
	}

	public int getWinPercent() {
		return winPercent;
	}

	public void setWinPercent(int winPercent) {
		this.winPercent = winPercent;
	}

	public int getgamePoints() {
		return gamePoints;
	}

	public void setgamePoints(int gamePoints) {
		this.gamePoints = gamePoints;
	}

	public int getplayCount() {
		return playCount;
	}

	public void setplayCount(int playCount) {
		this.playCount = playCount;
	}

	public void setwinCount(int winCount) {
		this.winCount = winCount;
	}

	public void setoffRate(int offRate) {
		this.offRate = offRate;
	}

	public int getEscape() {
		return escape;
	}

	public void setEscape(int escape) {
		this.escape = escape;
	}

	public boolean isQiangdizhu() {
		return qiangdizhu;
	}

	public void setQiangdizhu(boolean qiangdizhu) {
		this.qiangdizhu = qiangdizhu;
	}

	public boolean isMingpai() {
		return mingpai;
	}

	public void setMingpai(boolean mingpai) {
		this.mingpai = mingpai;
	}
}
