package com.service.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.rule.LaiziPokerAnalyze;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The single-player room's dealer and rule keeper: the local player (seat 0) and two robots play
 * happy rules (a laizi room of the stand-in server: laizi rules). Every answer is the frame a game
 * server would send (3-byte type, then the body), handed to {@link #output}; seats are in that
 * order in every message.
 */
public class ConnectHandler implements ConnectInterface {
	static final int START = 0x070101, PLAY = 0x070103, GAMEOVER = 0x070104, JIAO = 0x07010D,
			QIANG = 0x07010E, MING = 0x07010F, COMMON_GAMEOVER = 0x060117, LEAVE = 0x060102,
			SUBSTITUTE = 0x06010F;
	/** The single-player room's base (its Node's fortuneBase) and each seat's chips. */
	static final int BASE = 400, CASH = 10000;
	/** Robot pace: a robot acts this long after the last message, after a deal a little later. */
	static final int ROBOT_DELAY = 1200, DEAL_DELAY = 5000;
	/** The seconds a seat has to act (the client's clock, which asks for auto-play 8 s after). */
	static final int TIMEOUT = 30;
	private static final int IDLE = 0, CALLING = 1, GRABBING = 2, PLAYING = 3;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private final int[] ids = new int[3], plays = new int[3];
	/** Each seat's chips and the stakes' base, which a room of the stand-in server sets. */
	protected final int[] cash = new int[3];
	protected int base = BASE;
	/** A laizi room (a room of the stand-in server sets it): each hand has a laizi rank. */
	protected boolean laiziRoom;
	/** Seat 0 is played as the robots are (auto-play), until it asks to stop or the next deal. */
	private boolean substituted;
	private final List<List<Poker>> hands = new ArrayList<List<Poker>>();
	private List<Poker> bottom, lastPlay;
	private final List<Integer> grabbers = new ArrayList<Integer>();
	private int gamePlayId, phase, turn, passes, caller, lord, lastSeat, doubles, bombs, rockets, laizi, lastType;
	/** The last play's big card in a laizi room (lastType is its type). */
	private Poker lastBig;
	/** When the seat to act was asked, by the main looper's clock. */
	private long asked;

	public void createGame(int selfUserId, int robotId1, int robotId2) {
		ids[0] = selfUserId;
		ids[1] = robotId1;
		ids[2] = robotId2;
		for (int i = 0; i < 3; i++) {
			cash[i] = CASH;
		}
	}

	public void clearRoom() {
		handler.removeCallbacksAndMessages(null);
		phase = IDLE;
	}

	public void enterGame(int gameId, int zoneId, int hallType, String data) {
		deal();
	}

	public void continueGame(int gameId, int userId) {
		deal();
	}

	public void quickStart(int type, int gameId, int zoneId, String data, int userId) {
		deal();
	}

	public void leaveGame(int gameId, int userId, int isGameExperiencing) {
		clearRoom();
		output(frame(0).writeByte(LEAVE >> 16).writeShort(LEAVE).writeInt(0).writeByte(0).writeUTF("")
				.writeShort(0));
	}

	public void jiaoPai(boolean call) {
		if (phase == CALLING && turn == 0) {
			bid(0, call);
		}
	}

	public void qiangDiZhu(boolean grab) {
		if (phase == GRABBING && turn == 0) {
			bid(0, grab);
		}
	}

	/** The lord's hand shown before its first play doubles the stakes and is told to every seat. */
	public void mingPai(boolean show, byte[] hand) {
		if (show && phase == PLAYING && lord == 0 && plays[0] == 0) {
			doubles++;
			output(frame(MING).writeInt(gamePlayId).writeInt(ids[0]));
		}
	}

	public void turnOut(byte[] cards, byte[] replaced, int type, int bigPoker) {
		List<Poker> big = PokerUtil.transformByteToPoker(new byte[] { (byte) bigPoker });
		play(0, PokerUtil.transformByteToPoker(cards), replaced == null ? null : PokerUtil.transformByteToPoker(replaced),
				type, big.isEmpty() ? -1 : big.get(0).getPokerNum());
	}

	/**
	 * Whether a request of a bid's fields (hand, user, flag) is seat 0's bid: it is asked to bid,
	 * is not on auto-play, and its clock has not run out, after which the request is auto-play's.
	 */
	protected boolean bidding() {
		return (phase == CALLING || phase == GRABBING) && turn == 0 && !substituted
				&& SystemClock.uptimeMillis() - asked < (TIMEOUT + 8) * 1000;
	}

	/** Turns seat 0's auto-play on or off, and tells it as 0x06010F (0 on, 1 off). */
	protected void substitute(boolean on) {
		substituted = on;
		output(frame(SUBSTITUTE).writeInt(0).writeInt(gamePlayId).writeInt(0).writeInt(ids[0]).writeByte(on ? 0 : 1));
		robot(ROBOT_DELAY);
	}

	/** Shuffles, deals 17 cards a seat and 3 to the bottom, and opens the bidding at a random seat. */
	void deal() {
		handler.removeCallbacksAndMessages(null);
		List<Poker> deck = new ArrayList<Poker>();
		for (int num = 0; num < 13; num++) {
			for (int color = 0; color < 4; color++) {
				deck.add(new Poker(num, color));
			}
		}
		deck.add(new Poker(13, 4));
		deck.add(new Poker(14, 4));
		Collections.shuffle(deck, random);
		hands.clear();
		for (int i = 0; i < 3; i++) {
			hands.add(new ArrayList<Poker>(deck.subList(i * 17, i * 17 + 17)));
			plays[i] = 0;
			if (i > 0 && cash[i] == 0) {
				cash[i] = CASH;
			}
		}
		bottom = new ArrayList<Poker>(deck.subList(51, 54));
		gamePlayId++;
		phase = CALLING;
		turn = random.nextInt(3);
		laizi = laiziRoom ? random.nextInt(13) : -1;
		substituted = false;
		passes = doubles = bombs = rockets = 0;
		caller = lord = lastSeat = -1;
		grabbers.clear();

		int[] box = dealt();
		BytesWriter w = frame(START).writeInt(0).writeInt(gamePlayId).writeShort(TIMEOUT).writeByte(3);
		for (int i = 0; i < 3; i++) {
			byte[] cards = PokerUtil.transformPokerToByte(hands.get(i));
			w.writeInt(ids[i]).writeUTF(name(i)).writeInt(0).writeShort(0).writeByte(0).writeShort(0)
					.writeShort(cards.length).write(cards).writeInt(cash[i]).writeByte(0).writeByte(0)
					.writeByte(0).writeInt(0).writeShort(0);
		}
		w.writeInt(ids[turn]).writeUTF("").writeShort(box[0]).writeShort(box[1]).write(new byte[3]).writeInt(base)
				.writeByte(laizi + 1).writeByte(3);
		for (int i = 0; i < 3; i++) {
			w.writeUTF("");
		}
		w.writeByte(3).write(new byte[3]).writeByte(3);
		for (int i = 0; i < 3; i++) {
			w.writeUTF("");
		}
		output(w);
		robot(DEAL_DELAY);
	}

	/**
	 * The deal's treasure count: the hands that earn a box and the room's hands with this deal. A
	 * room of the stand-in server counts them; the single-player room has none.
	 */
	protected int[] dealt() {
		return new int[2];
	}

	private String name(int seat) {
		Object nick = seat == 0 && WaWaSystem.sysUser != null ? WaWaSystem.sysUser.getObjectValue(1) : null;
		return nick != null ? nick.toString() : seat == 0 ? "我" : "机器人" + ids[seat];
	}

	/**
	 * A call or a grab of seat. The first to call opens the grabbing, in which each other seat
	 * has one say and then, if any of them grabbed, the caller the last; the last grabber, or
	 * the caller, is the lord. After two passes the third seat must call.
	 */
	private void bid(int seat, boolean yes) {
		int next = (seat + 1) % 3;
		if (phase == CALLING) {
			yes |= passes == 2;
			output(frame(JIAO).writeInt(gamePlayId).writeInt(ids[seat]).writeByte(yes ? 1 : 0)
					.writeInt(ids[next]).writeShort(0));
			if (yes) {
				caller = lord = seat;
				phase = GRABBING;
				grabbers.add(next);
				grabbers.add((seat + 2) % 3);
			} else {
				passes++;
			}
			turn = next;
			robot(ROBOT_DELAY);
			return;
		}
		grabbers.remove(0);
		if (yes) {
			lord = seat;
			doubles++;
			if (seat != caller && !grabbers.contains(caller)) {
				grabbers.add(caller);
			}
		}
		if (!grabbers.isEmpty()) {
			turn = grabbers.get(0);
			output(frame(QIANG).writeInt(gamePlayId).writeInt(ids[seat]).writeByte(yes ? 1 : 0).writeByte(0)
					.writeInt(ids[turn]).writeShort(0));
		} else {
			byte[] b = PokerUtil.transformPokerToByte(bottom);
			output(frame(QIANG).writeInt(gamePlayId).writeInt(ids[seat]).writeByte(yes ? 1 : 0).writeByte(1)
					.writeInt(ids[lord]).writeShort(b.length).write(b));
			hands.get(lord).addAll(bottom);
			phase = PLAYING;
			turn = lord;
		}
		robot(ROBOT_DELAY * 2);
	}

	/**
	 * Takes seat's play (an empty list is a pass) when it is seat's turn, the cards are in its
	 * hand, they make a hand by PokerAnalyze's rules (a laizi room's: see laiziPlay) and beat the
	 * one on the table; echoes it to every seat with the next one (in a laizi room with its reading,
	 * type and big card), and ends the hand when seat has no card left.
	 *
	 * @return false when the play is refused: nothing is sent and the turn stays.
	 */
	boolean play(int seat, List<Poker> cards, List<Poker> read, int type, int big) {
		if (phase != PLAYING || turn != seat) {
			return false;
		}
		List<Poker> hand = new ArrayList<Poker>(hands.get(seat));
		if (cards.isEmpty() ? lastSeat < 0 : !hand.removeAll(cards) || hand.size() + cards.size() != hands.get(seat).size()) {
			return false;
		}
		int next = (seat + 1) % 3;
		if (!cards.isEmpty()) {
			PokerAnalyze a = new PokerAnalyze(cards);
			read = laizi >= 0 && read != null ? read : cards;
			if (laizi < 0 ? !a.isRightful() || lastSeat >= 0 && !beats(a, new PokerAnalyze(lastPlay))
					: !laiziPlay(cards, read, type, big)) {
				return false;
			}
			int kind = laizi < 0 ? a.getType() : lastType;
			bombs += kind >= 4 && kind <= 6 ? 1 : 0;
			rockets += kind == 123 || kind == 14 ? 1 : 0;
			hands.set(seat, hand);
			plays[seat]++;
			lastSeat = seat;
			lastPlay = read;
		} else if (next == lastSeat) {
			lastSeat = -1;
		}
		byte[] b = cards.isEmpty() ? new byte[1] : PokerUtil.transformPokerToByte(cards);
		BytesWriter w = frame(PLAY).writeInt(gamePlayId).writeInt(ids[seat]).writeShort(b.length).write(b)
				.writeInt(ids[next]);
		if (laizi >= 0) {
			byte[] r = cards.isEmpty() ? b : PokerUtil.transformPokerToByte(lastPlay);
			w.writeShort(r.length).write(r).writeByte(cards.isEmpty() ? 0 : lastType)
					.writeByte(cards.isEmpty() ? 0 : PokerUtil.transformPokerToByte(Arrays.asList(lastBig))[0]);
		}
		output(w);
		if (hand.isEmpty()) {
			gameOver(seat);
		} else {
			turn = next;
			robot(ROBOT_DELAY);
		}
		return true;
	}

	/**
	 * A laizi room's play: cards make a hand by LaiziPokerAnalyze's rules read as read (a robot's
	 * as themselves), of the type and big card given (a robot's: the reading's), and beat the last
	 * play by LaiziGameManager's rule; they are then the last play's type and big card. The rule
	 * classes take the laizi from the table's game, which this dealer's START set.
	 */
	private boolean laiziPlay(List<Poker> cards, List<Poker> read, int type, int big) {
		new LaiziPokerAnalyze(cards);
		List<List<Poker>> readings = LaiziPokerAnalyze.getReplaceList(cards);
		for (int i = 0; readings != null && i < readings.size(); i++) {
			int t = LaiziPokerAnalyze.getTypeList().get(i);
			Poker b = LaiziPokerAnalyze.getBigPokerList().get(i);
			if (same(readings.get(i), read) && (type == 0 || t == type && b.getPokerNum() == big) && (lastSeat < 0
					|| ((LaiziGameManager) GameManager.getInstance()).isCanTurnOut(lastType, lastBig, lastPlay.size(), t,
							b, read.size(), lastType == 5))) {
				lastType = t;
				lastBig = b;
				return true;
			}
		}
		return false;
	}

	/** Whether a and b hold the same cards. */
	private static boolean same(List<Poker> a, List<Poker> b) {
		byte[] x = PokerUtil.transformPokerToByte(a), y = PokerUtil.transformPokerToByte(b);
		Arrays.sort(x);
		Arrays.sort(y);
		return Arrays.equals(x, y);
	}

	/** GameManager's rule: the rocket beats all, a bomb any other hand or a shorter or lower bomb. */
	private static boolean beats(PokerAnalyze a, PokerAnalyze last) {
		if (a.getType() == 123 || a.getType() == 4 && last.getType() != 4 && last.getType() != 123) {
			return true;
		}
		return a.getType() == last.getType() && (a.getType() == 4 && a.getLength() > last.getLength()
				|| a.getLength() == last.getLength()
				&& a.getBigPoker().getPokerNum() > last.getBigPoker().getPokerNum());
	}

	/**
	 * Scores the hand: base x 2 for each grab, bomb, rocket and spring. The losers pay
	 * no more than they hold, so no total goes below zero; the deltas add up to zero.
	 */
	private void gameOver(int winner) {
		phase = IDLE;
		boolean lordWins = winner == lord;
		boolean spring = lordWins ? plays[(lord + 1) % 3] + plays[(lord + 2) % 3] == 0 : plays[lord] == 1;
		int multiple = 1 << doubles + bombs + rockets + (spring ? 1 : 0);
		int score = base * multiple;
		int[] delta = new int[3];
		for (int i = 0; i < 3; i++) {
			if (i != lord) {
				int pay = lordWins ? Math.min(score, cash[i]) : Math.min(score, cash[lord] / 2);
				delta[i] = lordWins ? -pay : pay;
				delta[lord] -= delta[i];
			}
		}
		BytesWriter common = frame(COMMON_GAMEOVER).writeInt(0).writeInt(gamePlayId).writeShort(3);
		BytesWriter over = frame(GAMEOVER).writeInt(gamePlayId).writeInt(0);
		for (int i = 0; i < 3; i++) {
			cash[i] += delta[i];
			int flag = (i == lord) == lordWins ? 1 : 2;
			common.writeInt(ids[i]).writeInt(delta[i]).writeInt(cash[i]).writeInt(0).writeInt(0)
					.writeInt(delta[i]).writeInt(cash[i]).writeInt(0).writeInt(0).writeShort(0).writeUTF("")
					.writeShort(flag);
			byte[] left = PokerUtil.transformPokerToByte(hands.get(i));
			over.writeInt(0).writeInt(0).writeInt(0).writeShort(0).writeShort(left.length).write(left)
					.writeByte(0).writeByte(flag).writeShort(0).writeInt(0).writeInt(0).writeUTF("");
		}
		over.writeShort(0).writeShort(0).writeByte(0).writeShort(1).writeUTF("").writeInt(ids[lord])
				.writeByte(doubles).writeByte(bombs + rockets).writeShort(multiple).writeInt(base)
				.writeByte(rockets);
		for (int i = 0; i < 3; i++) {
			over.writeShort(0).writeShort(0).writeInt(0).writeInt(0);
		}
		output(common);
		output(over);
	}

	/**
	 * Asks the seat to act, and lets it play after delay when it is a robot's or on auto-play: the
	 * turn is then played for it even if auto-play ends meanwhile, as the client asks nothing.
	 */
	private void robot(int delay) {
		asked = SystemClock.uptimeMillis();
		final int seat = turn;
		if (phase != IDLE && (seat != 0 || substituted)) {
			handler.postDelayed(new Runnable() {
				public void run() {
					if (phase != IDLE && turn == seat) {
						act(seat);
					}
				}
			}, delay);
		}
	}

	/**
	 * A robot's move: it calls and grabs on high cards, leads with PokerTypeUnit.findSendPokers,
	 * lets its partner's play stand, and beats any other with PokerTypeUnit.getTurnPoker.
	 */
	private void act(int seat) {
		List<Poker> hand = hands.get(seat);
		if (phase != PLAYING) {
			int strength = 0;
			for (Poker p : hand) {
				strength += Math.max(0, p.getPokerNum() - 10);
			}
			bid(seat, strength >= (phase == CALLING ? 7 : 9));
			return;
		}
		PokerList ranks = PokerListAdapter.transIntformToChar(hand);
		PokerList pick = lastSeat < 0 ? PokerTypeUnit.findSendPokers(ranks)
				: seat != lord && lastSeat != lord ? null
						: PokerTypeUnit.getTurnPoker(ranks, PokerListAdapter.transIntformToChar(lastPlay));
		List<Poker> cards = new ArrayList<Poker>();
		for (Poker p : hand) {
			if (pick != null && count(cards, p.getPokerNum()) < pick.count(p.getPokerNum())) {
				cards.add(p);
			}
		}
		if (!play(seat, cards, null, 0, -1)) {
			play(seat, new ArrayList<Poker>(hand.subList(0, lastSeat < 0 ? 1 : 0)), null, 0, -1);
		}
	}

	private static int count(List<Poker> cards, int num) {
		int n = 0;
		for (Poker p : cards) {
			n += p.getPokerNum() == num ? 1 : 0;
		}
		return n;
	}

	public static BytesWriter frame(int type) {
		return new BytesWriter().writeByte(type >> 16).writeShort(type);
	}

	/** Hands one frame to the table as the network does: its reader, marked after the type. */
	protected void output(BytesWriter frame) {
		BytesReader reader = new BytesReader(frame.toByteArray());
		int type = reader.readInt3();
		reader.mark();
		Handler h = WaWaSystem.mainhandler;
		if (h != null) {
			h.sendMessage(h.obtainMessage(type, reader));
		}
	}
}
