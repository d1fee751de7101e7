package com.obreno.wawapak.game.lord.logic;

import android.graphics.Bitmap;

import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.model.PokerHand;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.game.lord.window.WindowObservable;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one table. Seats are turned so that the local player sits at 0, and play goes
 * 0, 1, 2. A hand's state (bidding, plays, marks, game-over data) starts afresh with each start
 * data and with initData.
 */
public class GameContext {
	private static final int MAX_SEATS = 4;

	/**
	 * A start or resume message as read, in the server's seat order.
	 */
	public class GameStartData {
		public int gameId, gamePlayId, playTimeOut, playerCount, firstPlayer;
		public int taskNum4Award, playedNum4Award, taskEachNumAward, fortuneBase, laizi;
		public String attachData;
		public int[] playerIds, playerIcons, playerGrades, playerVips, teamLevels, playerCashs;
		public int[] isTeamLeader, isTongLeader, isPropDoublePower, isRegion, jiFenLevel;
		public int[] magicStartShow, genders;
		public String[] playerNickNames, kongs, onlineTypes;
		public byte[][] playerPokers;
		public boolean[] isMember, qiangdizhus, forbidTalk;
		public boolean isResume;
	}

	private GameStartData gameStartData;
	private int lordType;
	private Player[] players;
	private GameStatus gameStatus;
	private List<Poker> bottomPokers;
	private final WindowObservable windowObservable = new WindowObservable();
	private final boolean[] pokerPop = new boolean[54];
	private final List<Poker> hadTurnedPokers = new ArrayList<Poker>();
	private int turnedOutId;
	private boolean haveShowGameOver;
	private boolean gotTreasureBox;

	private int lordSite, firstPlayer, siteTransfer, turnOrder, callScoreTimes;
	private int mingPaiPlayer, totalMultiple, firstLordPlayCardNum, treasureAccount;
	private List<List<Poker>> turnedPokers;
	private boolean[] reportedRemain, substituted, forbidSpeak;
	private boolean selfCanTurnPoker, selfChoosing, noPokerCanTurnOut, canclePrompt, subsStatusWait;
	protected List<List<Poker>> chooseLists;
	private PokerHand prepareToTurnOut;
	private GameOverCommonData gameOverCommonData;

	public GameContext() {
		initData();
	}

	/**
	 * Readies the table for the next start: NOT_START, a fresh hand. The last start data stays
	 * until the next one comes.
	 */
	public void initData() {
		gameStatus = GameStatus.NOT_START;
		bottomPokers = null;
		newHand();
	}

	/**
	 * Seats the players with the local one at 0, keeping the server's order around the table.
	 * The bottom cards are left alone: a resume sets them first.
	 */
	public void initGameStartData(GameStartData gsd) {
		gameStartData = gsd;
		int n = gsd.playerCount;
		int self = 0;
		for (int j = 0; j < n; j++) {
			if (gsd.playerIds[j] == getSelfUserId()) {
				self = j;
			}
		}
		players = new Player[n];
		for (int j = 0; j < n; j++) {
			players[(j - self + n) % n] = new Player(gsd, j);
		}
		newHand();
		gameOverCommonData.gameId = gsd.gameId;
	}

	protected void newHand() {
		lordSite = LordKnowledge.DIZHU_IS_NULL;
		firstPlayer = -1;
		siteTransfer = -1;
		turnOrder = -1;
		mingPaiPlayer = -1;
		callScoreTimes = 0;
		firstLordPlayCardNum = 0;
		treasureAccount = 0;
		totalMultiple = MainActivity.zoneMulti;
		turnedPokers = new ArrayList<List<Poker>>();
		for (int i = 0; i < MAX_SEATS; i++) {
			turnedPokers.add(new ArrayList<Poker>());
		}
		hadTurnedPokers.clear();
		reportedRemain = new boolean[MAX_SEATS];
		substituted = new boolean[MAX_SEATS];
		forbidSpeak = new boolean[MAX_SEATS];
		resetPokerPop();
		selfCanTurnPoker = false;
		selfChoosing = false;
		noPokerCanTurnOut = false;
		canclePrompt = false;
		subsStatusWait = false;
		chooseLists = null;
		prepareToTurnOut = null;
		gameOverCommonData = new GameOverCommonData();
	}

	public GameStartData getGameStartData() {
		return gameStartData;
	}

	public int getGameId() {
		return gameStartData.gameId;
	}

	public int getGamePlayId() {
		return gameStartData.gamePlayId;
	}

	public int getSelfUserId() {
		return WaWaSystem.sysUser.getIntValue(0);
	}

	public int getFortuneBase() {
		return gameStartData.fortuneBase;
	}

	public int getPlayTimeOut() {
		return gameStartData.playTimeOut;
	}

	public int getPlayedNum4Award() {
		return gameStartData.playedNum4Award;
	}

	public int getTaskNum4Award() {
		return gameStartData.taskNum4Award;
	}

	/**
	 * The laizi rank, -1 when there is none.
	 */
	public int getLaizi() {
		return gameStartData == null ? -1 : gameStartData.laizi;
	}

	public int getLordType() {
		return lordType;
	}

	public void setLordType(int lordType) {
		this.lordType = lordType;
	}

	public Player[] getPlayers() {
		return players;
	}

	public int getPlayerCount() {
		return players == null ? 0 : players.length;
	}

	public int getPlayerIndex(int userId) {
		for (int i = 0; i < players.length; i++) {
			if (players[i].getId() == userId) {
				return i;
			}
		}
		return -1;
	}

	public Player getPlayerById(int userId) {
		int site = getPlayerIndex(userId);
		return site < 0 ? null : players[site];
	}

	public String getPlayerName(int site) {
		return players[site].getNickName();
	}

	public List<Poker> getPlayerPoker(int site) {
		return players[site].getPokers();
	}

	public List<Poker> getSelftPokers() {
		return getPlayerPoker(0);
	}

	public GameStatus getGameStatus() {
		return gameStatus;
	}

	public void setGameStatus(GameStatus gameStatus) {
		this.gameStatus = gameStatus;
	}

	public boolean isGameOver() {
		return gameStatus == GameStatus.GAME_OVER;
	}

	public int getLordSite() {
		return lordSite;
	}

	public void setLordSite(int lordSite) {
		this.lordSite = lordSite;
	}

	public int getFirstPlayer() {
		return firstPlayer;
	}

	public void setFirstPlayer(int firstPlayer) {
		this.firstPlayer = firstPlayer;
	}

	public int getSiteTransfer() {
		return siteTransfer;
	}

	public void setSiteTransfer(int siteTransfer) {
		this.siteTransfer = siteTransfer;
	}

	public int getCallScoreTimes() {
		return callScoreTimes;
	}

	public void setCallScoreTimes(int callScoreTimes) {
		this.callScoreTimes = callScoreTimes;
	}

	public List<Poker> getBottomPokers() {
		return bottomPokers;
	}

	public void setBottomPokers(List<Poker> bottomPokers) {
		this.bottomPokers = bottomPokers;
	}

	public int getMingPaiPlayer() {
		return mingPaiPlayer;
	}

	public void setMingPaiPlayer(int site) {
		mingPaiPlayer = site;
	}

	public int getTotalMultiple() {
		return totalMultiple;
	}

	public void setTotalMultiple(int totalMultiple) {
		this.totalMultiple = totalMultiple;
	}

	/**
	 * The raised cards, by their index in the local hand.
	 */
	public boolean[] getPokerPop() {
		return pokerPop;
	}

	public void resetPokerPop() {
		java.util.Arrays.fill(pokerPop, false);
	}

	public List<Poker> getSelfChoosedPoker() {
		List<Poker> self = getSelftPokers();
		List<Poker> chosen = new ArrayList<Poker>();
		for (int i = 0; i < self.size(); i++) {
			if (pokerPop[i]) {
				chosen.add(self.get(i));
			}
		}
		return chosen;
	}

	public boolean isSelfCanTurnPoker() {
		return selfCanTurnPoker;
	}

	public void setSelfCanTurnPoker(boolean selfCanTurnPoker) {
		this.selfCanTurnPoker = selfCanTurnPoker;
	}

	public boolean isSelfChoosing() {
		return selfChoosing;
	}

	public void setIsSelfChoosing(boolean selfChoosing) {
		this.selfChoosing = selfChoosing;
	}

	/**
	 * Whether the local player, on turn, must lead.
	 */
	public boolean isSelfFirstTurnPoker() {
		return getCurrBiggestHand().isEmpty();
	}

	/**
	 * Whether the play of site led, that is, every other seat passed since its last play; asked
	 * right after the play is recorded.
	 */
	public boolean isPlayerFirstTurnPoker(int site) {
		for (int k = 1; k < getPlayerCount(); k++) {
			site = previousSite(site);
			if (!turnedPokers.get(site).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The hand the next player must beat: the last play that the seats since have passed on.
	 * Empty when the next player leads.
	 */
	public List<Poker> getCurrBiggestHand() {
		int site = getBiggestSite();
		return site < 0 ? new ArrayList<Poker>() : turnedPokers.get(site);
	}

	/**
	 * The seat whose play the next player must beat, -1 when the next player leads.
	 */
	protected int getBiggestSite() {
		int site = turnOrder;
		for (int k = 1; site >= 0 && k < getPlayerCount(); k++) {
			if (!turnedPokers.get(site).isEmpty()) {
				return site;
			}
			site = previousSite(site);
		}
		return -1;
	}

	private int previousSite(int site) {
		return LordKnowledge.getLastPlayerIndex(site, getPlayerCount() == MAX_SEATS);
	}

	/**
	 * The last action of a seat: its cards, or an empty list for a pass.
	 */
	public void setTurnedPoker(int site, List<Poker> pokers) {
		turnedPokers.set(site, pokers);
	}

	public List<Poker> getTurnedPoker(int site) {
		return turnedPokers.get(site);
	}

	public int getTurnOrder() {
		return turnOrder;
	}

	public void setTurnOrder(int turnOrder) {
		this.turnOrder = turnOrder;
	}

	public void addHadTurnedPoker(List<Poker> pokers) {
		hadTurnedPokers.addAll(pokers);
	}

	public List<Poker> getHadTurnedPokers() {
		return hadTurnedPokers;
	}

	public void increaseTurnedOutId() {
		turnedOutId++;
	}

	public int getTurnedOutId() {
		return turnedOutId;
	}

	public boolean isNoPokerCanTurnOut() {
		return noPokerCanTurnOut;
	}

	public void setIsNoPokerCanTurnOut(boolean noPokerCanTurnOut) {
		this.noPokerCanTurnOut = noPokerCanTurnOut;
	}

	public boolean isCanclePrompt() {
		return canclePrompt;
	}

	public void setCanclePrompt(boolean canclePrompt) {
		this.canclePrompt = canclePrompt;
	}

	public int getFirstLordPlayCardNum() {
		return firstLordPlayCardNum;
	}

	public void setFirstLordPlayCardNum(int firstLordPlayCardNum) {
		this.firstLordPlayCardNum = firstLordPlayCardNum;
	}

	public boolean hadReportRemainPoker(int site) {
		return reportedRemain[site];
	}

	public void markHadReportRemainPoker(int site) {
		reportedRemain[site] = true;
	}

	public PokerHand getPrepareToTurnOut() {
		return prepareToTurnOut;
	}

	public void setPrepareToTurnOut(PokerHand hand) {
		prepareToTurnOut = hand;
	}

	/**
	 * The readings of the chosen cards to pick from (laizi only).
	 */
	public List<List<Poker>> getChooseLists() {
		return chooseLists;
	}

	public boolean isSubstituted(int site) {
		return substituted[site];
	}

	public void setSubstituted(int site, boolean isSubstituted) {
		substituted[site] = isSubstituted;
	}

	public boolean isSubsStatusWait() {
		return subsStatusWait;
	}

	public void setSubsStatusWait(boolean subsStatusWait) {
		this.subsStatusWait = subsStatusWait;
	}

	public boolean getForbidSpeadMark(int site) {
		return forbidSpeak[site];
	}

	public void setForbidSpeadMark(int site, boolean forbid) {
		forbidSpeak[site] = forbid;
	}

	public WindowObservable getWindowObservable() {
		return windowObservable;
	}

	public GameOverCommonData getGameOverCommonData() {
		return gameOverCommonData;
	}

	public boolean haveShowGameOver() {
		return haveShowGameOver;
	}

	public void setHaveShowGameOver(boolean haveShowGameOver) {
		this.haveShowGameOver = haveShowGameOver;
	}

	public boolean isHaveGotTreasureBox() {
		return gotTreasureBox;
	}

	public void setGetTreasureBox(boolean gotTreasureBox) {
		this.gotTreasureBox = gotTreasureBox;
	}

	public int getTreasureAccount() {
		return treasureAccount;
	}

	public void setTreasureAccount(int treasureAccount) {
		this.treasureAccount = treasureAccount;
	}

	/**
	 * A room played for G币 or 豆 rather than points.
	 */
	public boolean isFortune() {
		return MainActivity.zoneWinType == LordKnowledge.WIN_TYPE_FORTUNE
				|| MainActivity.zoneWinType == LordKnowledge.WIN_TYPE_WADOU;
	}

	/**
	 * No room is marked as a fortune room that pays no tasks.
	 */
	public boolean isFortuneLie() {
		return false;
	}

	/**
	 * The local player's level icon, once the request made at the start has been answered.
	 */
	public Bitmap getUserLevelImg() {
		return RemoteImage.getRemoteImage("0|0|" + players[0].getJiFenLevel(),
				RemoteImageUtil.getImageSize(RemoteImage.RemoteImgType_LevelIcon));
	}
}
