package com.obreno.wawapak.game.lord.logic.impl;

import com.obreno.wawapak.game.lord.logic.GameContext;

/**
 * Adds the happy bidding: who called (叫地主) and who grabbed (抢地主).
 */
public class HappyGameContext extends GameContext {
	private boolean[] isJiaoPai;
	private boolean[] isQiangDiZhu;
	private boolean hadJiaoPai;

	@Override
	protected void newHand() {
		super.newHand();
		isJiaoPai = new boolean[4];
		isQiangDiZhu = new boolean[4];
		hadJiaoPai = false;
	}

	public void setIsJiaoPai(int site, boolean jiaoPai) {
		isJiaoPai[site] = jiaoPai;
	}

	public boolean getIsQiangDiZhu(int site) {
		return isQiangDiZhu[site];
	}

	public void setIsQiangDiZhu(int site, boolean qiangDiZhu) {
		isQiangDiZhu[site] = qiangDiZhu;
	}

	/**
	 * Whether the last call decision was a call, so the next seat grabs rather than calls.
	 */
	public boolean isHadJiaoPai() {
		return hadJiaoPai;
	}

	public void setHadJiaoPai(boolean hadJiaoPai) {
		this.hadJiaoPai = hadJiaoPai;
	}

	public void setSelfMingChoose(int choose) {
	}

	public void setSelfMingPaiChoosing(boolean choosing) {
	}
}
