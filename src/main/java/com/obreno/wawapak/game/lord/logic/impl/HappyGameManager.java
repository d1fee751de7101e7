/*
 * Drives the lord-type-2 round from server results: call decisions, then grab decisions, then a
 * show-hand choice, then card play. When grabbing ends, the bottom cards join the lord's hand and
 * ENTER_PLAYPOKER is posted to SysMessageHandler after a delay. That delay is 600 ms when the
 * local player declines, and 1000 ms for other seats or after the local show-hand. Each grab and
 * each show-hand doubles the total multiple and refreshes the bottom bar. handlePrompt turns a
 * suggested play into pop flags over the local hand. All round state sits in one HappyGameContext,
 * which is also assigned to the superclass field so both classes read the same object.
 */
package com.obreno.wawapak.game.lord.logic.impl;

import android.os.Message;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.SysMessageHandler;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HappyGameManager extends GameManager {

	/**
	 * Typed view of the superclass's context; the constructor stores the same instance in both
	 * fields.
	 */
	HappyGameContext mGameContext = null;

	public HappyGameManager() {
		super();
		mGameContext = new HappyGameContext();
		mGameContext.setLordType(2);
		super.mGameContext = mGameContext;
	}

	/** 处理出牌 */
	@Override
	public void handleTurnPoker(int nextPlayerId, byte[] splayers,
			int nextSendCardId) {
		// 设置游戏状态
		if (mGameContext.getGameStatus() != GameStatus.PLAYING_POKER) {
			// If a turn arrives while the status is still something else, the playing phase is
			// entered first, so the status is PLAYING_POKER before the base class handles the
			// turn.
			enterPlayingPoker();
		}

		super.handleTurnPoker(nextPlayerId, splayers, nextSendCardId);
	}

	/**
	 * Applies one call result: calllordIf 1 means a call, and anything else means a pass.
	 * bujiaoCount resets on a call and grows on each pass. For example, after two passes, when
	 * seat 0 is offered list 0, item 1 is disabled.
	 */
	@Override
	public void handleJiaoPai(int isCallLordid, int calllordIf,
			int nextLordId, List<Poker> pokers) {

		mainActivity.mActionListManager.clear();
		// A new decision clears the site transfer set by enterCallScore or a previous grab end.
		if(mGameContext.getSiteTransfer() != -1){
			mGameContext.setSiteTransfer(-1);
		}

		int currPlayerSite = mGameContext.getPlayerIndex(isCallLordid);
		int nextPlayerSite = mGameContext.getPlayerIndex(nextLordId);

		mainActivity.clock.changePosition(nextPlayerSite);
		boolean isJiaoPai = calllordIf == 1 ? true : false;
		if (isJiaoPai) {
			mainActivity.mAnimalManager.showActionResultText(
					currPlayerSite, 0);
			bujiaoCount = 0;
		} else {
			mainActivity.mAnimalManager.showActionResultText(
					currPlayerSite, 1);
			bujiaoCount++;
		}

		mGameContext.setIsJiaoPai(currPlayerSite, isJiaoPai);
		mGameContext.setTurnOrder(currPlayerSite);
		mGameContext.setCallScoreTimes(mGameContext.getCallScoreTimes() + 1);
		mGameContext.setHadJiaoPai(isJiaoPai);

		// A call result carrying bottom cards throws; this manager only accepts bottom cards in
		// handleQiangDiZhu when grabbing ends.
		if (pokers != null && pokers.size() > 0) {
			throw new RuntimeException("pu tong cai fu fang  no qiang di zhu");
		}else{
			// Seat 0 gets action list 1 (grab) once anyone has called, otherwise list 0 (call);
			// other seats only get a wait prompt naming the player.
			if (nextPlayerSite == 0) {
				mGameContext.setIsSelfChoosing(true);
				if (mGameContext.isHadJiaoPai()) {
					mainActivity.mActionListManager.showActionList(1);
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mainActivity.getString(R.string.you),mainActivity.getString(R.string.qiangdizhu)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), true);
				} else {
					mainActivity.mActionListManager.showActionList(0);
					if(bujiaoCount >= 2){
						mainActivity.mActionListManager.closeItemClick(new int[]{1});
					}
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mainActivity.getString(R.string.you),mainActivity.getString(R.string.jiaodizhu)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), true);
				}
				
			}else{
				if (mGameContext.isHadJiaoPai()) {
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mGameContext.getPlayers()[nextPlayerSite].getNickName(),mainActivity.getString(R.string.qiangdizhu)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), false);
				} else {
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mGameContext.getPlayers()[nextPlayerSite].getNickName(),mainActivity.getString(R.string.jiaodizhu)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), false);
				}
				
			}
			SoundManager.playCallScoreSound(calllordIf, SoundManager.SOUND_TYPE_JIAODIZHU);
		}
		
		
	}

	/**
	 * Applies one grab result. iFOver 0 keeps the grab turns going, and iFOver 1 ends them with
	 * nextGrabId as lord. Any other iFOver value changes no status or hand, but still shows the
	 * result text and plays the sound.
	 */
	@Override
	public void handleQiangDiZhu(int isGrabId, int grabLord, int iFOver,
			int nextGrabId, List<Poker> pokers) {
		mainActivity.mActionListManager.clear();
		
		// The first grab result moves the status from the call phase into QIANG_DI_ZHU.
		if(mGameContext.getGameStatus() != GameStatus.QIANG_DI_ZHU){
			mGameContext.setGameStatus(GameStatus.QIANG_DI_ZHU);
		}

		int currPlayerSite = mGameContext.getPlayerIndex(isGrabId);
		int nextPlayerSite = mGameContext.getPlayerIndex(nextGrabId);

		boolean isQiangDiZhu = grabLord == 1 ? true : false;
		mGameContext.getPlayerById(isGrabId).setQiangdizhu(isQiangDiZhu);
		mGameContext.setIsQiangDiZhu(currPlayerSite, isQiangDiZhu);
		mGameContext.setTurnOrder(currPlayerSite);
		mainActivity.clock.changePosition(nextPlayerSite);
		if (iFOver == 0) {
			if (nextPlayerSite == 0) {
				mGameContext.setIsSelfChoosing(true);
				if (mGameContext.isHadJiaoPai()) {
					mainActivity.mActionListManager.showActionList(1);
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mainActivity.getString(R.string.you),mainActivity.getString(R.string.qiangdizhu)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), true);
				}else{
					mainActivity.mActionListManager.showActionList(0);
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mainActivity.getString(R.string.you),mainActivity.getString(R.string.jiaodizhu)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), true);
				}
			} else {
				// For other seats the wording follows mainActivity.isHadInitLord, while the seat-0
				// branch above uses the context's hadJiaoPai.
				if(mainActivity.isHadInitLord()){//is call Lord
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mGameContext.getPlayers()[nextPlayerSite].getNickName(),mainActivity.getString(R.string.qiangdizhu)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), false);
				}else{ //is other qiang lord
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mGameContext.getPlayers()[nextPlayerSite].getNickName(),mainActivity.getString(R.string.jiaodizhu)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), false);
				}
			}
		} else if (iFOver == 1) {
			// The lord receives the bottom cards and the hand is re-sorted descending; lord seat
			// and first player become the same seat.
			mGameContext.setGameStatus(GameStatus.HAPPY_MING_PAI);

			mGameContext.setBottomPokers(pokers);
			mGameContext.getPlayerPoker(nextPlayerSite).addAll(pokers);
			Collections.sort(mGameContext.getPlayerPoker(nextPlayerSite),
					new Poker.DescPokerComparator());
			mGameContext.setLordSite(nextPlayerSite);
			mGameContext.setFirstPlayer(nextPlayerSite);
			mainActivity.mManManager.showManFigure(nextGrabId);

			mainActivity.mPokerManager.turnBottomPokers();
			mainActivity.mPokerManager.resetPokers();
			if (nextPlayerSite == 0) {
				// In an alone room, seat 0 declines show-hand automatically and play starts after
				// 600 ms; otherwise list 2 asks the player, and play is posted later by
				// selfMingPaiChoose or handleMingPai.
				if(WaWaSystem.gameRoomInfo.isAlone()){//isAlone 时直接选择不明牌
					MessageSender.sendSelfNoMingPai();
					mGameContext.setSelfMingChoose(0);
					sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler, SysMessageHandler.ENTER_PLAYPOKER), 600);
				}else{
					mGameContext.setSelfMingPaiChoosing(true);
					mainActivity.mAnimalManager.clearActionAllResultObject();
					mainActivity.mActionListManager.showActionList(2);
					mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.shifou),"",mainActivity.getString(R.string.mingpai)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), true);
				}
			} else {
				mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mGameContext.getPlayers()[nextPlayerSite].getNickName(),mainActivity.getString(R.string.mingpai)}, GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(), true);
				
				// Another seat is lord, so play starts after 1000 ms regardless of its show-hand
				// choice.
				sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler, SysMessageHandler.ENTER_PLAYPOKER), 1000);
			}

			mGameContext.setSiteTransfer(nextPlayerSite);
		}
		// Only a grab doubles the multiple; a pass just shows the result text.
		if (isQiangDiZhu) {
			mainActivity.mAnimalManager.showActionResultText(currPlayerSite,
					2, currPlayerSite == 0);

			showAnim(currPlayerSite, AnimationType.QIANDIZHU);
			setScrollMultiple();
		} else {
			mainActivity.mAnimalManager.showActionResultText(currPlayerSite,
					3);
			
		}

		// Counts seats that have grabbed, including the current one set above. For example, if
		// seat 1 grabbed earlier and seat 2 grabs now, the count is 2 and a random re-grab sound
		// plays.
		int hadQiangTimes = 0;
		for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
			if(mGameContext.getIsQiangDiZhu(i)){
				hadQiangTimes++;
			}
		}
		if(!isQiangDiZhu)SoundManager.play(SoundManager.Sound_Call_BuQiang);
		else{
			if(hadQiangTimes >= 2){
				if(Math.random() > 0.5)SoundManager.play(SoundManager.Sound_Call_ZaiQiang);
				else SoundManager.play(SoundManager.Sound_Call_ZaiQiang_2);
			}
			else SoundManager.playCallScoreSound(grabLord, SoundManager.SOUND_TYPE_QIANGDIZHU);
		}
	}

	/**
	 * 叫牌
	 */
	@Override
	public void sendSelfJiaoPai(boolean grab) {
		MessageSender.sendSelfJiaoPai(grab);
		mGameContext.setIsSelfChoosing(false);
	}

	/**
	 * 抢地主
	 */
	@Override
	public void sendSelfQiangDiZhu(boolean grab) {
		MessageSender.sendSelfQiangDiZhu(grab);
		mGameContext.setIsSelfChoosing(false);
	}

	
	@Override
	public void enterCallScore() {

		LogWawa.i();
		// The call list appears only when the first caller is seat 0; other seats only move the
		// status and site transfer.
		if (mGameContext.getFirstPlayer() == 0) {
			mainActivity.mActionListManager.showActionList(0);
		}
		mGameContext.setGameStatus(GameStatus.JIAO_DI_ZHU);
		mGameContext.setSiteTransfer(mGameContext.getFirstPlayer());
	}

	/**
	 * Marks the shown hand, doubles the multiple and opens the show-hand icon. Only when seat 0
	 * showed is ENTER_PLAYPOKER posted here, after 1000 ms; for other seats it was already posted
	 * by handleQiangDiZhu.
	 */
	@Override
	public void handleMingPai(int isKnockId) {
		mainActivity.mActionListManager.clear();
		
		mGameContext.getPlayerById(isKnockId).setMingpai(true);
		
		int site = mGameContext.getPlayerIndex(isKnockId);
		mGameContext.setMingPaiPlayer(site);
		mainActivity.mAnimalManager.showActionResultText(site,
				4, site == 0);
		if(site==0){
			sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler, SysMessageHandler.ENTER_PLAYPOKER), 1000);
		}
		showAnim(site, AnimationType.X2);
		
			if(Math.random() > 0.5)SoundManager.play(SoundManager.Sound_Call_MingPai);
			else SoundManager.play(SoundManager.Sound_Call_MingPai_2);
		
		setScrollMultiple();
		mainActivity.openMingPaiIcon();
	}
	
	@Override
	public void selfMingPaiChoose(boolean isMingPai) {
		mGameContext.setSelfMingPaiChoosing(false);
		
		// Declining sends the refusal and starts play after 600 ms; accepting sends the hand as
		// bytes and posts nothing, so play for seat 0 is started by handleMingPai when the
		// show-hand comes back.
		if(!isMingPai){
			MessageSender.sendSelfNoMingPai();
			mGameContext.setSelfMingChoose(0);
			sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler, SysMessageHandler.ENTER_PLAYPOKER), 600);
		}else{
			MessageSender.sendSelfMingPai(isMingPai, PokerUtil.transformPokerToByte(mGameContext.getSelftPokers()));
			mGameContext.setSelfMingChoose(1);
		}
	}

	@Override
	public void setScrollMultiple() {

		LogWawa.i();
		// Each call doubles the stored multiple, e.g. 3 becomes 6, then 12 on the next grab or
		// show-hand.
		int total = mGameContext.getTotalMultiple() * 2; 
		mGameContext.setTotalMultiple(total);
		// zoneWinType 1 shows the result against pointBase; any other value uses fortuneBase.
		if (MainActivity.zoneWinType == 1) {
			mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.pointBase, mGameContext.getTotalMultiple());
		} else {
			mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.fortuneBase, mGameContext.getTotalMultiple());
		}
	}

	@Override
	public void handlePrompt(List<Poker> pokers,
			List<Poker> pokersOnDiskTransfer, boolean isFirstHand) {
		System.out.println("*****************************************handlePrompt!!!!");
		// Pop flags are cleared first, so a prompt never adds to a previous selection. A lead is
		// searched when isFirstHand is set; otherwise a play that beats the cards on the table is
		// searched. With no result, the player passes via selfNotTurnOut.
		mGameContext.resetPokerPop();
		PokerList selfPokers = PokerListAdapter.transIntformToChar(pokers);
		PokerList pokersOnDisk = null;
		PokerList promtPokers = null;
		if (isFirstHand) {
			promtPokers = PokerTypeUnit.findSendPokers(selfPokers);
		} else {
			pokersOnDisk = PokerListAdapter
					.transIntformToChar(pokersOnDiskTransfer);
			promtPokers = PokerTypeUnit.getTurnPoker(selfPokers, pokersOnDisk);
		}

		if (promtPokers != null) {
			List<Poker> resultPokers = PokerListAdapter
					.transCharformToInt(promtPokers);

			List<Integer> list1 = new ArrayList<Integer>();
			List<Integer> list2 = new ArrayList<Integer>();

			for (Poker p : resultPokers) {
				list1.add(p.getPokerNum());
			}
			for (Poker p : pokers) {
				list2.add(p.getPokerNum());
			}
			System.out.println("pokerNumbers=" + list1.size());
			System.out.println("selfPokerNumbers=" + list2.size());

			boolean[] pokerPop = mGameContext.getPokerPop();
			// 相同点数的牌依次弹出，跳过已弹出的位置
			for (int i : list1) {
				// Matches by card number only. For example, a prompt of two 5s against a hand with
				// 5s at indexes 3 and 4 pops index 3 first. The second 5 finds index 3 already
				// popped and moves on to index 4.
				int found = list2.indexOf(i);
				if (found > -1) {
					while (true) {
						if (!pokerPop[found]) {
							pokerPop[found] = true;
							break;
						}
						found++;
					}
				}
				System.out.println("found=" + found);
			}
			// The can-turn check runs on the new flags before the poker view pops the prompted
			// cards.
			checkSelfCanTurnPoker();
			mainActivity.mPokerManager.promptTurnPokers(mGameContext.getPokerPop());

		} else {
			selfNotTurnOut();
		}
	}

}
