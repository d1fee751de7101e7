package com.obreno.wawapak.game.lord.ai.common;

import com.obreno.wawapak.game.lord.logic.GameManager;

/** Keeps the laizi rank of the game being played for the searches. */
public class LaiziFreeControl {
	private static final LaiziFreeControl instance = new LaiziFreeControl();
	private int laizi = -1;

	public static LaiziFreeControl getInstance() {
		return instance;
	}

	/** Takes the laizi of the game afresh before cards (table, if given) are read. */
	public void update(PokerTable table) {
		laizi = GameManager.getInstance().getGameContext().getLaizi();
	}

	public int getLaizi() {
		return laizi;
	}
}
