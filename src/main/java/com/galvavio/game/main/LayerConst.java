/*
 * Integer layer indexes given to children through setLayerIndex; the adapters put list rows on
 * MENU_LIST, 10. Values do not follow declaration order: TABLE is 2 though declared late. ROBOT,
 * DIALOG, TREASURE_BOX and BOTTOM_BAR use values from 100 to 700.
 */
package com.galvavio.game.main;

public class LayerConst {
	
	public final static int OTHER_NO_CLICK = 0;
	
	public final static int MAN_BODY_1 = 1;
	
	public final static int MAN_BODY = 3;
	
	public final static int MAN_HEAD = 4;
	
	public final static int WAITING_TOUCH_BOX = 5;
	
	public final static int SCOREBOARD = 6;
	
	public final static int POKER = 7;
	
	public final static int MENU_ICON = 9;//菜单图标
	
	public final static int MENU_LIST  = 10;//菜单列表
	
	public final static int BOTTOM_Poker_ICON = 11;//底牌图标
	
	public final static int CHARGE_ICON = 12;//充值图标
	
	public final static int TABLE = 2;
	
	public final static int ROBOT = 100;
	
	public final static int TREASURE_BOX = 500;
	
	public final static int BOTTOM_BAR = 700;
	
	public final static int CLOCK = 51;
	
	public final static int DIALOG = 200;
	
	public final static int MINGPAI_ICON = 20;//明牌
	
	public final static int TREASURE_ICON = 21;//宝盒图标
}
