/*
 * String tags given to children through setTag. ActionAdapter marks each row it returns with
 * TAG_ACTION_LIST, and MenuAdapter marks each menu button with TAG_MENU_LIST.
 */
package com.galvavio.game.main;

public class TagConst {
	public static final String TAG_MENU_LIST = "menu_List";

	public final static String TAG_FLOWER_1 = "flower_1";

	public final static String TAG_MINGPAI = "mingPai";

	public final static String TAG_POKER = "poker";

	public final static String TAG_CLOCK = "clock";

	public final static String TAG_TABLE = "table";

	public final static String TAG_MENU = "menu";

	public final static String TAG_ACTION_LIST = "action_list";
}
