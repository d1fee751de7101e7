/*
 * Runs one client-side round of a card game. It reacts to server events such as round start and
 * resume, each play, auto-play changes, game over, chat and awards, and updates the shared
 * GameContext. It drives MainActivity's poker, animation, action-list and clock managers, and
 * sends the local player's actions through MessageSender. initGameManager picks a variant subclass
 * by lordType and keeps it as a static singleton next to a static MainActivity. Many methods here
 * are empty hooks that those subclasses may fill. mGameContext is never assigned in this class,
 * and most methods dereference it, so a subclass must set it before any event arrives.
 */
package com.obreno.wawapak.game.lord.logic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.PokerSoundController;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.PokerType;
import com.obreno.wawapak.game.lord.ai.prompt.FourGuyPokerTypeUnit;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.ai.prompt.PromptChosePokerUnit;
import com.obreno.wawapak.game.lord.chat.ChatInfoStore;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.impl.ClassicGameManager;
import com.obreno.wawapak.game.lord.logic.impl.HappyGameContext;
import com.obreno.wawapak.game.lord.logic.impl.HappyGameManager;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameContext;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.game.lord.window.SimpleWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindowData;
import com.obreno.wawapak.game.lord.window.WindowObserver;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameManager {
	private static final String TAG = "GameManager";
	/**
	 * Per-round state shared by every handler here: players, hands, popped-card flags, the current
	 * biggest hand, game status and window observers. destory sets it back to null; showAnim and
	 * the delayed auto-pass are the only places in this class that check it for null first.
	 */
	protected GameContext mGameContext = null;
	/**
	 * Replaced on every initGameManager call and cleared by destory, so getInstance rebuilds it on
	 * next use.
	 */
	private static GameManager instance = null;
	/**
	 * Static, so it outlives any single manager; initGameManager writes it after the new instance
	 * has been constructed.
	 */
	public static MainActivity mainActivity = null;
	private static int RoomType;
	private static final boolean 	AUTO_CONTINUE_GAME = false;//继续游戏设置

	/**
	 * Set to zero at the start and at the resume of each round.
	 */
	public int bujiaoCount;

	/**
	 * Message 0 disables action-list item 2 and re-enables it 30 seconds later, but only if
	 * WaWaSystem.CanContinue is true at that moment. Message 1 re-enables the item at once. Any
	 * other message is only logged.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogWawa.i("cancontinue:" + msg.what);
			switch (msg.what) {
			case 0:
				// 暂时关闭第2项的点击，30秒后若可继续游戏则重新打开
				mainActivity.mActionListManager.closeItemClick(new int[] { 2 });
				// The flag is read when the delayed task runs, not when the message arrives, so a
				// change during the 30 seconds decides the outcome.
				mainActivity.mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (WaWaSystem.CanContinue) {
							mainActivity.mActionListManager.openItemClick(new int[] { 2 });
						}
					}
				}, 30000L);
				break;
			case 1:
				mainActivity.mActionListManager.openItemClick(new int[] { 2 });
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The checks run in order, so the alone-room test comes before lordType 4. For example,
	 * lordType 4 in an alone room builds a HappyGameManager, while lordType 1 always builds a
	 * ClassicGameManager, even in an alone room.
	 */
	public static GameManager initGameManager(MainActivity mainActivity2, int lordType, int roomType) {
		System.out.println("lordType=" + lordType + "; roomType=" + roomType);
		if (lordType == 1)
		{
			instance = new ClassicGameManager();
		} 
		else if (lordType == 2 || WaWaSystem.gameRoomInfo.isAlone())
		{
			instance = new HappyGameManager();
		}
		else if (lordType == 4)
		{
			instance = new LaiziGameManager();
		}
		else 
		{
			// Reached for any lordType other than 1, 2 or 4 when the room is not alone.
			throw new RuntimeException("GameManager instance error!");
		}
		GameManager.mainActivity = mainActivity2;
		RoomType = roomType;

		return instance ;
	}

	/**
	 * Lazy creation passes the static mainActivity as it stands, which is null until an earlier
	 * initGameManager call has set it.
	 */
	public static GameManager getInstance() {
		if (instance == null) {
			GameManager.initGameManager(mainActivity, MainActivity.lordType,MainActivity.zoneWinType);
		}
		return instance;
	}

	protected SysMessageHandler sysMessageHandler = null;

	/**
	 * Only the system message handler is built here, with a back-reference to this manager; if its
	 * construction throws, the field stays null. mGameContext is left null for the subclass.
	 */
	protected GameManager() {
		try{
		sysMessageHandler = new SysMessageHandler(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * initData runs before the context is dropped, so the context must still be non-null when this
	 * is called.
	 */
	public void destory() {
		mGameContext.initData();
		mGameContext = null;
		instance = null;
	}

	/**
	 * Starts a fresh deal. It resets the per-round flags, loads the start data and sorts each
	 * hand, sets the status to SEND_POKER and moves the clock to the first player's seat. It then
	 * requests each player's head image and level icon, and finally starts the UI, adds and deals
	 * the cards and refreshes the bottom bar. Any exception is printed and swallowed, so a failure
	 * part-way leaves the later steps undone.
	 */
	public void startGame(GameContext.GameStartData gsd) {
		try{
		int selfPlayerSite;

		mGameContext.setHaveShowGameOver(false);

		mGameContext.setGetTreasureBox(false);
		bujiaoCount=0;
		GameHelp.vibrator();

		// Players and hands only exist after this call, so the sorting and getPlayerIndex below
		// depend on it running first.
		mGameContext.initGameStartData(gsd); //初始化游戏 其中设置了players
		for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
			List<Poker> pokers = mGameContext.getPlayerPoker(i);
			Collections.sort(pokers, new Poker.DescPokerComparator());
		}

		mGameContext.setGameStatus(GameStatus.SEND_POKER);//设置游戏状态为发牌

		// Despite its name, this holds the seat of gsd.firstPlayer. Seat 0 is the local player
		// throughout this class, for example isSubstituted(0) and getPlayerName(0) as one's own
		// nickname.
		selfPlayerSite = mGameContext.getPlayerIndex(gsd.firstPlayer);

		mGameContext.setFirstPlayer(selfPlayerSite);//记录第一位玩家
		mainActivity.clock.changePosition(selfPlayerSite);
		// Only when the local seat opens does the context mark the local player as choosing.
		if (selfPlayerSite == 0) {
			mGameContext.setIsSelfChoosing(true);
		}

		if (mGameContext.isSelfChoosing() && !mGameContext.isSubstituted(0)) {
		}

		Player[] players = mGameContext.getPlayers();
		for (Player p : players) {
			MessageSender.sendHeadImageRequest(2, p.getHeadImgId());
			MessageSender.sendLevelIconRequest(9, p.getJiFenLevel());
			LogUitl.i(TAG, "request HeadImage " + p.getNickName() + ":"
					+ p.getHeadImgId());
		}

		mainActivity.startGame();
		mainActivity.mPokerManager.addPokers();
		mainActivity.mPokerManager.faPai();
		mainActivity.mManManager.startGame(false);
		mainActivity.setBottomBarCash(WaWaSystem.sysUser.getIntValue(58));//底部显示哇币
		// getInstance returns this same object once initGameManager has run, so these calls read
		// mGameContext.
		mainActivity.setBottomBarGameCount(GameManager.getInstance().getGameContext().getPlayedNum4Award(), GameManager.getInstance().getGameContext().getTaskNum4Award());

		initScrollMultiple();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected void showTreasureBoxNews(){
		if (mainActivity != null) {
			mainActivity.showTeatureNews();
		}
	}

	/**
	 * Type 0 turns auto-play on for the user's seat, and any other value turns it off. For
	 * example, type 0 for the local user calls setSubstituted(0, true), shows the robot and clears
	 * the pending-request flag. A NullPointerException from the seat lookup means the message
	 * arrived before players were loaded, so the event is dropped.
	 */
	public void handleSubstitute(int userId, final int type) {
		LogUitl.i(TAG, "userId = " + userId);
		final int site;
		try {
			site = mGameContext.getPlayerIndex(userId);//userId换位置
		} catch (NullPointerException e1) {
			LogUitl.e(TAG,"handleSubstitute :getPlayerIndex is null = Msg先后错误！");
			return;
		}
		if (type == 0) {
			mGameContext.setSubstituted(site, true);
		} else {
			mGameContext.setSubstituted(site, false);
		}

		if (site == 0) {
			// The robot overlay is toggled on a separate thread, so this method returns without
			// waiting for it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (type == 0) {
						mainActivity.mAnimalManager.showTuoGuanRobot();
					} else {
						mainActivity.mAnimalManager.removeTuoGuanRobot();
					}
				}
			})
			.start();
			// Clearing the wait flag lets requestSubtitute send another request, since it refuses
			// while a request is pending.
			mGameContext.setSubsStatusWait(false);
		}
		LogUitl.i(TAG, "site = " + site + "isSubstitute"
				+ mGameContext.isSubstituted(site));
	}

	/**
	 * Applies one play, or a pass when playCards is null, by userId, then prepares the turn of
	 * nextPlay. The turnedOutId counter is bumped first, so any auto-pass timer scheduled for an
	 * earlier turn sees a different id and does nothing. The previous turn's tips, results and the
	 * next player's old cards are cleared before the new play is shown.
	 */
	public void handleTurnPoker(int userId, byte[] playCards, final int nextPlay) {
		List<Poker> turnedPokers;

		mGameContext.increaseTurnedOutId();
		mainActivity.mAnimalManager.closeHopper();
		mainActivity.mAnimalManager.clearActionAllResultObject();
		mainActivity.mAnimalManager.removeNoBiggerTip();
		mainActivity.mPokerManager.removeTurnedPokers(mGameContext
				.getPlayerIndex(nextPlay));
		mainActivity.mManManager.setCurrentPlaySite(mGameContext
				.getPlayerIndex(nextPlay));
		if (mGameContext.getSiteTransfer() != -1) {
			mGameContext.setSiteTransfer(-1);
		}

		int currPlayerSite;
		currPlayerSite = mGameContext.getPlayerIndex(userId);
		// An unknown user is only logged with every seat's id; processing continues with seat -1.
		if (currPlayerSite == -1) {
			LogUitl.e(TAG, "currUserId=" + userId);
			for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
				LogUitl.e(TAG, "" + i + "=" + mGameContext.getPlayers()[i].getId());
			}
		}
		// A pass shows action result 7 and uses an empty list, so the later size checks treat it
		// as no cards played.
		if (playCards == null) {
			mainActivity.mAnimalManager.showActionResultText(currPlayerSite, 7);
			turnedPokers = new ArrayList<Poker>();
		}else {
			turnedPokers = PokerUtil.transformByteToPoker(playCards);
			String str = "";
			for (Poker poker : turnedPokers)
			{
				str += "--num"+poker.getPokerNum()+" color"+poker.getPokerColor();
			}
			LogUitl.i(TAG,str);
			List<Poker> playerPokers = mGameContext.getPlayerPoker(currPlayerSite);
			// Each played card is removed from the player's stored hand only if that hand contains
			// it, using Poker.equals. Cards not found are skipped, and nothing is removed when the
			// hand list is null.
			for (Poker poker : turnedPokers)
			{
				if (playerPokers != null && playerPokers.contains(poker))
				{
					playerPokers.remove(poker);
				}
			}
			Collections.sort(mGameContext.getPlayerPoker(currPlayerSite),
					new Poker.DescPokerComparator());

			// Records the size of the lord's first play only while the stored value is still 0, so
			// later plays by the lord do not overwrite it.
			if (currPlayerSite == mGameContext.getLordSite()) {
				if (mGameContext.getFirstLordPlayCardNum() == 0) {
					mGameContext.setFirstLordPlayCardNum(turnedPokers.size());
				}
			}
		}
		mGameContext.setCanclePrompt(false);
		mGameContext.setTurnedPoker(currPlayerSite, turnedPokers);
		mainActivity.mPokerManager.turnOut(currPlayerSite);
		// turnOrder now names the seat that just played; showPokerTypeAnim reads it as the
		// animation origin.
		mGameContext.setTurnOrder(currPlayerSite);
		mGameContext.addHadTurnedPoker(turnedPokers);

		// When the local player is next, one of four paths runs. If the hand to beat has type 123,
		// the local player passes at once. On a free lead with one card left, that card is popped
		// and played. With one card left against a hand of more than one card, the player passes
		// after one second. Otherwise the action list is shown and isCanTurnOutPoker decides
		// whether the no-bigger tip appears.
		if (mGameContext.getPlayerIndex(nextPlay) == 0) {// 该自己出牌
			if (mGameContext.getCurrBiggestHand() != null
					&& mGameContext.getCurrBiggestHand().size() > 0
					&& this.getPokerAnalyzeInstance(
							mGameContext.getCurrBiggestHand()).getType() == 123) {
				selfNotTurnOut();
			} else if ((mGameContext.getCurrBiggestHand() == null
					|| mGameContext.getCurrBiggestHand().size() == 0)
					&& mGameContext.getSelftPokers().size() == 1) {
				// The card is popped and validated before selfTurnOut, because selfTurnOut only
				// sends when checkSelfCanTurnPoker has approved the chosen cards.
				mGameContext.getPokerPop()[0] = true;
				checkSelfCanTurnPoker();
				selfTurnOut();
			} else if (mGameContext.getSelftPokers().size() == 1
					&& mGameContext.getCurrBiggestHand().size() > 1) {
				mGameContext.setIsSelfChoosing(true);
				Handler handler = new Handler();
				// The delayed pass is wrapped in a catch because the game may have been left
				// within the second, and the call would then fail.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							selfNotTurnOut();
						} catch (Exception e) {
							LogWawa.e("游戏已经推出，延迟代码无效！");
							e.printStackTrace();
						}

					}
				}, 1000);
			} else {
				mainActivity.mActionListManager
						.showActionList(3);
				mGameContext.setIsSelfChoosing(true);
				checkSelfCanTurnPoker();
				List<Poker> selfPokers = mGameContext.getSelftPokers();
				List<Poker> currBigHandPokers = mGameContext
						.getCurrBiggestHand();
				if (currBigHandPokers != null && currBigHandPokers.size() > 0) {
					PokerList popList = isCanTurnOutPoker(selfPokers,
							currBigHandPokers);
					if (popList != null) {
						mGameContext.setIsNoPokerCanTurnOut(false);
					} else {
						// 压不起吧
						mGameContext.setIsNoPokerCanTurnOut(true);
						mainActivity.mAnimalManager.showNoBiggerTip();
					}
				}
			}
		}

		mainActivity.clock.changePosition(mGameContext
				.getPlayerIndex(nextPlay));
		// When nothing can beat the current hand, the local player is passed automatically after 5
		// seconds. The runnable captures turnedOutId when it is created. For example, if it
		// captures 7 and another play arrives first, the id becomes 8, the check fails and nothing
		// is sent. A manual action also cancels it, because it clears isSelfChoosing.
		if (mGameContext.getPlayerIndex(nextPlay) == 0
				&& mGameContext.isNoPokerCanTurnOut()) {
			mainActivity.clock.setTime(5 * 1000);
			mainActivity.mHandler.postDelayed(new Runnable() {
				final int id = mGameContext.getTurnedOutId();

				@Override
				public void run() {
					try {
						if (mGameContext != null
								&& mGameContext.isSelfChoosing()
								&& id == mGameContext.getTurnedOutId()
								&& !mGameContext.isGameOver()) {
							selfNotTurnOut();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, 5 * 1000);

		}
		// After the local player's own play, their action buttons and popped-card flags are reset.
		if (currPlayerSite == 0) {
			mainActivity.mActionListManager.clear();
			mGameContext.resetPokerPop();
		}
		showPokerTypeAnim(turnedPokers);
		if (turnedPokers != null && turnedPokers.size() != 0) {
			SoundManager.play(SoundManager.Sound_Play_Chu);
		}
		// 报警
		if (WaWaSystem.getRegion().equals("hk")) {
			if (turnedPokers != null && turnedPokers.size() > 0) {
				PokerAnalyze pa = new PokerAnalyze(turnedPokers);
				if (mGameContext.isPlayerFirstTurnPoker(currPlayerSite)
						|| pa.getType() == 4
						|| pa.getType() == 123) {
					if (pa.getType() == 4
							|| pa.getType() == 123) {
						GameHelp.vibrator();
					}
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(),
							turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), true));
				} else {
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(),
							turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), false));
				}
			} else if (mGameContext.getPlayerPoker(currPlayerSite).size() == 1
					&& !mGameContext.hadReportRemainPoker(currPlayerSite)) {
				SoundManager.play(SoundManager.Sound_Play_Bao1);
				mGameContext.markHadReportRemainPoker(currPlayerSite);
			} else if (mGameContext.getPlayerPoker(currPlayerSite).size() == 2
					&& !mGameContext.hadReportRemainPoker(currPlayerSite)) {
				SoundManager.play(SoundManager.Sound_Play_Bao2);
				mGameContext.markHadReportRemainPoker(currPlayerSite);
			} else if (turnedPokers.size() == 1
					&& turnedPokers.get(0).getPokerNum() == 13) {
				SoundManager.play(SoundManager.Sound_Play_XiaoWang);
			} else if (turnedPokers.size() == 1
					&& turnedPokers.get(0).getPokerNum() == 14) {
				SoundManager.play(SoundManager.Sound_Play_DaWang);
			} else {
				SoundManager.playBuChuSound();
			}

		} else {
			// In other regions, the warning is checked on the player's remaining count after the
			// play. With one card left, it randomly picks one of two sounds at 50/50, after the
			// type sound when the play is a first play or of type 4 or 123. With two cards left,
			// only that type sound plays, under the same condition.
			if (mGameContext.getPlayerPoker(currPlayerSite).size() == 1
					&& !mGameContext.hadReportRemainPoker(currPlayerSite)) {
				PokerAnalyze pa = new PokerAnalyze(turnedPokers);
				if (mGameContext.isPlayerFirstTurnPoker(currPlayerSite)
						|| pa.getType() == 4
						|| pa.getType() == 123) {
					if (pa.getType() == 4
							|| pa.getType() == 123) {
						GameHelp.vibrator();
					}
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(),
							turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), true));
				}
				if (Math.random() > 0.5) {
					SoundManager.play(SoundManager.Sound_Play_Bao1);
				} else {
					SoundManager.play(SoundManager.Sound_Play_Bao1_3);
				}
				mGameContext.markHadReportRemainPoker(currPlayerSite);
			} else if (mGameContext.getPlayerPoker(currPlayerSite).size() == 2
					&& !mGameContext.hadReportRemainPoker(currPlayerSite)) {
				PokerAnalyze pa = new PokerAnalyze(turnedPokers);
				if (mGameContext.isPlayerFirstTurnPoker(currPlayerSite)
						|| pa.getType() == 4
						|| pa.getType() == 123) {
					if (pa.getType() == 4
							|| pa.getType() == 123) {
						GameHelp.vibrator();
					}
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(),
							turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), true));
				}
				mGameContext.markHadReportRemainPoker(currPlayerSite);
			} else if (turnedPokers.size() == 1
					&& turnedPokers.get(0).getPokerNum() == 13) {
				SoundManager.play(SoundManager.Sound_Play_XiaoWang);
			} else if (turnedPokers.size() == 1
					&& turnedPokers.get(0).getPokerNum() == 14) {
				SoundManager.play(SoundManager.Sound_Play_DaWang);
			} else if (turnedPokers != null && turnedPokers.size() > 0) {
				PokerAnalyze pa = new PokerAnalyze(turnedPokers);
				if (!mGameContext.isPlayerFirstTurnPoker(currPlayerSite)
						&& pa.getType() != 4 && pa.getType() != 123) {
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(), turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), false));
				} else {
					if (pa.getType() == 4 || pa.getType() == 123) {
						GameHelp.vibrator();
					}
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(), turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), true));
				}

			} else {
				SoundManager.playBuChuSound();
			}

		}
	}

	/**
	 * A pass, given as an empty list, is skipped. Otherwise LordKnowledge maps the cards to an
	 * animation. BOMB, ROCKET and SPRING also call setScrollMultiple, which is empty in this
	 * class. The animation only plays when one was found and GameHelp.animation is enabled.
	 */
	protected void showPokerTypeAnim(List<Poker> turnedPokers) {
		if (turnedPokers == null || turnedPokers.size() != 0) {
			AnimationType animType = LordKnowledge
					.getPokerTypeAnim(turnedPokers);

			if (animType == AnimationType.BOMB
					|| animType == AnimationType.ROCKET
					|| animType == AnimationType.SPRING) {
				setScrollMultiple();
			}
			if (animType != null && GameHelp.animation) {
				showAnim(mGameContext.getTurnOrder(), animType);
			}
		}
	}

	/**
	 * Sends the chosen cards only after checkSelfCanTurnPoker has set isSelfCanTurnPoker;
	 * otherwise it does nothing. The local hand is not changed here; handleTurnPoker removes
	 * played cards when a play is received.
	 */
	public void selfTurnOut() {
		LogWawa.i();
		if (mGameContext.isSelfCanTurnPoker()) {
			mainActivity.mActionListManager.clear();
			showHopperAnimation();
			List<Poker> selfChoosedPoker = mGameContext.getSelfChoosedPoker();
			MessageSender.sendTurnOutPoker(PokerUtil
					.transformPokerToByte(selfChoosedPoker));
			mGameContext.setIsSelfChoosing(false);
		}
	}

	/**
	 * Refused when the local player leads, so a lead can never be passed. Alone rooms send an
	 * empty byte array as the pass, and other rooms send a single zero byte.
	 */
	public void selfNotTurnOut() {
		if (!mGameContext.isSelfFirstTurnPoker()) {
			mainActivity.mActionListManager.clear();
			showHopperAnimation();
			if (WaWaSystem.gameRoomInfo.isAlone()) 
			{
				MessageSender.sendTurnOutPoker(new byte[0]);
			} 
			else 
			{
				MessageSender.sendTurnOutPoker(new byte[] { 0 });
			}
			mGameContext.setIsSelfChoosing(false);
		}
	}

	/**
	 * Sends an auto-play request only in online rooms. The status must be after SEND_POKER and no
	 * later than PLAYING_POKER, which relies on the enum's declaration order. Turning auto-play on
	 * is skipped when seat 0 is already substituted, while turning it off is always allowed. Only
	 * one request may be pending; handleSubstitute clears the flag when seat 0's answer arrives. 0
	 * means on and 1 means off, matching handleSubstitute's types.
	 */
	public void requestSubtitute(boolean isSubstitute) {
		LogWawa.i(isSubstitute);
		if (!WaWaSystem.gameRoomInfo.isAlone()) 
		{
			if(GameManager.getInstance().getGameContext().getGameStatus().ordinal() > GameStatus.SEND_POKER.ordinal() 
					&& GameManager.getInstance().getGameContext().getGameStatus().ordinal() <= GameStatus.PLAYING_POKER.ordinal())
			{
				LogWawa.i("=======111111");
				if (!isSubstitute || !GameManager.getInstance().getGameContext().isSubstituted(0)) 
				{
					LogWawa.i("=======2222222");
					if (!mGameContext.isSubsStatusWait())
					{
						LogWawa.i("=======3333333");
						MessageSender.sendSubstituteRequest(isSubstitute ? 0 : 1);
						mGameContext.setSubsStatusWait(true);
						mGameContext.setIsSelfChoosing(false);
					}
				}
			}
			
		}
	}

	/**
	 * Moves the round to play. turnOrder -1 marks that nobody has played yet. For lordType 4, when
	 * the local player leads, or when the context reports jiaoPai as done, the laizi machine
	 * animation runs first. The action list and the hand reset then happen only in its callback,
	 * so they wait for the animation to finish.
	 */
	public void enterPlayingPoker() {
		try{
		LogWawa.i();
		mainActivity.mAnimalManager.clearUserWaitInfo();//去掉“准备中”
		mainActivity.mAnimalManager.clearActionAllResultObject();
		mGameContext.setGameStatus(GameStatus.PLAYING_POKER);//游戏状态改为打牌
		mGameContext.setTurnOrder(-1);

		if (mGameContext.getFirstPlayer() == 0) {
			mGameContext.setIsSelfChoosing(true);
			mainActivity.clock.changePosition(0);
			if (MainActivity.lordType == 4) {
				this.mainActivity.showLaiziMachine(mGameContext.getLaizi(),
						new Runnable() {

							@Override
							public void run() {
								mainActivity.mActionListManager
										.showActionList(3);
								resetSelfPoker();

							}
						});
			} else {
				mainActivity.mActionListManager
						.showActionList(3);
				resetSelfPoker();
			}

		} 
		else 
		{
			// The cast assumes the context of a lordType 4 game is a LaiziGameContext.
			if(MainActivity.lordType == 4 && 
					((LaiziGameContext)mGameContext).isHadJiaoPai()){
				this.mainActivity.showLaiziMachine(mGameContext.getLaizi(), new Runnable() {

					@Override
					public void run() {
						resetSelfPoker();

					}
				});
			}else {
				resetSelfPoker();
			}

		}
	}catch(Exception e){
		e.printStackTrace();
	}
	}

	public void resetSelfPoker() {
		mainActivity.mPokerManager.resetPokers();
		resetRobot();
	}

	/**
	 * The robot is removed and shown again so that it is redrawn on top after the hand has been
	 * reset.
	 */
	public void resetRobot() {
		if (mGameContext.isSubstituted(0)) {
			mainActivity.mAnimalManager.removeTuoGuanRobot();
			mainActivity.mAnimalManager.showTuoGuanRobot();
		}
	}

	/**
	 * Sets isSelfCanTurnPoker for the popped cards. An empty or invalid pattern gives false, and
	 * on a free lead any valid pattern gives true. When following a hand, the first test accepts
	 * the special beats described below. The second test also accepts a play of the same type and
	 * length with a higher big-card number.
	 */
	public void checkSelfCanTurnPoker() {
		LogWawa.i();
		List<Poker> pokers = mGameContext.getSelfChoosedPoker();
		PokerAnalyze currTurnPokers = getPokerAnalyzeInstance(pokers);
		boolean selfCanTurnPoker;
		if (pokers == null || pokers.size() == 0) {
			mGameContext.setSelfCanTurnPoker(false);
		} else {
			if (!currTurnPokers.isRightful()) {
				mGameContext.setSelfCanTurnPoker(false);
			} else {
				List<Poker> lastBiggest = mGameContext.getCurrBiggestHand();
				if (lastBiggest == null || lastBiggest.size() == 0) {
					selfCanTurnPoker = currTurnPokers.isRightful();
				} else {
					System.out.println(lastBiggest.size());
					PokerAnalyze lastPokers = getPokerAnalyzeInstance(lastBiggest);
					// Following another hand, type 123 always beats it, and type 4 beats any other
					// type but 123. Type 4 over type 4 needs a longer hand.
					selfCanTurnPoker = currTurnPokers.getType() == 123;
					if (selfCanTurnPoker
							|| (currTurnPokers.getType() == 4 && lastPokers
									.getType() != 4 && lastPokers.getType() != 123)
							|| (currTurnPokers.getType() == 4
									&& lastPokers.getType() == 4 && currTurnPokers
									.getLength() > lastPokers.getLength())) {
						selfCanTurnPoker = true;
					} else {
						selfCanTurnPoker = false;
					}
		
					// An earlier acceptance is kept; otherwise length, type and big-card number
					// decide. For example, against a hand of length 2 with big card 5, the same
					// type of length 2 with big card 7 is accepted, while big card 5 is rejected.
					// Type 4 against type 4 of equal length also falls through to this comparison.
					if (selfCanTurnPoker
							|| (currTurnPokers.getLength() == lastPokers
									.getLength()
							&& currTurnPokers.getType() == lastPokers.getType()
							&& currTurnPokers.getBigPoker().getPokerNum() > lastPokers
									.getBigPoker().getPokerNum())) {
						selfCanTurnPoker = true;
					} else {
						selfCanTurnPoker = false;
					}
				}
				mGameContext.setSelfCanTurnPoker(selfCanTurnPoker);
			}
		}

	}

	/**
	 * 处理游戏结束
	 */
	public void handleGameOver(GameOverCommonData gameOverCommonData) {
		LogWawa.i();
		if (!mGameContext.haveShowGameOver()) {
			LogWawa.i();

			mGameContext.setHaveShowGameOver(true);
			mGameContext.setGetTreasureBox(false);
			mGameContext.getWindowObservable().closeAllWindows();

			if (WaWaSystem.getActivity() instanceof MainActivity) {
				MainActivity activity = (MainActivity) WaWaSystem
						.getActivity();

				if(mGameContext instanceof HappyGameContext){
					((HappyGameContext) mGameContext).setHadJiaoPai(false);
				}

				MainActivity.canNotAffortItem = false;
				if (MainActivity.lordType != 99 && MainActivity.lordType != 98 && 
						  mGameContext.getGameStatus() != GameStatus.QIANG_DI_ZHU &&
						  mGameContext.getGameStatus() != GameStatus.NOT_START  && 
						  mGameContext.getGameStatus() != GameStatus.SEND_POKER && 
						  mGameContext.getGameStatus() != GameStatus.CALL_SCORE && 
						  mGameContext.getGameStatus() != GameStatus.JIAO_DI_ZHU && 
						  mGameContext.getGameStatus() != GameStatus.PLAYING_POKER)
				{
					if (gameOverCommonData.goverTFortune[0] < WaWaSystem.gameRoomInfo.getLimination())
					{//哇豆低于房间下限
						WaWaSystem.GameOverForCharge = true;
						ChargeManager.hasChargeContinueDialog = false;
						mainActivity.finish();
					}
					else if (gameOverCommonData.goverTFortune[0] > WaWaSystem.gameRoomInfo.getFortuneMax()
							&& WaWaSystem.gameRoomInfo.getFortuneMax() != 0)
					{//哇豆超出房间上限
						WaWaSystem.recommendBestRoom = true;
						WaWaSystem.currentNode = WaWaSystem.gameRoomInfo;
						mainActivity.finish();
					}
					else{						//判断是否有更适合的房间 哇豆太多
							   try{
								   
								   //默认初级场
								   int index=0;
								   if(WaWaSystem.gameRoomInfo.getPlayType()==2){
									   index=0;
								   }else if(WaWaSystem.gameRoomInfo.getPlayType()==4){
									   index=1;
								   }
								  
									int wadou = gameOverCommonData.goverTFortune[0];
									
									// The first room, in list order, whose minimum the fortune
									// meets, whose multiple exceeds the current one and which can
									// be entered, is chosen. For example, with current multiple
									// 10, fortune 5000 and rooms (1000, ×10), (4000, ×20), (8000,
									// ×50), the second room is chosen. gameRoomInfo switches at
									// once, before the dialog is answered, and the old room is
									// kept in currentNode.
									for(int i = 0; i < WaWaSystem.allRoomDatas.get( index).size(); i++){
										if(wadou >= WaWaSystem.allRoomDatas.get(index).get(i).getLimination()&&WaWaSystem.allRoomDatas.get(index).get(i).getZoneMulti() >WaWaSystem.gameRoomInfo.getZoneMulti()&&WaWaSystem.allRoomDatas.get(index).get(i).getCanEnter()){
											WaWaSystem.currentNode = WaWaSystem.gameRoomInfo;
											WaWaSystem.gameRoomInfo = WaWaSystem.allRoomDatas.get(index).get(i);
											GameHelp.matchDialog(
							                              WaWaSystem.getActivity(),
							                              1111, ""+String.format(WaWaSystem.getActivity().getString(R.string.recommend_room_tips), 
							                            		  WaWaSystem.gameRoomInfo.getTitle(),
							                            		  WaWaSystem.gameRoomInfo.getLimination()+WaWaSystem.getActivity().getString(R.string.hall_liminaiton_end_wadou), 
							                            		  WaWaSystem.gameRoomInfo.getTitle(),
							                            		  WaWaSystem.gameRoomInfo.getTitle()),
							                              new Runnable() {
							                               // Runs when the dialog is confirmed. It rebuilds the
							                               // room name, re-enters the house and sets the total
							                               // multiple to the new room's zone multiple, so the
							                               // bottom bar shows the new base and multiple.
							                               @Override
							                               public void run() {
							                            	 setScrollMultiple();
							                            	 mainActivity.removeOneChild(mainActivity.getRoomNameChild());
							                            	 mainActivity.clearRubbish();
							                            		mainActivity.addRoomName();
							                            		mainActivity.enterHouse();
							                            		mGameContext.setTotalMultiple(WaWaSystem.gameRoomInfo.getZoneMulti());
							                            		initScrollMultiple();
							                               }
							                              });
											
											
											break;
										}
									}
								   }
								   catch(Exception e){
									   e.printStackTrace();
								   }
							mainActivity.mActionListManager
									.showActionList(10);
					}
				}
			}
		}
	}

	/**
	 * 显示存宝箱
	 */
	public void showSaveTreasureBox() {
		// The highlight index is the first occurrence of the digit string in the formatted text,
		// and indexOf gives -1 when it does not occur.
		int period = 7;

		String text = String.format(Locale.get(WaWaSystem.getActivity(),
				R.string.lord_treasure_box_3), period);

		String key1 = "" + period;

		int[] indexs =
				{ text.indexOf(key1) };

		String[] vars =
				{ "" + period };

		if (WaWaSystem.getActivity() instanceof MainActivity) {

			SimpleWindowData windowData = new SimpleWindowData();
			windowData.setChangeColorText(vars);
			windowData.setChangeColorTextIndex(indexs);
			windowData.setContent(text);
			windowData.setOtherData(null);
			SimpleWindow window = new SimpleWindow(WaWaSystem.getActivity(), 9,
					1, windowData);
			handleShowWindow(window);
		}

	}

	/**
	 * 送出结束游戏消息
	 */
	public void sendLeaveGame() {
		// With a connection, it sends the leave message and shows a wait dialog, which
		// handleLeaveGame dismisses. Without one, an alone room just finishes the activity and
		// other rooms show the network-error window.
		WaWaSystem.setLastActivity(WaWaSystem.getActivity());
		System.out.println("send request leave game &&&&&&&&&&&&&77");
		if(WaWaSystem.getCommunication()!=null){
		int gameId = mGameContext.getGameOverCommonData().gameId;
		int userId = mGameContext.getSelfUserId();
		int isGameExperiencing = 0;
		MessageSender.sendLeaveGameMsg(gameId, userId, isGameExperiencing);
		WaWaSystem.showWait(WaWaSystem.getActivity(), WaWaSystem.getActivity().getString(R.string.wait_tip2), null);
		}else{
			if(WaWaSystem.getActivity() instanceof MainActivity)
			{
				if(WaWaSystem.gameRoomInfo.isAlone()){
					WaWaSystem.getActivity().finish();
				}else{
				SimpleWindowData windowData = new SimpleWindowData();
				 windowData.setChangeColorText(null);
			        windowData.setChangeColorTextIndex(null);
			        windowData.setContent(Locale.get(WaWaSystem.getActivity(),R.string.content_net_errorSession));
			        windowData.setOtherData(null);
			       SimpleWindow window = new SimpleWindow(WaWaSystem.getActivity(), 8,
			         1, windowData);
			       handleShowWindow(window);
				
				}
			}
		}
	}

	/**
	 * The game and user ids are read before initData, so they are the finished round's values.
	 * Message 8 is posted to the system handler 15 seconds later. The waiting view is skipped when
	 * the game ended for a charge.
	 */
	public void actionContinueGame() {
		int gameId = mGameContext.getGameId();
		int userId = mGameContext.getSelfUserId();
		mGameContext.initData();
		MainActivity mainActivity = (MainActivity) WaWaSystem.getActivity();
		mainActivity.showGameSpeedMatchView();
		MessageSender.sendContinueGame(gameId, userId);
		sysMessageHandler.sendMessageDelayed(
				Message.obtain(sysMessageHandler, 8), 15000L);
		mainActivity.clearRubbish();
		if (!WaWaSystem.GameOverForCharge) {
			mainActivity.addWaitingChild();
		}
	}

	public void handleQuickStart() {
		int userId = mGameContext.getSelfUserId();
		MessageSender.sendQuickStart(0, MainActivity.gameId, MainActivity.gameZoneId,
				"", userId);
	}

	/**
	 * 离开游戏的结果，成功时结束当前界面
	 */
	public void handleLeaveGame(boolean isSuccess) {
		// The wait dialog is dismissed whether or not the leave succeeded; only success closes the
		// activity.
		WaWaSystem.ignoreWait();
		System.out.println("handleLeaveGame=!!!!");
		if (isSuccess) {
			MainActivity mainActivity = (MainActivity) WaWaSystem
					.getActivity();
			mainActivity.gameExit = true;
			LogUitl.i(TAG,"success leave game!");
			mainActivity.finish();
			LogUitl.i("MainActivity","finish2");
		}

	}

	public void sendChatMsg(String content) {
		int gameId = mGameContext.getGameId();
		int userId = mGameContext.getSelfUserId();
		// Seat 0's name is sent as the sender's nickname.
		String nickName = mGameContext.getPlayerName(0);
		int speakStyle = 0;
		int receiverID = 0;
		int waFont = 1;
		LogWawa.i("content:"+content);
		MessageSender.sendChatMsg(gameId, userId, nickName, speakStyle,
				receiverID, waFont, content);
	}

	public void showMagicFace(int site, int magidId) {
		mainActivity.mMagicManager.showMagic(site, magidId);
	}

	public void sendPropRequest(int propId) {
		LogWawa.i(propId);
		int userId = mGameContext.getSelfUserId();
		int price = 0;
		int count = 1;
		MessageSender.sendPropRequest(propId, price, count, userId);
		
	}

	/**
	 * Chat is shown when type is 100 or the game is not over. The sender's seat is found by user
	 * id, and the message is stored in history with a colour chosen by VIP level. Level 5 is not
	 * stored, and levels other than 1, 2, 3 and 5 use the default colour.
	 */
	public void handleOtherChatMsg(int gamePlayID, int fromUserID, int type,
			String chatStr, String userNick, int toUserID) {
		
		if(type == 100 || mGameContext.getGameStatus() != GameStatus.GAME_OVER){
		Player[] players = mGameContext.getPlayers();
		if (players != null) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] != null && players[i].getId() == fromUserID) {
					mainActivity.mAnimalManager.showChat(i, chatStr);
					
					Player mPlayer = players[i];
					if (mPlayer != null) {
						switch (mPlayer.getVip()) {

						case 1:
							ChatInfoStore
									.SaveChatHistory("[meta fontColor=\"0xec00ac\" /]"
											+ userNick
											+ ":[meta fontColor=\"0xFFFFFF\" /]"
											+ chatStr);
							break;
						case 2:
							ChatInfoStore
									.SaveChatHistory("[meta fontColor=\"0x336c00\" /]"
											+ userNick
											+ ":[meta fontColor=\"0xFFFFFF\" /]"
											+ chatStr);
							break;
						case 3:
							ChatInfoStore
									.SaveChatHistory("[meta fontColor=\"0x7f3000\" /]"
											+ userNick
											+ ":[meta fontColor=\"0xFFFFFF\" /]"
											+ chatStr);
							break;
						case 5:
							break;

						default:
							ChatInfoStore
									.SaveChatHistory("[meta fontColor=\"0xa7d8f6\" /]"
											+ userNick
											+ ":[meta fontColor=\"0xa7d8f6\" /]"
											+ chatStr);
							break;

						}
					}

				}

			}
			System.out.println("gamePlayID=" + gamePlayID + " fromUserID="
					+ fromUserID + " type=" + type + " chatStr=" + chatStr
					+ " userNick=" + userNick);
		}
		}
	}

	/**
	 * From the lord's seat, the animation targets every other seat; from any other seat, it
	 * targets only the lord. For example, with three players and the lord at seat 1, seat 1
	 * targets [0, 2] and seat 2 targets [1].
	 */
	public void showAnim(int site, AnimationType animType) {
		if(mGameContext!=null){
			
		
		int lordSite = mGameContext.getLordSite();
		boolean isLord = (site == lordSite);
		int playerCount = GameManager.getInstance().getGameContext()
				.getPlayerCount();
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < playerCount; i++) {
			if (isLord && i != site) {
				list.add(i);
			} else if (!isLord && i == lordSite) {
				list.add(i);
				break;
			}
		}

		mainActivity.mAnimalManager.showAnimation(site, list, animType);
		}
	}

	public void showMenuAnim(int site) {// 点击菜单发动画
	}

	public void showHopperAnimation() {
		showAnim(0, AnimationType.HOPPER);
	}

	public SysMessageHandler getSysMessageHandler() {
		return sysMessageHandler;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	/**
	 * No-op in this class; the variant manager chosen by initGameManager can supply the behaviour.
	 * The same holds for the other empty hooks below.
	 */
	public void handleCallScore(int currPlayerId, int score, int flag,
			int nextPlayerId, List<Poker> bottomPokers) {
	}

	public void selfCallScore(int callScoreValue) {
	}

	public void handleQiangDiZhu(int userId, int isGrab, int flagQiangDiZhu,
			int nextFirstPlay, List<Poker> bottomPokers) {
	}

	public void sendSelfQiangDiZhu(boolean isQiang) {
	}

	public void setScrollMultiple()
	{
	}

	/**
	 * zoneWinType 1 uses the room's point base; every other zone type uses the fortune base, with
	 * the context's total multiple in both cases.
	 */
	public void initScrollMultiple() {
		if (MainActivity.zoneWinType == 1){
		mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.pointBase,mGameContext.getTotalMultiple());
		}
		else{
			mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.fortuneBase,mGameContext.getTotalMultiple());
		    LogWawa.i("xin:fortuneBase：="+WaWaSystem.gameRoomInfo.fortuneBase+";Multiple="+mGameContext.getTotalMultiple());
		}
	}

	public void selfMingPaiChoose(boolean isMingPai) {
	}

	public void handlePrompt(List<Poker> selfPokers,
			List<Poker> lastHand, boolean isDeliver) {
	}

	/**
	 * Converts both hands to PokerList form and asks the four-guy or the normal unit for a hand
	 * that beats the current one; null means nothing beats it, which handleTurnPoker turns into
	 * the no-bigger tip.
	 */
	public PokerList isCanTurnOutPoker(List<Poker> selfPokers,
			List<Poker> currBigHandPokers) {
		PokerList selfPokerList = PokerListAdapter.transIntformToChar(selfPokers);
		PokerList currBigHandPokerList = PokerListAdapter.transIntformToChar(currBigHandPokers);
		PokerList acceptPoker = null;
		if (LordKnowledge.isFourGuyPoker(MainActivity.lordType)) {
			acceptPoker = FourGuyPokerTypeUnit.getTurnPoker(selfPokerList,
					currBigHandPokerList);
		} else {
			acceptPoker = PokerTypeUnit.getTurnPoker(selfPokerList,
					currBigHandPokerList);
		}
		return acceptPoker;
	}

	/**
	 * isCanclePrompt works as a latch: one prompt per turn until handleTurnPoker clears it.
	 * Following a hand asks for a contact prompt. On a lead, a prompt needs at least two popped
	 * cards; otherwise the latch is released at once.
	 */
	public void handleChoosePokersPrompt() {
		if (mGameContext.isCanclePrompt()) {
			return;
		} else {
			mGameContext.setCanclePrompt(true);
		}
		List<Poker> selfPokers = mGameContext.getSelftPokers();
		List<Poker> lastHand = mGameContext.getCurrBiggestHand();
		System.out.println("handler choose poker " + lastHand);
		if (lastHand != null && lastHand.size() > 0) {
			handleChosePokerPrompt(selfPokers, lastHand, false);
		} else {
			if (mGameContext.getSelfChoosedPoker().size() < 2) {
				mGameContext.setCanclePrompt(false);
			} else {
				handleChosePokerPrompt(selfPokers, lastHand, true);
			}
		}
	}

	/**
	 * Builds a suggestion from the hand and the popped cards, then pops the matching cards. The
	 * hand is walked from its last index, and each card whose value is still in the suggestion is
	 * popped and one copy is removed, stopping when the suggestion is empty. For example, a
	 * suggestion holding two 9s against three 9s pops only the two nearest the end of the list.
	 */
	public PokerList handleChosePokerPrompt(List<Poker> selfPokerList,
			List<Poker> lastHandList,
			boolean isDelever)
	{
		System.out.println("ClassicGameManager****************handleChosePokerPrompt!");
		PokerList selfPokers = PokerListAdapter.transIntformToChar(selfPokerList);
		PokerList chosedPoker = PokerListAdapter.transIntformToChar(mGameContext.getSelfChoosedPoker());
		PokerList promptChosedPoker = null;
		if (isDelever) {
			boolean isRight = getPokerAnalyzeInstance(mGameContext.getSelfChoosedPoker()).isRightful();
			promptChosedPoker = PromptChosePokerUnit.deliverPrompt(selfPokers,
					chosedPoker, isRight);
		} else {
			PokerList lastHandPokerList = PokerListAdapter.transIntformToChar(lastHandList);
			PokerType lastHandType = null;
			if (MainActivity.lordType == 41) {
				lastHandType = FourGuyPokerTypeUnit.findSplitType(
						lastHandPokerList).pokerType;
			} else {
				lastHandType = PokerTypeUnit.findSplitType(lastHandPokerList).pokerType;
			}
			Hand lastHand = new Hand(lastHandPokerList, lastHandType);

			promptChosedPoker = PromptChosePokerUnit.contactPrompt(selfPokers,
					lastHand, chosedPoker, MainActivity.lordType);
		}

		if (promptChosedPoker != null && promptChosedPoker.size() > 0) {
			mGameContext.resetPokerPop();
			// Indexing selfPokerList by selfPokers.size() assumes the conversion keeps one entry
			// per card.
			for (int i = selfPokers.size() - 1; i >= 0; i--) {
				char c = PokerListAdapter.getPokerCharValue(selfPokerList
						.get(i).getPokerNum());
				if (promptChosedPoker.contains(c)) {
					mGameContext.getPokerPop()[i] = true;
					promptChosedPoker.remove(new char[] { c });
					if (promptChosedPoker.size() == 0) {
						break;
					}
				}
			}
		}
		return promptChosedPoker;
	}

	/**
	 * Type 101 shows the treasure-box award, with silver-box wording for zoneWinType 5, and parses
	 * awardData1 as an int, so non-numeric data throws. Type 2501 shows awardData3 when the object
	 * id is positive and writes a non-zero Luckypoint into user value 58. Other types are ignored.
	 */
	public void handleAwardTreasureBox(int awardObjectType, int awardObjectID,
			String awardData1, String awardData3, int Luckypoint, int playCount) {
		switch (awardObjectType) {
		case 101:
			String treasurebox = Locale.get(WaWaSystem.getActivity(),
					R.string.ID_LordLayout_009);
			String awardText = String.format(
					Locale.get(WaWaSystem.getActivity(),
							R.string.lord_treasure_box_2), playCount,
					treasurebox, Luckypoint);

			if (MainActivity.zoneWinType == 5)
			{
				treasurebox = Locale.get(WaWaSystem.getActivity(),
						R.string.lord_treasure_box_silver);
				awardText = String.format(Locale.get(WaWaSystem.getActivity(),
						R.string.lord_treasure_box_6), playCount, treasurebox, Luckypoint);
			}

			String key1 = "" + playCount;
			String key2 = treasurebox;
			String key3 = "" + Luckypoint;
			int[] indexs = new int[3];
			indexs[0] = awardText.indexOf(key1);
			indexs[1] = awardText.indexOf(key2);
			// The search starts after the box name so that an equal number earlier in the text is
			// not matched. For example, with playCount 5 and Luckypoint 5, the second "5" is
			// found.
			indexs[2] = awardText.indexOf(key3, indexs[1] + key2.length());

			String[] vars = new String[3];
			vars[0] = "" + playCount;
			vars[1] = treasurebox;
			vars[2] = "" + Luckypoint;

			if (WaWaSystem.getActivity() instanceof MainActivity) {
				SimpleWindowData windowData = new SimpleWindowData();
				windowData.setChangeColorText(vars);
				windowData.setChangeColorTextIndex(indexs);
				windowData.setContent(awardText);
				windowData.setOtherData(new Object[] { awardObjectID, awardData1 });
				mGameContext.setTreasureAccount(Integer.parseInt(awardData1));
				SimpleWindow window = new SimpleWindow(WaWaSystem.getActivity(),
						6, 2, windowData);
				LogWawa.i("treasure =" + awardObjectID + ";" + awardData1);
				MessageSender.sendOpenTreasureBox(awardObjectID);
					mainActivity.addTreasureBox(Integer.parseInt(awardData1));
			}

			break;
		case 2501:
			Log.i("text", "awardObjectID=" + awardObjectID + " awardData3=" + awardData3 );
			if (awardObjectID > 0) {
				GameHelp.basicDialog(WaWaSystem.getActivity(), awardData3);
				if(Luckypoint != 0) {
					WaWaSystem.sysUser.setIntValue(58, Luckypoint);
				}				
			}
			break;
		default:
			break;
		}

	}

	public void showLookBackWindow() {
		mainActivity.mPokerManager
				.showPokerWindow2(
						mGameContext.getHadTurnedPokers(),
						GlobalSkins
								.getInstance(mainActivity.getBaseContext())
								.getOneBitmap(BitmapPaths.game_text_huikan));

	}

	/**
	 * True only when lordType is not 98, 99 or 41, a context exists and it holds exactly three
	 * players.
	 */
	public boolean isThreePlayerGame() {
		return MainActivity.lordType != 98 && MainActivity.lordType != 99
				&& MainActivity.lordType != 41
				&& GameManager.getInstance().getGameContext() != null
				&& GameManager.getInstance().getGameContext().getPlayerCount() == 3;

	}

	public static boolean isHaveBottoms(){
		return MainActivity.lordType != 98 && MainActivity.lordType != 99;
	}

	public static boolean isLordGame() {
		return MainActivity.lordType != 98 && MainActivity.lordType != 99;

	}

	/**
	 * 显示开宝箱得到的数量
	 */
	public void showOpenTreasureBox(final int account) {
		
		// zoneWinType 5 swaps the currency wording before the amount is formatted in and
		// highlighted.
		String fortune = Locale.get(WaWaSystem.getActivity(),
					R.string.ID_GOverStatistics_010);
		
		
		if(MainActivity.zoneWinType == 5){
			fortune = Locale.get(WaWaSystem.getActivity(),
					R.string.ID_GOverStatistics_011);
		}

		String text = String.format(Locale.get(WaWaSystem.getActivity(),
				R.string.lord_treasure_box_4), account, fortune);

		String key1 = "" + account;

		int[] indexs =
				{ text.indexOf(key1) };

		String[] vars =
				{ "" + account };

		if (WaWaSystem.getActivity() instanceof MainActivity) {

			SimpleWindowData windowData = new SimpleWindowData();
			windowData.setChangeColorText(vars);
			windowData.setChangeColorTextIndex(indexs);
			windowData.setContent(text);
			windowData.setOtherData(null);
			SimpleWindow window = new SimpleWindow(WaWaSystem.getActivity(), 10,
					1, windowData);
			handleShowWindow(window);
		}
	}

	public void putDownChoosedPoker() {
		mGameContext.resetPokerPop();
		mGameContext.setSelfCanTurnPoker(false);
	}

	public void selfSiChuanJiaoPai(boolean isChooseYes) {
		
	}

	public void selfChooseKanPai(boolean isKanPai){
		
	}
	
	/**
	 * Single point where PokerAnalyze is built for validation, turn checks and prompts, so a
	 * subclass can override it to change the pattern rules.
	 */
	public PokerAnalyze getPokerAnalyzeInstance(List<Poker> poker) {
		return new PokerAnalyze(poker);
	}

	/**
	 * The forbid mark and the no-speaking icon use the same seat, looked up from the user id.
	 */
	public void handleForbidSpeadk(int useToUserID) {
		mGameContext.setForbidSpeadMark(
				mGameContext.getPlayerIndex(useToUserID), true);
		mainActivity.showNoSpeaking(mGameContext.getPlayerIndex(useToUserID));
	}
	
	public void handleCloseWindow(WindowObserver observer){
		mGameContext.getWindowObservable().closeWindow(observer);
	}
	/**
	 * Windows are shown only while the activity is not marked prepare-finished; any error is
	 * printed and the window is not shown.
	 */
	public void handleShowWindow(WindowObserver observer) {
		try {
			if (!mainActivity.isPrepareFinish()) {
				mGameContext.getWindowObservable().showWindow(observer,
						mainActivity.getContentView());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void handleTurnPoker(int userId, byte[] playCards, byte[] replacedCards,
			int nextPlayUseID) {
	}
	public void handleJiaoPai(int userID, int flag,
			int nextFirstPlay, List<Poker> bottomPokers) {
	}
	public void handleMingPai(int userId) {}

	public void sendSelfJiaoPai(boolean isJiao) {
	}

	public void enterCallScore() {
	}

	/**
	 * 重新进入游戏的方法*
	 */
	public void handleResumeGame(GameContext.GameStartData gsd) {
		try{
		mGameContext.setHaveShowGameOver(false);
		mGameContext.setGetTreasureBox(false);
		bujiaoCount=0;
		GameHelp.vibrator();
		mGameContext.initGameStartData(gsd); // 初始化游戏 其中设置了players

		for (int i = 0; i < mGameContext.getPlayerCount(); i++) {

			List<Poker> pokers = mGameContext.getPlayerPoker(i);

			Collections.sort(pokers, new Poker.DescPokerComparator());
		}

		Player[] players = mGameContext.getPlayers();

		for (Player p : players) {
			MessageSender.sendHeadImageRequest(2, p.getHeadImgId());
			MessageSender.sendLevelIconRequest(9, p.getJiFenLevel());
			MessageSender.sendRequestInfo(p.getId(),
					11, MainActivity.gameId,
					MainActivity.playTypeID);
			LogUitl.i(TAG, "request HeadImage " + p.getNickName() + ":"
					+ p.getHeadImgId());
		}

		mainActivity.resumeGame();
		mainActivity.mPokerManager.resetPokers();

		mainActivity.mManManager.startGame(true);
		mainActivity.setBottomBarCash(WaWaSystem.sysUser.getIntValue(58));
		mainActivity.setBottomBarGameCount(GameManager.getInstance().getGameContext().getPlayedNum4Award(), GameManager.getInstance().getGameContext().getTaskNum4Award());

		Player[] players2 = mGameContext.getPlayers();
		for (Player p : players2) {
			if (p.isForbidTalk()) {
				handleForbidSpeadk(p.getId());
			}
		}
		initScrollMultiple();
	
	}catch(Exception e){
		e.printStackTrace();
	}
	}
	
}
