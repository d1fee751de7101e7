package com.obreno.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.communication.AbstractCommunication;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.rule.LaiziPokerAnalyze;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in server against the client's own link (TCPCommunication, reached through the address
 * setting) and senders: the handshake and heartbeats, requests told apart by their fields, and a
 * hand at an online table.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
	private final List<Message> got = new ArrayList<Message>();

	@Before
	public void start() throws Exception {
		int port = StubServer.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
				.putString("serverurls_wifi", "socket://127.0.0.1:" + port).putBoolean("autoLogon", false).commit();
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		WaWaSystem.mainhandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				got.add(Message.obtain(m));
			}
		};
	}

	@After
	public void stop() throws Exception {
		WaWaSystem.stopCommunication();
		AbstractCommunication.channelID = 0;
		WaWaSystem.gameRoomInfo = null;
		StubServer.stop();
	}

	/** The next message of type (for 0, a generic reply to answered), after the others are dropped. */
	private BytesReader next(int type, int answered) throws Exception {
		for (int i = 0; i < 600; i++) {
			while (!got.isEmpty()) {
				Message m = got.remove(0);
				BytesReader r = (BytesReader) m.obj;
				if (m.what == type && (type != 0 || r.readInt3() == answered)) {
					return r;
				}
			}
			WaWaSystem.handle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(5);
		}
		throw new AssertionError("no message " + Integer.toHexString(type));
	}

	/** Registers a player through the client's senders, then logs it on; returns its id. */
	private int logon() throws Exception {
		WaWaSystem.sendRegister("secret1", null, 2, null);
		BytesReader r = next(0, 0x010105);
		r.skip(4);
		assertEquals(0, r.readByte());
		int id = Integer.parseInt(r.readUTF());
		WaWaSystem.sendLogon("" + id, "wrong1", 0);
		r = next(0, 0x020101);
		r.skip(4);
		assertEquals(1, r.readByte());
		r.readUTF();
		assertEquals(-1, r.readShort());
		WaWaSystem.sendLogon("" + id, "secret1", 0);
		r = next(0x020102, 0);
		r.skip(5);
		assertEquals(id, r.readInt());
		WaWaSystem.sysUser.setIntValue(0, id);
		return id;
	}

	@Test
	public void answersTheLinkAndTellsRequestsByTheirFields() throws Exception {
		int id = logon();
		assertTrue(AbstractCommunication.channelID > 0);
		long beat = WaWaSystem.communication.lastRecvTime;
		Thread.sleep(5);
		AllMessage.send(new byte[] { 0x12, 2, 1 });
		for (int i = 0; i < 200 && WaWaSystem.communication.lastRecvTime == beat; i++) {
			Thread.sleep(10);
		}
		assertTrue(WaWaSystem.communication.lastRecvTime > beat);

		// four requests of five bytes: the room list, the notice list, a notice, the logout
		AllMessage.sendReqGameList(1);
		BytesReader r = next(0x060103, 0);
		int rooms = r.readUnsignedShort();
		List<Integer> types = new ArrayList<Integer>();
		for (int i = 0; i < rooms; i++) {
			r.skip(8);
			types.add(r.readUnsignedShort());
			r.skip(3);
			r.readUTF();
			r.skip(15);
		}
		assertTrue(types.contains(2) && types.contains(4));
		AllMessage.sendRequestMsgList(1, 1, 100);
		r = next(0x040102, 0);
		assertTrue(r.readUnsignedShort() > 0);
		int notice = r.readInt();
		AllMessage.requestMsgContent(notice, 1);
		r = next(0x040105, 0);
		assertTrue(r.readUTF().length() > 0);
		r.skip(2);
		assertEquals(notice, r.readInt());
		WaWaSystem.sendLogout();
		r = next(0x020104, 0);
		assertEquals(id, r.readInt());
	}

	/**
	 * At a laizi table the deal tells the hand's laizi, which the table's game takes (as
	 * LaiziPokerSearchTest sets it). The player bids when asked and, leading, plays a pair that a
	 * laizi completes when it holds one, read by the client's rules, else its lowest card; it passes
	 * otherwise. The pair is echoed in its reading, type and big card, and the next play beats it or
	 * passes. The robots play on until the game over, after which the player has the beans the hand
	 * left it.
	 */
	@Test
	public void playsALaiziPairAtAnOnlineTable() throws Exception {
		int me = logon();
		WaWaSystem.gameRoomInfo = new Node(0, null);
		MessageSender.enterGame(1001, 3, 0, "no");
		List<Poker> mine = null, sent = null;
		int hand = 0, last = -1, beans = -1, laizi = -1, hands = 0;
		boolean echoed = false, answered = false;
		while (beans < 0) {
			BytesReader r = nextOf(0x070101, 0x07010D, 0x07010E, 0x070103, 0x060117);
			int type = r.buffer()[0] << 16 | (r.buffer()[1] & 0xFF) << 8 | r.buffer()[2] & 0xFF;
			boolean myTurn = false, lead = false;
			if (type == 0x070101) {
				r.skip(4);
				hand = r.readInt();
				r.skip(3);
				r.readInt();
				r.readUTF();
				r.skip(9);
				mine = PokerUtil.transformByteToPoker(r.readBytes());
				r.skip(13);
				for (int i = 0; i < 2; i++) {
					r.readInt();
					r.readUTF();
					r.skip(9);
					r.readBytes();
					r.skip(13);
				}
				myTurn = r.readInt() == me;
				r.readUTF();
				r.skip(11);
				laizi = r.readByte() - 1;
				assertTrue(laizi >= 0 && laizi < 13);
				GameContext context = GameManager.initGameManager(null, 4, 0).getGameContext();
				GameContext.GameStartData gsd = context.new GameStartData();
				gsd.gamePlayId = hand;
				gsd.laizi = laizi;
				gsd.playerIds = new int[0];
				context.initGameStartData(gsd);
				hands++;
			} else if (type == 0x07010D) {
				r.skip(9);
				myTurn = r.readInt() == me;
			} else if (type == 0x07010E) {
				r.skip(9);
				boolean over = r.read() == 1;
				int next = r.readInt();
				last = over ? next : last;
				if (over && next == me) {
					mine.addAll(PokerUtil.transformByteToPoker(r.readBytes()));
					lead = true;
				}
				myTurn = !over && next == me;
			} else if (type == 0x070103) {
				r.skip(4);
				int user = r.readInt();
				List<Poker> cards = PokerUtil.transformByteToPoker(r.readBytes());
				int next = r.readInt();
				List<Poker> read = PokerUtil.transformByteToPoker(r.readBytes());
				int kind = r.readByte();
				List<Poker> big = PokerUtil.transformByteToPoker(new byte[] { r.readByte() });
				mine.removeAll(user == me ? cards : new ArrayList<Poker>());
				last = cards.isEmpty() ? last : user;
				if (sent != null && !echoed) {
					echoed = true;
					assertEquals(me, user);
					assertEquals(sent, read);
					assertEquals(2, kind);
					assertEquals(sent.get(0).getPokerNum(), big.get(0).getPokerNum());
				} else if (echoed && !answered) {
					answered = true;
					assertTrue(cards.isEmpty() || kind == 2 && big.get(0).getPokerNum() > sent.get(0).getPokerNum()
							|| kind >= 4 && kind <= 6 || kind == 14);
				}
				if (next == me && last != me) {
					AllMessage.send(new BytesWriter().writeInt(hand).writeInt(me).writeShort(1).writeByte(0).toByteArray());
				}
				lead = next == me && last == me;
			} else {
				r.skip(10);
				assertEquals(me, r.readInt());
				r.skip(4);
				beans = r.readInt();
				if (!answered) {
					assertTrue("a laizi pair led in " + hands + " hands", hands < 8);
					beans = -1;
					sent = null;
					echoed = false;
					MessageSender.sendContinueGame(0, me);
				}
			}
			if (lead && sent == null) {
				sent = laiziPair(mine, laizi, hand, me);
			} else if (lead) {
				lead(mine, hand, me);
			}
			if (myTurn) {
				AllMessage.send(new BytesWriter().writeInt(hand).writeInt(me).writeByte(1).toByteArray());
			}
		}
		next(0x070104, 0);
		AllMessage.sendUserInfoReq(10);
		BytesReader r = next(0x01010B, 0);
		r.readInt();
		r.readUTF();
		r.readUTF();
		r.skip(41);
		r.readUTF();
		r.skip(1);
		r.readUTF();
		assertEquals(beans, r.readInt());
		MessageSender.sendLeaveGameMsg(0, me, 0);
		r = next(0, 0x060102);
		r.skip(4);
		assertEquals(0, r.readByte());
	}

	/**
	 * Leads a card of mine and a laizi as the pair of that card, read as the client reads it, and
	 * returns the reading; or, without the two, leads the lowest card and returns null.
	 */
	private List<Poker> laiziPair(List<Poker> mine, int laizi, int hand, int me) {
		Poker wild = null, card = null;
		for (Poker p : mine) {
			wild = p.getPokerNum() == laizi ? p : wild;
			card = p.getPokerNum() != laizi && p.getPokerNum() < 13 ? p : card;
		}
		if (wild == null || card == null) {
			lead(mine, hand, me);
			return null;
		}
		List<Poker> pair = Arrays.asList(card, wild);
		new LaiziPokerAnalyze(pair);
		List<Poker> read = LaiziPokerAnalyze.getReplaceList(pair).get(0);
		List<Poker> big = Arrays.asList(LaiziPokerAnalyze.getBigPokerList().get(0));
		MessageSender.sendTurnOutPoker(PokerUtil.transformPokerToByte(pair), PokerUtil.transformPokerToByte(read),
				LaiziPokerAnalyze.getTypeList().get(0), PokerUtil.transformPokerToByte(big)[0]);
		return read;
	}

	private void lead(List<Poker> mine, int hand, int me) {
		Poker low = mine.get(0);
		for (Poker p : mine) {
			low = p.getPokerNum() < low.getPokerNum() ? p : low;
		}
		byte[] card = PokerUtil.transformPokerToByte(java.util.Collections.singletonList(low));
		AllMessage.send(new BytesWriter().writeInt(hand).writeInt(me).writeShort(1).write(card).toByteArray());
	}

	private BytesReader nextOf(int... types) throws Exception {
		for (int i = 0; i < 600; i++) {
			while (!got.isEmpty()) {
				Message m = got.remove(0);
				for (int t : types) {
					if (m.what == t) {
						return (BytesReader) m.obj;
					}
				}
			}
			WaWaSystem.handle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(5);
		}
		throw new AssertionError("no table message");
	}
}
