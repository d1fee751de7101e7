package com.obreno.wawapak.game.lord.gameover;

/**
 * The end of a shuangkou hand: the multiple the finishing places give and the bomb multiple.
 */
public class ShuangKouGameOverCommonData extends GameOverCommonData {
	public int skMultiple;
	public int bombMultiple;
}
