/*
 * Parses a game-over packet from a BytesReader into per-seat arrays, where the seat index comes
 * from GameContext.getPlayerIndex rather than from the order in the packet. It also pushes each
 * player's new cash into the Player objects, picks a unit label from whichever result array
 * changed, and may store a total on the system user. getStatScore later compares that label to
 * choose which array to report. checkSpring reads goverUserID together with the players' remaining
 * cards. initData must run before any array is touched, and it allocates only once, so values
 * persist between packets.
 */
package com.obreno.wawapak.game.lord.gameover;

import android.graphics.Bitmap;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

/**
 * @Description: 游戏结束数据管理类
 */
public class GameOverCommonData {
	// 游戏id
	public int gameId;
	/**
	 * The non-T arrays are summed with += on every handleGameOverCommonData call, while the
	 * T-prefixed arrays hold only the last value read.
	 */
	public int goverFortune[];
	public int goverScore[];
	public int goverTScore[];
	public int goverTFortune[];

	public int goverChip[];
	public int goverTChip[];

	public int goverPoint[];
	public int goverTPoint[];
	public int goverPointLevel[];

	// 游戏结束玩家获胜的魔法表情
	public String goverMagic[];

	// 输赢标识
	public int goverWinFlag[];
	public Bitmap head;
	public Bitmap level;
	public Bitmap washows[];
	public String playerNickNames[];
	public int playerVips[];
	public int goverUserID[];

	// 倍数
	public int zongFan;
	// 炸弹个数
	public int gover_boomCount = 0;

	public String gOverFortuneUnit;
	public String gOverJifenUnit;
	public int gover_DLWLFlag[];
	// 任务提示数据
	public int taskTipsData[];

	public int spring;

	
	// 地主扣除的金币
	public int beanCost;
	// 游戏前等级得到的倍数
	public int fortuneBase;

	public int oriFortune[];
	
	public int lordSite;

	/**
	 * Allocates only while goverUserID is null, so the first player_count fixes every array's size
	 * and later calls keep the old contents that the += fields add to.
	 */
	public void initData(int player_count) {
		if (goverUserID == null) {
			goverUserID = new int[player_count];
			goverFortune = new int[player_count];
			goverTFortune = new int[player_count];

			goverScore = new int[player_count];
			goverTScore = new int[player_count];

			goverChip = new int[player_count];
			goverTChip = new int[player_count];

			goverPoint = new int[player_count];
			goverTPoint = new int[player_count];
			goverPointLevel = new int[player_count];
			goverMagic = new String[player_count];
			goverWinFlag = new int[player_count];
			washows = new Bitmap[player_count];
			playerNickNames = new String[player_count];
			playerVips = new int[player_count];
			
			oriFortune = new int[player_count];
		}
	}

	public void handleGameOverCommonData(BytesReader reader,GameContext gameContext) {
		// The packet starts with the game id, then an int that is read and discarded, then the
		// record count as an unsigned short.
		gameId = reader.readInt();
		reader.readInt();
		int playercount = reader.readUnsignedShort();
		int i = 0;
		System.out.println("handleCommGameOver execute playercount="+playercount);
		// Keeps the ids in packet order so the optional trailing block, which follows the same
		// order, can map each value back to its seat.
		int goverCurUserID[] = new int[playercount];
		initData(playercount);
		// 记录用户
		for (i = 0; i < playercount; i++) {
			goverCurUserID[i] = reader.readInt();
			int index = gameContext.getPlayerIndex(goverCurUserID[i]);
			System.out.println("handleCommGameOver execute index="+index);
			// An unknown or out-of-range seat still consumes its whole record, which keeps the
			// reader aligned for the next player.
			if (!isPlayerIndexInRange(index, gameContext)) {
				skipPlayerRecord(reader);
				continue;
			}
			goverUserID[index] = goverCurUserID[i];

			goverFortune[index] += reader.readInt();
			goverTFortune[index] = reader.readInt();
			
			gameContext.getPlayers()[index].setCash(goverTFortune[index]);

			goverScore[index] += reader.readInt();
			goverTScore[index] = reader.readInt();

			goverChip[index] += reader.readInt();
			goverTChip[index] = reader.readInt();

			goverPoint[index] += reader.readInt();
			goverTPoint[index] = reader.readInt();

			goverPointLevel[index] = reader.readUnsignedShort();
			goverMagic[index] = reader.readUTF();
			goverWinFlag[index] = reader.readUnsignedShort();

		}

		// 数据中可能不带以下字段
		try {
			// 地主扣除的金币
			beanCost = reader.readInt();
			// These trailing fields may be absent; if the read fails partway, beanCost and any
			// oriFortune entries already read stay set.
			for (i = 0; i < playercount; i++) {
				int index = gameContext.getPlayerIndex(goverCurUserID[i]);
				int value = reader.readInt();
				if (index >= 0 && index < oriFortune.length) {
					oriFortune[index] = value;
				}
			}
		} catch (Exception e) {
			LogWawa.e("检测是否是单机版本！");
		}

		for (i = 0; i < Math.min(3, goverUserID.length); i++) {
			LogWawa.i(i + " goverUserID = " + goverUserID[i]
					+ " goverPointLevel = " + goverPointLevel[i]
					+ " goverMagic = " + goverMagic[i] + " goverWinFlag = "
					+ goverWinFlag[i] + " goverFortune = " + goverFortune[i]
					+ " goverTFortune = " + goverTFortune[i] + " goverScore = "
					+ goverScore[i] + " goverTScore = " + goverTScore[i]
					+ " goverChip = " + goverChip[i] + " goverTChip = "
					+ goverTChip[i] + " goverPoint = " + goverPoint[i]
					+ " goverTPoint = " + goverTPoint[i] + ";'griFortune="
					+ oriFortune[i]);
		}

		// Priority is fortune, then score, then chip. For example, fortune {0,0,0} with score
		// {-2,1,1} picks the score label. If nothing changed, the previous label is kept because
		// the field is never reset.
		if (checkChange(goverFortune)) {
			if (MainActivity.zoneWinType == 5) {
				gOverFortuneUnit = Locale.get(WaWaSystem.getActivity(),R.string.ID_GOverStatistics_011);
			} else {
				gOverFortuneUnit = Locale.get(WaWaSystem.getActivity(),R.string.ID_GOverStatistics_010);
			}
		} else if (checkChange(goverScore)) {
			gOverFortuneUnit = Locale.get(WaWaSystem.getActivity(),R.string.ID_GOverStatistics_09);
		} else if (checkChange(goverChip)) {
			gOverFortuneUnit = Locale.get(WaWaSystem.getActivity(),R.string.ID_GOverStatistics_03);
		}
		// 检测积分有变化才提示
		if (checkChange(goverPoint)) {
			gOverJifenUnit = Locale.get(WaWaSystem.getActivity(),R.string.ID_GOverStatistics_02);
		}
		
		// 单机显示金币
		if(WaWaSystem.gameRoomInfo.isAlone()){
			gOverFortuneUnit = Locale.get(WaWaSystem.getActivity(),R.string.ID_GOverStatistics_03);
		}
		reader.printAfterRead(0);
		// Only zone types 2 and 5 store seat 0's total fortune plus the treasure account, under
		// keys 49 and 58 respectively.
		if (MainActivity.zoneWinType == 2) {
			WaWaSystem.sysUser.setIntValue(49,
					goverTFortune[0]+gameContext.getTreasureAccount());
		} else if (MainActivity.zoneWinType == 5) {

			WaWaSystem.sysUser.setIntValue(58,
					goverTFortune[0]+gameContext.getTreasureAccount());
		}
	}

	/**
	 * Checks both lengths because goverUserID keeps its first allocated size while the player
	 * array may differ.
	 */
	private boolean isPlayerIndexInRange(int index, GameContext gameContext) {
		return index >= 0 && index < goverUserID.length
				&& index < gameContext.getPlayers().length;
	}

	/**
	 * Mirrors one record of the main loop: eight ints (fortune, score, chip and point pairs), an
	 * unsigned short, a UTF string and an unsigned short. Both must change together.
	 */
	private void skipPlayerRecord(BytesReader reader) {
		for (int k = 0; k < 8; k++) {
			reader.readInt();
		}
		reader.readUnsignedShort();
		reader.readUTF();
		reader.readUnsignedShort();
	}

	/**
	 * Returns true as soon as any element is nonzero; an all-zero or empty array gives false.
	 */
	public boolean checkChange(int scoreArray[]) {
		boolean isChange = false;
		int len = scoreArray.length;
		for (int i = 0; i < len; i++) {
			if (scoreArray[i] > 0 || scoreArray[i] < 0) {
				isChange = true;
				break;
			}
		}
		return isChange;
	}

	/**
	 * Chooses the array by comparing the stored label with freshly localized strings. The fortune
	 * label wins whenever it is set, and the point label is consulted only when it is null. An
	 * index of -1 or an unmatched label yields 0.
	 */
	public int getStatScore(int index) {
		int score = 0;
		if (index != -1) {
			if (gOverFortuneUnit != null) {
				if (gOverFortuneUnit.equals(Locale.get(WaWaSystem.getActivity(),
						R.string.ID_GOverStatistics_010))) {
					score = goverFortune[index];
				}else if(gOverFortuneUnit.equals(Locale.get(WaWaSystem.getActivity(),
						R.string.ID_GOverStatistics_011))){
					score = goverFortune[index];
				}else if (gOverFortuneUnit.equals(Locale.get(
						WaWaSystem.getActivity(), R.string.ID_GOverStatistics_09))) {
					score = goverScore[index];
				} else if (gOverFortuneUnit.equals(Locale.get(
						WaWaSystem.getActivity(),R.string.ID_GOverStatistics_03))) {
					score = goverChip[index];
				}
			} else if (gOverJifenUnit != null) {
				if ((gOverJifenUnit.equals(Locale.get(WaWaSystem.getActivity(),
						R.string.ID_GOverStatistics_02)))) {
					score = goverPoint[index];
				}
			}
		}
		return score;
	}

	/**
	 * 获取当前结果的类型
	 * 
	 * @param playerIndex
	 *            游戏结束玩家
	 * @return 输赢标识，无数据时为 -1
	 */
	public int getResultFlag(int playerIndex) {

		// Gives -1 before initData has ever run.
		return goverWinFlag == null ? -1 : goverWinFlag[playerIndex];

	}

	/**
	 * 检查是否春天
	 * 
	 * @param isLordWin 地主是否获胜
	 * @param gameContext 游戏上下文
	 * @return 是否春天
	 */
	public boolean checkSpring(boolean isLordWin, GameContext gameContext) {

		// When the lord wins, spring holds only if every other seat still has the full peasant
		// count. When the lord loses, spring holds only if the lord's remaining cards plus the
		// first play equal the full count. For example, 15 left plus 5 played makes 20.
		boolean isSpring = true;

		// 四副牌玩法时地主与农民的牌数不同
		int numberOfLord = 20;
		int numberOfPeasant = 17;
		if (LordKnowledge.isFourGuyPoker(MainActivity.lordType)) {
			numberOfLord = 33;
			numberOfPeasant = 25;
		}
		
		Player []players = gameContext.getPlayers();
		Player lord = players[ gameContext.getLordSite()];
		if (goverUserID == null) {
			isSpring = false;
			return isSpring;
		}

		if (isLordWin) {
			int playerCount = gameContext.getPlayerCount();
			for (int j = 0; j < playerCount; j++) {
				if (lord.getId() != goverUserID[j]) {
					if (players[j].getPokers().size() != numberOfPeasant) {
						isSpring = false;
						break;
					}
				}
			}
		} else {
			// The returned position is used on players, which works because goverUserID is filled
			// by seat index.
			int index = MobileUtil.findIndexInArray(lord.getId(), goverUserID);
			if (players[index].getPokers().size()
					+gameContext.getFirstLordPlayCardNum() != numberOfLord) {
				isSpring = false;
			}
		}

		return isSpring;
	}

}
