/*
 * Maps a player's rank name to a display color for two game types, using pairs of parallel arrays
 * where the name at index i takes the color at index i. getPlayerLevelColor picks the pair by play
 * type and scans it linearly.
 */
package com.obreno.wawapak.util;

/**
 * 玩家级别公共类
 */
public class PlayerLevelUtil {

	/**
	 * 19 names paired one-to-one with the 19 entries of happyAllLevelColor, so an edit to one
	 * array needs the same edit to the other.
	 */
	public static String[] happyAllLevel = { "爱好者", "普通牌手", "高级牌手",
			"职业牌手", "普通牌士", "高级牌士", "职业牌士", "人级牌士", "地级牌士", "天级牌士", "普通牌将",
			"高级牌将", "职业牌将", "人级牌将", "地级牌将", "天级牌将", "人级牌王", "地级牌王", "天级牌王" };
	public static int[] happyAllLevelColor = { 0xFFB46D37, 0xFF0A80A4,
			0xFF0A80A4, 0xFF0A80A4, 0xFF0A80A4, 0xFF0A80A4, 0xFF36CE00,
			0xFF36CE00, 0xFF36CE00, 0xFF36CE00, 0xFF36CE00, 0xFF36CE00,
			0xFF36CE00, 0xFFE2E212, 0xFFE2E212, 0xFFE2E212, 0xFFE2E212,
			0xFFE2E212, 0xFFE2E212 };
	/**
	 * 22 names paired one-to-one with the 22 entries of laiziAllLevelColor.
	 */
	public static String[] laiziAllLevel = { "鱼卵", "鱼苗", "沙丁鱼", "比目鱼", "桂花鱼",
			"罗非鱼", "金枪鱼", "三文鱼", "鳗鱼", "珍珠鱼", "锦鲤", "深海鳕鱼", "石斑", "食人鱼", "中华鲟",
			"海豚", "虎鲨", "小白鲨", "大白鲨", "白鲸", "蓝鲸", "虎鲸" };
	public static int[] laiziAllLevelColor = { 0xFFB46D37, 0xFF0A80A4,
			0xFF0A80A4, 0xFF0A80A4, 0xFF0A80A4, 0xFF0A80A4, 0xFF0A80A4,
			0xFF36CE00, 0xFF36CE00, 0xFF36CE00, 0xFF36CE00, 0xFF36CE00,
			0xFF36CE00, 0xFF36CE00, 0xFF36CE00, 0xFFE2E212, 0xFFE2E212,
			0xFFE2E212, 0xFFE2E212, 0xFFE2E212, 0xFFE2E212, 0xFFE2E212 };

	/**
	 * 功能:获得等级的颜色
	 */
	public static int getPlayerLevelColor(String level, int playType) {
		// Example: ("地级牌士", 2) matches index 8 and returns 0xFF36CE00. Types other than 2 and 4
		// skip both scans; a null level throws NullPointerException for types 2 and 4.
		if (playType == 2) {// 斗地主
			for (int i = 0; i < happyAllLevel.length; i++) {
				if (level.equals(happyAllLevel[i])) {
					return happyAllLevelColor[i];
				}
			}
		} else if (playType == 4) {// 癞子游戏
			for (int i = 0; i < laiziAllLevel.length; i++) {
				if (level.equals(laiziAllLevel[i])) {
					return laiziAllLevelColor[i];
				}
			}
		}
		// No color in the arrays equals -1, so it marks an unknown type or name; used directly as
		// an Android color it is opaque white.
		return -1;
	}

}
