/*
 * Drives a ConnectHandler directly, with no screen. Every frame it outputs is kept as a reader.
 * The test tracks the player's cards and the table from the START, QIANG and PLAY frames, and it
 * continues the game at each GAMEOVER. At each of the player's turns it tries a play that must be
 * refused and then one that must be taken.
 */
package com.service.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectHandlerTest {
	private static final int ME = 1;
	private final List<BytesReader> sent = new ArrayList<BytesReader>();
	/**
	 * Overrides output, so frames are collected in sent instead of going out.
	 */
	private final ConnectHandler dealer = new ConnectHandler() {
		@Override
		protected void output(BytesWriter frame) {
			sent.add(new BytesReader(frame.toByteArray()));
		}
	};

	/**
	 * The player passes every bid and, at its turns in play, first tries a play that cannot beat
	 * the robots' hand on the table (or, leading, a pass): the dealer must send nothing and keep
	 * the turn, which a pass or a lowest single then takes.
	 */
	@Test
	public void refusesAPlayThatDoesNotBeatTheTable() {
		dealer.createGame(ME, 110, 119);
		dealer.enterGame(0, 0, 0, "no");
		List<Poker> mine = null, table = new ArrayList<Poker>();
		boolean myTurn = false;
		int read = 0, refused = 0;
		// Stops after two refusals made against a robot's cards, or after 400 steps.
		for (int step = 0; step < 400 && refused < 2; step++) {
			dealer.jiaoPai(false);
			dealer.qiangDiZhu(false);
			// Lets three seconds of looper time pass so that the robots can act.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			// read carries over between steps, so each frame is handled exactly once.
			for (; read < sent.size(); read++) {
				BytesReader r = sent.get(read);
				int type = r.readInt3();
				if (type == ConnectHandler.START) {
					r.skip(11);
					r.readInt();
					r.readUTF();
					r.skip(9);
					mine = PokerUtil.transformByteToPoker(r.readBytes());
					table.clear();
					myTurn = false;
				} else if (type == ConnectHandler.QIANG) {
					r.skip(9);
					// Only when the grab succeeds for ME do the bottom cards join the hand, and
					// the first turn is then the player's.
					if (r.read() == 1 && r.readInt() == ME) {
						mine.addAll(PokerUtil.transformByteToPoker(r.readBytes()));
						myTurn = true;
					}
				} else if (type == ConnectHandler.PLAY) {
					r.skip(4);
					int user = r.readInt();
					List<Poker> cards = PokerUtil.transformByteToPoker(r.readBytes());
					// The int after the cards names the seat to play next.
					myTurn = r.readInt() == ME;
					// The player's own play clears the table. A robot's empty play, a pass, leaves
					// the table as it was.
					if (user == ME) {
						mine.removeAll(cards);
						table.clear();
					} else if (!cards.isEmpty()) {
						table = cards;
					}
				} else if (type == ConnectHandler.GAMEOVER) {
					dealer.continueGame(0, ME);
				}
			}
			if (myTurn) {
				Poker lowest = mine.get(0);
				for (Poker p : mine) {
					lowest = p.getPokerNum() < lowest.getPokerNum() ? p : lowest;
				}
				// A single that is not higher cannot beat the table. For example, a lowest card
				// numbered 5 against a table single numbered 7 is weak, and so is any table that
				// is not one single.
				boolean weak = table.size() != 1 || lowest.getPokerNum() <= table.get(0).getPokerNum();
				int before = sent.size();
				if (table.isEmpty() || weak) {
					List<Poker> bad = new ArrayList<Poker>();
					// When leading, the bad play stays empty, which is a pass; when following, it
					// is the lowest single.
					if (!table.isEmpty()) {
						bad.add(lowest);
					}
					dealer.turnOut(PokerUtil.transformPokerToByte(bad), null, 0, 0);
					assertEquals("refused " + bad + " against " + table, before, sent.size());
					// Only refusals made against a robot's cards count towards the two.
					refused += table.isEmpty() ? 0 : 1;
				}
				List<Poker> good = new ArrayList<Poker>();
				// The accepted play is the lowest single when leading, and a pass otherwise.
				if (table.isEmpty()) {
					good.add(lowest);
				}
				dealer.turnOut(PokerUtil.transformPokerToByte(good), null, 0, 0);
				assertTrue("the turn stayed with the player", sent.size() > before);
				myTurn = false;
			}
		}
		assertTrue(refused >= 2);
	}
}
