/*
 * Numbers the card suits 0 through 4; the comments mark value 4 as the joker suit.
 */
package com.galvavio.game.info;

public class PokerInfo {

	public static final int COLOR_B = 0;//方块

	public static final int COLOR_R = 1;//樱花

	public static final int COLOR_M = 2;//梅花

	public static final int COLOR_F = 3;//黑桃

	public static final int COLOR_A = 4;//猫（代表王牌）
}
