package com.obreno.wawapak.game.lord.util;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards on the wire: one byte a card, (color << 4) | (num + 1), so every card is a positive
 * byte from 1 to 79 and 0 stands for no card.
 */
public class PokerUtil {

	public static byte[] transformPokerToByte(List<Poker> pokers) {
		byte[] bytes = new byte[pokers.size()];
		for (int i = 0; i < bytes.length; i++) {
			Poker p = pokers.get(i);
			bytes[i] = (byte) (p.getPokerColor() << 4 | p.getPokerNum() + 1);
		}
		return bytes;
	}

	/**
	 * Zero bytes are skipped, so a pass ({0} or nothing) gives an empty list.
	 */
	public static List<Poker> transformByteToPoker(byte[] bytes) {
		List<Poker> pokers = new ArrayList<Poker>();
		if (bytes != null) {
			for (byte b : bytes) {
				if (b > 0) {
					pokers.add(new Poker((b & 0x0F) - 1, b >> 4));
				}
			}
		}
		return pokers;
	}
}
