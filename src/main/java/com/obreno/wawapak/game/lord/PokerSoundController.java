/*
 * Maps a played card combination to a SoundManager sound id, given an integer pokerType, the value
 * of its highest card and its card count. In getSoundType, the player's own plays and types 4 to
 * 6, 14 to 19 and 123 go straight to getPokerSoundIndex. Other players' plays pick from a pool of
 * generic follow-up sounds, plus a type sound for singles, pairs and triples. Single and pair
 * sounds are looked up by card value in OnePokerSounds and TwoPokerSounds. The static
 * soundBuyaoIndex counter is shared by all callers and rotates picks from the pool.
 */
package com.obreno.wawapak.game.lord;

import com.galvavio.game.util.LogWawa;

import java.util.ArrayList;
import java.util.List;

public class PokerSoundController {
	// 要不拉音效索引
	private static int soundBuyaoIndex = 0;
	// 炸弹音效索引
	private static int soundZhaDanIndex = 0;

	/**
	 * Indexed by the highest card's value: 0 to 12 pick the per-value sounds and 13 and 14 the
	 * Sound_Play_XiaoWang and Sound_Play_DaWang entries, so bigPokerNum for singles must stay
	 * within 0 to 14.
	 */
	static int[]  OnePokerSounds = new int[] { 
		                                       SoundManager.Sound_one_poker_0,
		                                       SoundManager.Sound_one_poker_1,
		                                       SoundManager.Sound_one_poker_2,
		                                       SoundManager.Sound_one_poker_3,
		                                       SoundManager.Sound_one_poker_4, 
		                                       SoundManager.Sound_one_poker_5,
		                                       SoundManager.Sound_one_poker_6,
		                                       SoundManager.Sound_one_poker_7,
		                                       SoundManager.Sound_one_poker_8, 
		                                       SoundManager.Sound_one_poker_9,
		                                       SoundManager.Sound_one_poker_10,
		                                       SoundManager.Sound_one_poker_11,
		                                       SoundManager.Sound_one_poker_12,
		                                       SoundManager.Sound_Play_XiaoWang, 
		                                       SoundManager.Sound_Play_DaWang };
	/**
	 * Pair sounds cover values 0 to 12 only, so bigPokerNum for pairs must stay in that range.
	 */
	static int[]  TwoPokerSounds = new int[] { 
												SoundManager.Sound_two_poker_0, 
												SoundManager.Sound_two_poker_1,
												SoundManager.Sound_two_poker_2,
												SoundManager.Sound_two_poker_3, 
												SoundManager.Sound_two_poker_4,
												SoundManager.Sound_two_poker_5,
												SoundManager.Sound_two_poker_6,
												SoundManager.Sound_two_poker_7, 
												SoundManager.Sound_two_poker_8,
												SoundManager.Sound_two_poker_9,
												SoundManager.Sound_two_poker_10,
												SoundManager.Sound_two_poker_11,
												SoundManager.Sound_two_poker_12
									  };
	
	static int[] ThreePokerSounds = new int[] {  };

	public static int getSoundType(int pokerType, int bigPokerNum,
			int length, boolean isSelf) {
		List<Integer> sounds = null;
		if (isSelf || pokerType == 4
				|| pokerType == 16
				|| pokerType == 17
				|| pokerType == 18
				|| pokerType == 19
				|| pokerType == 6
				|| pokerType == 5
				|| pokerType == 14
				|| pokerType == 15
				|| pokerType == 123) {
			LogWawa.i();
			return getPokerSoundIndex(pokerType, bigPokerNum, length);
		} else {
			// 接牌音效，可能再加上牌型音效
			sounds = new ArrayList<Integer>();
			sounds.addAll(getJiePaiSounds());
			// rand is used only when the pool has five entries, giving each a one-in-five share:
			// for example, 0.45 is not below 0.2 or 0.4 but is below 0.6, so entry 2 is chosen.
			double rand = Math.random();
			// A type sound is added only when the id is above zero; types other than 1, 2 and 3
			// give -1 and leave the four generic entries.
			int t = getSpecialPokerTypeSound(pokerType, bigPokerNum,length, isSelf);
			if (t > 0) {
				sounds.add(t);
			}
			LogWawa.i("sounds:" + sounds);
			if (sounds.size() == 5) {
				double x = 1.0 / 5.0;
				if (rand < 1 * x) {
					return sounds.get(0);
				} else if (rand < 2 * x) {
					return sounds.get(1);
				} else if (rand < 3 * x) {
					return sounds.get(2);
				} else if (rand < 4 * x) {
					return sounds.get(3);
				} else {
					return sounds.get(4);
				}
			} else {
				LogWawa.i(sounds);
				// With four entries, the shared counter picks them in turn rather than at random.
				return sounds.get(++soundBuyaoIndex % sounds.size());
			}
		}
	}

	public static List<Integer> getJiePaiSounds() {
		// A new list is built on each call, so getSoundType can append to it without changing
		// later results.
		List<Integer> result = new ArrayList<Integer>();
		result.add(SoundManager.Sound_Play_GuanShang);
		result.add(SoundManager.Sound_Play_YaoLe);
		result.add(SoundManager.Sound_Play_DaNi_2);
		result.add(SoundManager.Sound_Play_DaNi_3);
		return result;
	}

	/**
	 * 获取牌型对应的音效 Index
	 * 
	 * @param pokerType
	 * @param bigPokerNum
	 *            本次出牌中最大一张牌的值
	 * @param length
	 *            本次出牌的牌个数
	 * @return SoundManager 中的某一种牌型对应的 Index
	 */
	public static int getSpecialPokerTypeSound(int pokerType,
			int bigPokerNum, int length,boolean isSelf) {
		int t = -1;
		switch (pokerType) {
		case 1:
			// For other players, values 1 and 12 use the alternate _t sounds; otherwise, and for
			// the player's own play, the table entry is used.
			if (!isSelf && bigPokerNum == 1) {
				t = SoundManager.Sound_one_poker_1_t;
			} else if (!isSelf && bigPokerNum == 12) {
				t = SoundManager.Sound_one_poker_12_t;
			} else {
				t = OnePokerSounds[bigPokerNum];
			}
			break;
		case 2:
			t = TwoPokerSounds[bigPokerNum];
			break;
		case 3:
			t = SoundManager.Sound_Play_3Zhang;
			break;
		}
		return t;
	}

	/**
	 * 获取牌型对应的音效 Index
	 * 
	 * @param pokerType
	 * @param bigPokerNum
	 *            本次出牌中最大一张牌的值
	 * @param length
	 *            本次出牌的牌个数
	 * @return SoundManager 中的某一种牌型对应的 Index
	 */
	public static int getPokerSoundIndex(int pokerType, int bigPokerNum,
			int length) {
		// Any type without a case returns -1. Types 10/121 switch to the FeiJi sound above 4 cards
		// and types 11/122 above 5; for example, type 10 with 5 cards gives FeiJi and with 4 cards
		// gives 3Dai1.
		int sound = -1;
		LogWawa.e("pokerType:" + pokerType);

		switch (pokerType) {
		case 1:
		case 2:
			// Passing isSelf as true makes singles of value 1 and 12 use the plain table entries
			// rather than the _t variants.
			sound = getSpecialPokerTypeSound(pokerType, bigPokerNum,length, true);
			break;
		case 3:
			sound = SoundManager.Sound_Play_3Zhang;
			break;
		case 4:
		case 5:
		case 16:
		case 17:
		case 18:
		case 19:
		    sound = SoundManager.Sound_Play_ZhaDan_3;
			break;
		case 14:
		case 15:
		case 123:
			sound = SoundManager.Sound_Play_Rocket_2;
			break;
		case 8:
			sound = SoundManager.Sound_Play_LianDui;
			break;
		case 10:
		case 121:
			if (length > 4) {
				sound = SoundManager.Sound_Play_FeiJi;
			} else {
				sound = SoundManager.Sound_Play_3Dai1;
			}
			break;
		case 11:
		case 122:
			if (length > 5) {
				sound = SoundManager.Sound_Play_FeiJi;
			} else {
				sound = SoundManager.Sound_Play_3Dai2;
			}
			break;
		case 9:
		case 125:
			sound = SoundManager.Sound_Play_FeiJi;
			break;
		case 12:
		case 13:
		case 124:
			sound = SoundManager.Sound_Play_4Dai2;
			break;
		case 7:
			sound = SoundManager.Sound_Play_Shun;
			break;
		default:
			break;
		}
		LogWawa.e("sound = " + sound);
		return sound;
	}

}
