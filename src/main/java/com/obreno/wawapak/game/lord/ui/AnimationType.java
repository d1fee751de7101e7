package com.obreno.wawapak.game.lord.ui;

/**
 * The table's animations. The card-type ones lie between THREE and ROCKET, which the animal
 * manager checks by ordinal.
 */
public enum AnimationType {
	THREE, THREE_CARRY_ONE, THREE_CARRY_TWO, FOUR_CARRY_TWO, SHUN_ZI, CONN_PAIR, PLANE, BOMB, ROCKET,
	SPRING, WIN, LOSE, TIE, HOPPER, CLOCK, X2, QIANDIZHU
}
