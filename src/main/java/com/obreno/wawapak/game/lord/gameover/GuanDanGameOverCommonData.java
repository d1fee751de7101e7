package com.obreno.wawapak.game.lord.gameover;

/** The end of a guandan hand; nothing reads its places, grade or multiple. */
public class GuanDanGameOverCommonData extends GameOverCommonData {
	public void setRank(byte[] rank) {
	}

	public void setUpgrade(byte upgrade) {
	}

	public void setGdMultiple(double gdMultiple) {
	}
}
