package com.obreno.wawapak.game.lord.gameover;

/**
 * The end of a guandan hand: each player's finishing place, whether the grade went up, and the
 * multiple the places give.
 */
public class GuanDanGameOverCommonData extends GameOverCommonData {
	private byte[] rank;
	private byte upgrade;
	private double gdMultiple;

	public void setRank(byte[] rank) {
		this.rank = rank;
	}

	public void setUpgrade(byte upgrade) {
		this.upgrade = upgrade;
	}

	public void setGdMultiple(double gdMultiple) {
		this.gdMultiple = gdMultiple;
	}
}
