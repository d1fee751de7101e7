/*
 * Runs the classic bidding on top of the happy room's play. enterCallScore resets highestScore and
 * opens the call list if the local seat bids first. A tap on that list goes through
 * sendSelfJiaoPai to selfCallScore, which sends the bid. handleCallScore applies each bid the
 * server reports: it updates highestScore, the pass count and the stake, then either gives the
 * bottom cards to the lord and schedules play, or shows whose bid comes next.
 */
package com.obreno.wawapak.game.lord.logic.impl;

import android.os.Message;

import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.main.manager.AnimalManager;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.event.MessageReceiver;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.SysMessageHandler;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

import java.util.Collections;
import java.util.List;

/**
 * Classic rooms (lordType 1): the players bid 1 to 3 points for the lord's seat, and the stake is
 * the room multiple doubled for each point over 1. Play and hints are the happy room's.
 */
public class ClassicGameManager extends HappyGameManager {
	/**
	 * The top bid of this round so far, 0 before anyone bids; the local call bids one more than
	 * this.
	 */
	private int highestScore;

	public ClassicGameManager() {
		super();
		mGameContext.setLordType(LordKnowledge.LORD_TYPE_CLASSICS);
	}

	@Override
	public void enterCallScore() {
		highestScore = 0;
		if (mGameContext.getFirstPlayer() == 0) {
			mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
		}
		mGameContext.setGameStatus(GameStatus.CALL_SCORE);
		mGameContext.setSiteTransfer(mGameContext.getFirstPlayer());
	}

	/**
	 * The call list bids one point over the highest bid; its pass bids 0.
	 */
	@Override
	public void sendSelfJiaoPai(boolean isJiao) {
		selfCallScore(isJiao ? highestScore + 1 : 0);
	}

	@Override
	public void selfCallScore(int callScoreValue) {
		MessageSender.sendSelfCallScore(callScoreValue);
		// Clears the choosing mark at once so the list is not taken as still open while the server
		// answers.
		mGameContext.setIsSelfChoosing(false);
	}

	/**
	 * One bid. When the bidding is over the next player is the lord and takes the bottom cards.
	 */
	@Override
	public void handleCallScore(int currPlayerId, int score, int flag,
			int nextPlayerId, List<Poker> bottomPokers) {
		mainActivity.mActionListManager.clear();
		mGameContext.setSiteTransfer(-1);
		int currSite = mGameContext.getPlayerIndex(currPlayerId);
		int nextSite = mGameContext.getPlayerIndex(nextPlayerId);
		mGameContext.setTurnOrder(currSite);
		mainActivity.clock.changePosition(nextSite);
		if (score > 0) {
			mainActivity.mAnimalManager.showActionResultText(currSite, AnimalManager.T_JIAODIZHU);
			// A bid ends the run of passes that bujiaoCount counts.
			bujiaoCount = 0;
			highestScore = score;
			// Each point over 1 doubles the room multiple: with zoneMulti 2, a bid of 3 gives 2 <<
			// 2 = 8.
			mGameContext.setTotalMultiple(MainActivity.zoneMulti << (score - 1));
			initScrollMultiple();
		} else {
			mainActivity.mAnimalManager.showActionResultText(currSite, AnimalManager.T_BUJIAO);
			bujiaoCount++;
		}
		SoundManager.playCallScoreSound(score > 0 ? 1 : 0, SoundManager.SOUND_TYPE_JIAODIZHU);

		if (flag == MessageReceiver.FLAG_CALLSCORE_OVER) {
			mGameContext.setGameStatus(GameStatus.HAPPY_MING_PAI);
			mGameContext.setBottomPokers(bottomPokers);
			// The lord's hand takes the bottom cards and is sorted high to low again, because the
			// added cards arrive unsorted.
			mGameContext.getPlayerPoker(nextSite).addAll(bottomPokers);
			Collections.sort(mGameContext.getPlayerPoker(nextSite), new Poker.DescPokerComparator());
			mGameContext.setLordSite(nextSite);
			mGameContext.setFirstPlayer(nextSite);
			mainActivity.mManManager.showManFigure(nextPlayerId);
			mainActivity.mPokerManager.turnBottomPokers();
			mainActivity.mPokerManager.resetPokers();
			// Play starts one second later, through the handler's ENTER_PLAYPOKER message.
			sysMessageHandler.sendMessageDelayed(
					Message.obtain(sysMessageHandler, SysMessageHandler.ENTER_PLAYPOKER), 1000);
		} else {
			if (nextSite == 0) {
				mGameContext.setIsSelfChoosing(true);
				mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
				// After two passes in a row, item 1 of the local player's list can no longer be
				// clicked.
				if (bujiaoCount >= 2) {
					mainActivity.mActionListManager.closeItemClick(new int[] { 1 });
				}
			}
			String nick = nextSite == 0 ? mainActivity.getString(R.string.you)
					: mGameContext.getPlayerName(nextSite);
			mainActivity.mAnimalManager.showUserWaitInfo(new String[] {
					mainActivity.getString(R.string.wait), nick,
					mainActivity.getString(R.string.jiaodizhu) },
					mGameContext.getPlayers()[nextSite].getVipColor(), nextSite == 0);
		}
	}
}
