package com.obreno.wawapak.game.lord.logic;

/**
 * The phases of a hand in the order they come; callers compare ordinals.
 */
public enum GameStatus {
	NOT_START, SEND_POKER, CALL_SCORE, JIAO_DI_ZHU, QIANG_DI_ZHU, HAPPY_MING_PAI, PLAYING_POKER, GAME_OVER, JIN_GONG
}
