/*
 * Drives the client side of one round of a card game variant from server callbacks: the JiaoPai
 * and QiangDiZhu phases, ming pai, and each played hand, while the self* methods send the local
 * player's choices through MessageSender. Every handler updates the shared LaiziGameContext first
 * and then the action list, clock, animations and sounds; seat 0 is treated as the local player
 * throughout. During play, handleTurnPoker records the played cards and the current type and big
 * poker. When the local user is next, it either plays, passes, or opens the action list and calls
 * checkSelfCanTurnPoker. That method keeps the LaiziPokerAnalyze replacement readings that
 * isCanTurnOut accepts, and selfTurnOut later sends the prepared hand with its choose and replace
 * lists aligned by sendTurnOutPokerHasBinded.
 */
package com.obreno.wawapak.game.lord.logic.impl;

import android.os.Message;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.PokerSoundController;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.ai.common.LaiziPokerSearch;
import com.obreno.wawapak.game.lord.ai.common.PokerSearch;
import com.obreno.wawapak.game.lord.ai.common.PokerTable;
import com.obreno.wawapak.game.lord.ai.common.PokerTableUtil;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.model.PokerHand;
import com.obreno.wawapak.game.lord.rule.LaiziPokerAnalyze;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * GameManager subclass whose constructor places one LaiziGameContext in both its own field and the
 * inherited one, so base-class methods and this class read and write the same state object.
 */
public class LaiziGameManager extends GameManager {
    private final static String TAG = "LaiziGameManager";

    /**
     * Typed reference to the same context object the superclass holds, giving direct access to the
     * setters this class uses, such as setTypeList, setBigPokers and setSiteTransfer.
     */
    private LaiziGameContext mGameContext = null;

    public LaiziGameManager(){
        mGameContext = new LaiziGameContext();
        mGameContext.setLordType(4);
        // The superclass field must point at the same object; otherwise inherited logic would see
        // a different, unconfigured context.
        super.mGameContext = mGameContext;
    }


    @Override
    public void handleJiaoPai(int currUserId, int isSelectCall, int nextUserId, List<Poker> remainedPokers) {
        mGameContext.setQiangDiZhuOver(false);
        mainActivity.mActionListManager.clear();
        // A pending site transfer is cleared as soon as any call result arrives, so an earlier
        // transfer does not outlive the first response.
        if (mGameContext.getSiteTransfer() != -1) {
            mGameContext.setSiteTransfer(-1);
        }
        int currSite = mGameContext.getPlayerIndex(currUserId);
        int nextSite = mGameContext.getPlayerIndex(nextUserId);
        mainActivity.clock.changePosition(nextSite);
        // Only isSelectCall == 1 yields true; every other value, including 0, yields false.
        boolean buJiao = (isSelectCall == 1 ? true : false);
        if (buJiao) {
            mainActivity.mAnimalManager.showActionResultText(currSite, 0);
            // bujiaoCount is an inherited counter. A value-1 result resets it to 0 and any other
            // result adds one, so it counts consecutive non-1 results.
            bujiaoCount = 0;
        } else {
            bujiaoCount++;
            mainActivity.mAnimalManager.showActionResultText(currSite, 1);
        }
        mGameContext.setIsJiaoPai(currSite, buJiao);
        mGameContext.setTurnOrder(currSite);
        mGameContext.setCallScoreTimes(mGameContext.getCallScoreTimes() + 1);
        // Only the latest result decides isHadJiaoPai, and that flag chooses between the list 1
        // and list 0 prompts below.
        mGameContext.setHadJiaoPai(buJiao);
        // This path never distributes bottom cards: a non-empty remaining list throws. The cards
        // reach a hand only through handleQiangDiZhu when it reports the phase as over.
        if (remainedPokers != null && remainedPokers.size() > 0) {
            throw new RuntimeException("pu tong cai fu fang  no qiang di zhu");
        }
        if (nextSite == 0) {
            mGameContext.setIsSelfChoosing(true);
            if (mGameContext.isHadJiaoPai()) {
                mainActivity.mActionListManager.showActionList(1);
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),
                        mainActivity.getString(R.string.you), mainActivity.getString(R.string.qiangdizhu)},
                        GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), true);
            } else {
                mainActivity.mActionListManager.showActionList(0);
                // After two consecutive non-1 results (counter 2), item 1 of list 0 is disabled
                // for the local player.
                if(bujiaoCount>=2){
                    mainActivity.mActionListManager.closeItemClick(new int[]{1});
                }
                mainActivity.mAnimalManager.showUserWaitInfo(
                        new String[]{
                                mainActivity.getString(R.string.wait),
                                mainActivity.getString(R.string.you),
                                mainActivity.getString(R.string.jiaodizhu)
                        },
                        GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), true);
            }
        } else {
            if (mGameContext.isHadJiaoPai()) {
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),
                        mGameContext.getPlayers()[nextSite].getNickName(), mainActivity.getString(R.string.qiangdizhu)},
                        GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), false);
            } else {
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),
                        mGameContext.getPlayers()[nextSite].getNickName(), mainActivity.getString(R.string.jiaodizhu)},
                        GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), false);
            }
        }
        SoundManager.playCallScoreSound(isSelectCall, SoundManager.SOUND_TYPE_JIAODIZHU);
    }

    @Override
    public void handleQiangDiZhu(int currUserId, int isSelectCall, int isQiangDiZhuOver, int nextUserId,
                                 List<Poker> remainedPokers) {
        mainActivity.mActionListManager.clear();
        // The status is forced into QIANG_DI_ZHU even when the first message of this phase skipped
        // handleJiaoPai's status handling.
        if (mGameContext.getGameStatus() != GameStatus.QIANG_DI_ZHU) {
            mGameContext.setGameStatus(GameStatus.QIANG_DI_ZHU);
        }
        int currSite = mGameContext.getPlayerIndex(currUserId);
        int nextSite = mGameContext.getPlayerIndex(nextUserId);
        mainActivity.mAnimalManager.clearActionAllResultObject();
        // A value of 1 is stored as true both on the player object and in the per-seat array that
        // the counting loop below reads.
        boolean buQiang = (isSelectCall == 1 ? true : false);
        mGameContext.getPlayerById(currUserId).setQiangdizhu(buQiang);
        mGameContext.setIsQiangDiZhu(currSite, buQiang);
        mGameContext.setTurnOrder(currSite);
        mainActivity.clock.changePosition(nextSite);
        if (isQiangDiZhuOver == 0) {
            mGameContext.setQiangDiZhuOver(false);
            if (nextSite == 0) {
                mGameContext.setIsSelfChoosing(true);
                if (mGameContext.isHadJiaoPai()) {
                    mainActivity.mActionListManager.showActionList(1);
                    mainActivity.mAnimalManager.showUserWaitInfo(
                            new String[]{mainActivity.getString(R.string.wait),
                                    mainActivity.getString(R.string.you),
                                    mainActivity.getString(R.string.qiangdizhu)},
                            GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), true);
                } else {
                    mainActivity.mActionListManager.showActionList(0);
                    mainActivity.mAnimalManager.showUserWaitInfo(
                            new String[]{mainActivity.getString(R.string.wait),
                                    mainActivity.getString(R.string.you),
                                    mainActivity.getString(R.string.jiaodizhu)},
                            GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), true);
                }
            } else {
                if (mGameContext.isHadJiaoPai()) {
                    mainActivity.mAnimalManager.showUserWaitInfo(
                            new String[]{mainActivity.getString(R.string.wait),
                                    mGameContext.getPlayers()[nextSite].getNickName(),
                                    mainActivity.getString(R.string.qiangdizhu)},
                            GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), false);
                } else {
                    mainActivity.mAnimalManager.showUserWaitInfo(
                            new String[]{mainActivity.getString(R.string.wait),
                                    mGameContext.getPlayers()[nextSite].getNickName(),
                                    mainActivity.getString(R.string.jiaodizhu)},
                            GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), false);
                }
            }
        } else if (isQiangDiZhuOver == 1) {
            mGameContext.setGameStatus(GameStatus.HAPPY_MING_PAI);
            mGameContext.setQiangDiZhuOver(true);
            // The remaining pokers are kept as bottom pokers and appended to the winner's hand.
            // The hand is then re-sorted with DescPokerComparator, so any index-based view of the
            // hand matches the new order.
            mGameContext.setBottomPokers(remainedPokers);
            mGameContext.getPlayerPoker(nextSite).addAll(remainedPokers);
            Collections.sort(mGameContext.getPlayerPoker(nextSite),
                    new Poker.DescPokerComparator());
            mGameContext.setLordSite(nextSite);
            mGameContext.setFirstPlayer(nextSite);
            mainActivity.mManManager.showManFigure(nextUserId);
            mainActivity.mPokerManager.turnBottomPokers();
            // For the local lord, SelfMingPaiChoosing is set and action list 2 offers the ming pai
            // choice; a remote lord only gets a wait prompt.
            if (nextSite == 0) {
                mGameContext.setSelfMingPaiChoosing(true);
                mainActivity.mAnimalManager.clearActionAllResultObject();
                mainActivity.mActionListManager.showActionList(2);
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{
                        mainActivity.getString(R.string.shifou), "",
                        mainActivity.getString(R.string.mingpai)}, GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), true);
            } else {
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),
                        mGameContext.getPlayers()[nextSite].getNickName(),
                        mainActivity.getString(R.string.mingpai)}, GameManager.getInstance().getGameContext().getPlayers()[nextSite].getVipColor(), false);
            }
            mainActivity.mPokerManager.resetPokers();
            if (nextSite == 0) {
                mGameContext.setSelfMingPaiChoosing(true);
            } else {
                // For a remote lord, message 2 is posted after 1000 ms. The local lord instead
                // reaches the same message through selfMingPaiChoose when declining (600 ms) or
                // through handleMingPai after accepting.
                sysMessageHandler.sendMessageDelayed(
                        Message.obtain(sysMessageHandler, 2),
                        1000L);
            }
            // The site transfer points at the new lord; handleTurnPoker resets it to -1 when play
            // begins.
            mGameContext.setSiteTransfer(nextSite);
        }
        // A value-1 choice shows result text 2 with the local flag currSite == 0, plays the
        // QIANDIZHU animation and doubles the multiple through setScrollMultiple, so each such
        // choice doubles it once.
        if (buQiang) {
            mainActivity.mAnimalManager.showActionResultText(currSite, 2,
                    currSite == 0);
            showAnim(currSite, AnimationType.QIANDIZHU);
            setScrollMultiple();
        } else {
            mainActivity.mAnimalManager.showActionResultText(currSite, 3);
        }
        //更新抢地主次数
        int hadQiangTimes = 0;// 统计抢地主次数
        // Counts every seat whose flag is set, including the current one. For example, if seat 1
        // and then seat 2 choose 1, the count is 2 at seat 2's message and one of two ZaiQiang
        // sounds is picked at random.
        for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
            if (mGameContext.getIsQiangDiZhu(i)) {
                hadQiangTimes++;
            }
        }
        if (!buQiang) {// 不抢的音效
            SoundManager.play(SoundManager.Sound_Call_BuQiang);
        } else {// 抢的音效
            if (hadQiangTimes >= 2) {
                if (Math.random() > 0.5) {
                    SoundManager.play(SoundManager.Sound_Call_ZaiQiang);
                } else {
                    SoundManager.play(SoundManager.Sound_Call_ZaiQiang_2);
                }
            } else {// 只抢一次
                // 抢地抢的声音
                SoundManager.playCallScoreSound(isSelectCall, SoundManager.SOUND_TYPE_QIANGDIZHU);
            }
        }
    }

    @Override
    public void sendSelfJiaoPai(boolean buJiao) {
        MessageSender.sendSelfJiaoPai(buJiao);
        mGameContext.setIsSelfChoosing(false);
    }

    @Override
    public void sendSelfQiangDiZhu(boolean buQiang) {
        MessageSender.sendSelfQiangDiZhu(buQiang);
        mGameContext.setIsSelfChoosing(false);
    }

    @Override
    public void enterCallScore() {
        mGameContext.setQiangDiZhuOver(false);
        if (mGameContext.getFirstPlayer() == 0) {
            mainActivity.mActionListManager.showActionList(0);
        }
        mGameContext.setGameStatus(GameStatus.JIAO_DI_ZHU);
        mGameContext.setSiteTransfer(mGameContext.getFirstPlayer());
    }

    @Override
    public void handleMingPai(int uid) {
        LogWawa.i();
        mainActivity.mActionListManager.clear();
        mGameContext.getPlayerById(uid).setMingpai(true);
        int site = mGameContext.getPlayerIndex(uid);
        mGameContext.setMingPaiPlayer(site);
        mainActivity.mAnimalManager.showActionResultText(site, 4, site == 0);
        if (site == 0) {
            sysMessageHandler.sendMessageDelayed(
                    Message.obtain(sysMessageHandler, 2),
                    1000L);
        }
        // 播放动画
        showAnim(site, AnimationType.X2);
        // 播放明牌声音效果
        if (Math.random() > 0.5) {
            SoundManager.play(SoundManager.Sound_Call_MingPai);
        } else {
            SoundManager.play(SoundManager.Sound_Call_MingPai_2);
        }
        setScrollMultiple();
        mainActivity.openMingPaiIcon();
    }

    @Override
    public void selfMingPaiChoose(boolean selfMing) {
        mGameContext.setSelfMingPaiChoosing(false);
        if(!selfMing){
            MessageSender.sendSelfNoMingPai();
            mGameContext.setSelfMingChoose(0);
            sysMessageHandler.sendMessageDelayed(
                    Message.obtain(sysMessageHandler, 2),
                    600L);
        }else {
            MessageSender.sendSelfMingPai(selfMing, PokerUtil.transformPokerToByte(mGameContext.getSelftPokers()));
            mGameContext.setSelfMingChoose(1);
        }
    }

    @Override
    public void setScrollMultiple() {
        LogWawa.i();
        int multiple = mGameContext.getTotalMultiple();
        mGameContext.setTotalMultiple(multiple * 2);
        if (MainActivity.zoneWinType == 1) {
            mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.pointBase, mGameContext.getTotalMultiple());
        } else {
            mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.fortuneBase, mGameContext.getTotalMultiple());
        }
    }

    @Override
    public void handlePrompt(List<Poker> selfPokers, List<Poker> currSingleHandReplaced, boolean mustPlay) {
        System.out.println("*****************************************handlePrompt!!!!");
        // The pop array is cleared first, so only the hint's cards end up raised.
        mGameContext.resetPokerPop();
        PokerTable table = null;
        int start = 5;
        PokerSearch manager = new LaiziPokerSearch();
        if (mustPlay || mGameContext.getCurrBiggestHandReplaced() == null
                || mGameContext.getCurrBiggestHandReplaced().size() == 0) {
            // The search order is fixed: wing 1, wing 2, three-pair links, x3 links of 2, triples,
            // pairs, singles, links of 5, then bombs of 4. Each search runs once as a test and
            // once to take element 0 of its result.
            if (manager.findLinkType_x3_Wing_1(new PokerTable(selfPokers), 1) != null) {// 飞机带单牌
                List<PokerTable> pt = manager.findLinkType_x3_Wing_1(new PokerTable(selfPokers), 1);
                table = pt.get(0);
            } else if (manager.findLinkType_x3_Wing_2(new PokerTable(selfPokers), 1) != null) {// 飞机带双牌
                List<PokerTable> pt = manager.findLinkType_x3_Wing_2(new PokerTable(selfPokers), 1);
                table = pt.get(0);
            } else if (manager.findLinkType_x2(new PokerTable(selfPokers), 3) != null) {// 连对
                List<PokerTable> pt = manager.findLinkType_x2(new PokerTable(selfPokers), 3);
                table = pt.get(0);
            } else if (manager.findLinkType_x3(new PokerTable(selfPokers), 2) != null) {// 飞机不带牌
                List<PokerTable> pt = manager.findLinkType_x3(new PokerTable(selfPokers), 2);
                table = pt.get(0);
            } else if (manager.find_1x3(new PokerTable(selfPokers)) != null) {// 三张牌
                List<PokerTable> pt = manager.find_1x3(new PokerTable(selfPokers));
                table = pt.get(0);
            } else if (manager.find_1x2(new PokerTable(selfPokers)) != null) {// 一对牌
                List<PokerTable> pt = manager.find_1x2(new PokerTable(selfPokers));
                table = pt.get(0);
            } else if (manager.find_1(new PokerTable(selfPokers)) != null) {
                List<PokerTable> pt = manager.find_1(new PokerTable(selfPokers));
                table = pt.get(0);
            } else if (manager.findLinkType(new PokerTable(selfPokers), start) != null) {// 顺子
                List<PokerTable> pt = manager.findLinkType(new PokerTable(selfPokers), start);
                table = pt.get(0);
            } else if (manager.findBomb(new PokerTable(selfPokers), 4) != null) {
                List<PokerTable> pt = manager.findBomb(new PokerTable(selfPokers), 4);
                table = pt.get(0);
            }
            if (table == null) {
                start = 5;
                for (int i = selfPokers.size() - 1; i >= start; i++) {
                    if (manager.findLinkType(new PokerTable(selfPokers), i) != null) {// 顺子
                    }
                    if (i % 2 == 0) {
                        if (manager.findLinkType_x2(new PokerTable(selfPokers), i / 2) != null) {// 连对
                        }
                    }
                    if (i % 3 == 0) {
                        if (manager.findLinkType_x3(new PokerTable(selfPokers), i / 3) != null) {// 飞机
                        }
                    }
                }
            }
        } else {
            // Following case: the hint must beat the replaced form of the current biggest hand,
            // using the context's current type.
            table = PokerTableUtil.getAcceptTable(selfPokers, currSingleHandReplaced,mGameContext.getCurrType());
        }
        if (table != null) {
            List<Poker> pokers = table.getList();
            Iterator<Poker> it = pokers.iterator();
            while (it.hasNext()) {
                Poker p = it.next();
                System.out.print("  " + p.getPokerNum());
            }
            System.out.println();
            List<String> pList = new ArrayList<String>(); // 提示的牌
            List<String> wList = new ArrayList<String>(); // 手中的牌
            it = pokers.iterator();
            while (it.hasNext()) {
                Poker p = it.next();
                // Pokers numbered 13 or 14 add an extra key with color 4 ahead of their own-color
                // key. Both keys are looked up in the hand, and a key with no match raises
                // nothing.
                if (p.getPokerNum() == 13 || p.getPokerNum() == 14) {
                    pList.add(p.getPokerNum() + "+" + 4);
                }
                pList.add(p.getPokerNum() + "+" + p.getPokerColor());
            }
            it = selfPokers.iterator();
            while (it.hasNext()) {
                Poker p = it.next();
                wList.add(p.getPokerNum() + "+" + p.getPokerColor());
            }
            System.out.println("self size=" + wList.size());
            // wList was built in selfPokers order, so an index found in wList is the same index in
            // pop. For example, two equal keys at indexes 3 and 4 raise 3 for the first key and 4
            // for the second.
            boolean[] pop = mGameContext.getPokerPop();
            Iterator<String> cmdIt = pList.iterator();
            while (cmdIt.hasNext()) {
                String cmd = cmdIt.next();
                // Keys are "num+color", looked up in hand order so pop indexes line up with
                // selfPokers. If a slot is already popped, the next unpopped slot with the same key is taken.
                int found = wList.indexOf(cmd);
                if (found > -1) {
                    while (found < wList.size() && (pop[found] || !cmd.equals(wList.get(found)))) {
                        found++;
                    }
                    if (found < wList.size()) {
                        pop[found] = true;
                    }
                }
                System.out.println("found=" + found);
            }
            // The selection is re-evaluated before the hint is drawn, so the play button state
            // matches the raised cards.
            checkSelfCanTurnPoker();
            mainActivity.mPokerManager.promptTurnPokers(mGameContext.getPokerPop());
        } else {
            selfNotTurnOut();
        }
    }

    /**
     * Applies one played or passed hand from the server. nextPlayerUserSite is a user id: it goes
     * through getPlayerIndex and is compared with getSelfUserId. The method updates the hands, the
     * current type and big poker, and the turned-card display. It then decides the local player's
     * next step, arms a 5-second auto-pass when nothing can beat the current hand, and plays the
     * sounds. Any exception is only printed.
     */
    public void handleTurnPoker(int currUserId, byte[] turnedPokers, byte[] replacedBiggest, int nextPlayerUserSite,
                                byte currType, byte currPoker) {

    	try {
	   		// Each processed turn bumps the turned-out id. The delayed auto-pass below compares
	   		// against it, so a timer from an older turn does nothing.
	   		mGameContext.increaseTurnedOutId();

	   		int turnedPokersType = currType;//本手牌型
	   		int toBigPoker = 0;//本手大牌

	        mainActivity.mAnimalManager.removeNoBiggerTip();
	        mainActivity.mAnimalManager.closeHopper();
	        mainActivity.mAnimalManager.clearActionAllResultObject();
	        mainActivity.mPokerManager.removeTurnedPokers(mGameContext.getPlayerIndex(nextPlayerUserSite));
	        mainActivity.mManManager.setCurrentPlaySite(mGameContext.getPlayerIndex(nextPlayerUserSite));
	        if (mGameContext.getGameStatus() != GameStatus.PLAYING_POKER) {
	            enterPlayingPoker();
	        }
	
	        LogWawa.e("###Laizi nextPlayerUserSite = " + mGameContext.getPlayerIndex(nextPlayerUserSite) + " type="
	                + turnedPokersType + " bigPoker =" + currPoker);
	        //记录下个出牌用户
	        mGameContext.setNextSite(mGameContext.getPlayerIndex(nextPlayerUserSite));
	
	        List<Poker> currReplaceds;
	        // A replaced list whose first byte is 0 counts as absent. selfNotTurnOut sends exactly
	        // a single 0x00 byte for a pass, so passes land in the empty-list branch.
	        if (replacedBiggest != null && replacedBiggest.length > 0 && (replacedBiggest[0] != 0)) {
	            currReplaceds = PokerUtil.transformByteToPoker(replacedBiggest);
	        } else {
	            currReplaceds = new ArrayList<Poker>();
	        }
	        
	        LogUitl.i(TAG, "last replaced biggest = "+currReplaceds.toString());
	        
	        if (mGameContext.getSiteTransfer() != -1) {
	            mGameContext.setSiteTransfer(-1);
	        }
	        int currSite = mGameContext.getPlayerIndex(currUserId);
	        // An unknown user id only triggers a log of all seat ids.
	        if (currSite == -1) {
	            LogUitl.e(TAG, "currUserId=" + currUserId);
	            for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
	                LogUitl.e(TAG, i + "=" + mGameContext.getPlayers()[i].getId());
	            }
	        } else {
	            if (currSite == 0)
	            {
	                 mainActivity.mActionListManager.clear();
	            }
	        }
	
	        List<Poker> turnedList;
	        // A null byte array means a pass. The last-turned user id is left unchanged, so the
	        // hand to beat still belongs to the player who last played.
	        if (turnedPokers == null) { // 不出牌的情况
	            mainActivity.mAnimalManager.showActionResultText(currSite, 7);
	            turnedList = new ArrayList<Poker>();
	        } else {
	            LogUitl.i(TAG, "ready to transform bigPoker.");
	            mGameContext.setLastTurnedUserID(currUserId);
	            turnedList = PokerUtil.transformByteToPoker(turnedPokers);
	            LogWawa.i("turnedPokers:"+turnedList);
	            
	            // A positive currPoker means the server supplied both the type and the big poker;
	            // they are stored directly.
	            if (currPoker > 0) {
	                mGameContext.setCurrType(turnedPokersType);
	                List<Poker> list = PokerUtil.transformByteToPoker(new byte[]{currPoker});
	                mGameContext.setCurrBigPoker(list.get(0));
	                LogUitl.i(TAG, "HandleTurnPoker() bigPoker transform result:bigPoker="+ mGameContext.getCurrBigPoker().toString());
	            }
	            // Without a server type or big poker, the type is derived locally: the replaced
	            // list is analyzed if present, otherwise the turned list. The first type and big
	            // poker are taken. The static getters read results that depend on the analyze
	            // calls just before them, so that order must stay.
	            if ((turnedPokersType <= 0) || (currPoker <= 0))
	            {
	    	        if (turnedList != null && turnedList.size() > 0) {
	    	            if (currReplaceds != null && currReplaceds.size() > 0) {
	    	                new LaiziPokerAnalyze(currReplaceds);
	    	                LaiziPokerAnalyze.getReplaceList(currReplaceds);
	    	                if (LaiziPokerAnalyze.getTypeList() != null && LaiziPokerAnalyze.getTypeList().size() > 0) {
	    	                    turnedPokersType = LaiziPokerAnalyze.getTypeList().get(0);
	    	                    mGameContext.setCurrBigPoker(LaiziPokerAnalyze.getBigPokerList().get(0));
	    	                    mGameContext.setCurrType(turnedPokersType);
	    	                }
	    	            } else {
	    	                new LaiziPokerAnalyze(turnedList);
	    	                LaiziPokerAnalyze.getReplaceList(turnedList);
	    	                if (LaiziPokerAnalyze.getTypeList() != null && LaiziPokerAnalyze.getTypeList().size() > 0) {
	    	                    turnedPokersType = LaiziPokerAnalyze.getTypeList().get(0);
	    	                    mGameContext.setCurrBigPoker(LaiziPokerAnalyze.getBigPokerList().get(0));
	    	                    mGameContext.setCurrType(turnedPokersType);
	    	                }
	    	            }
	    	        }
	            }
	
	            if (mGameContext.getCurrBigPoker() != null) {
	                toBigPoker = mGameContext.getCurrBigPoker().getPokerNum();
	            }
	
	            String info = "";
	            for (Poker p : turnedList) {
	                info += "--num" + p.getPokerNum() + " color" + p.getPokerColor();
	            }
	            LogUitl.i(TAG, info);
	
	            // Turned pokers are removed from the seat's hand by equals; a card missing from
	            // the hand is skipped.
	            List<Poker> selfPoker = mGameContext.getPlayerPoker(currSite);
	            for (Poker p : turnedList) {
	                if (selfPoker.contains(p)) {
	                    selfPoker.remove(p);
	                }
	            }
	
	            // The lord's first play size is stored only once, while it is still 0.
	            if (currSite == mGameContext.getLordSite()) {
	                if (mGameContext.getFirstLordPlayCardNum() == 0) {
	                    mGameContext.setFirstLordPlayCardNum(turnedList.size());
	                }
	            }
	        }
	
	        mGameContext.setCanclePrompt(false);
	
	        // 记录出过的牌
	        mGameContext.setTurnedPoker(currSite, turnedList);
	        mGameContext.setTurnReplaceds(currSite, currReplaceds);
	        mGameContext.setTurnOrder(currSite);
	        // The played cards, the replaced list and the turn order are recorded before turnOut
	        // redraws the seat.
	        mGameContext.addHadTurnedPoker(turnedList);
	        mainActivity.mPokerManager.turnOut(currSite);
	        try {
	            // Case 1: the local player played last (everyone else passed) and holds one card.
	            // Index 0 is raised and played at once, using element 0 of the type and big poker
	            // lists that checkSelfCanTurnPoker just stored. Choose and replace both use the
	            // same selection.
	            if (nextPlayerUserSite == mGameContext.getSelfUserId()) {
	                System.out.println("nextPlayUserID = ME");
		            if((mGameContext.getLastTurnedUserID() == mGameContext.getSelfUserId())&&(mGameContext.getSelftPokers().size() == 1))
		            {
		                mGameContext.getPokerPop()[0] = true;
		                checkSelfCanTurnPoker();
		                List<Integer> typeList = null;
		                if(GameManager.getInstance().getGameContext() instanceof LaiziGameContext)
		                {
		                    typeList = ((LaiziGameContext) GameManager.getInstance().getGameContext()).getTypeList();
		                }
		                List<Poker> bigPokerList = null;
		                if(GameManager.getInstance().getGameContext() instanceof LaiziGameContext)
		                {
		                    bigPokerList = ((LaiziGameContext) GameManager.getInstance().getGameContext()).getBigPokers();
		                }
		                PokerHand hand = new PokerHand();
		                hand.big = bigPokerList.get(0);
		                hand.type = typeList.get(0);
		                hand.choose = GameManager.getInstance().getGameContext().getSelfChoosedPoker();
		                hand.replace = GameManager.getInstance().getGameContext().getSelfChoosedPoker();
		                GameManager.getInstance().getGameContext().setPrepareToTurnOut(hand);
		                selfTurnOut();
		            }else if((mGameContext.getCurrType()==14)&&(mGameContext.getLastTurnedUserID() != mGameContext.getSelfUserId()))
		            {
		                selfNotTurnOut();
		            }else if((mGameContext.getLastTurnedUserID() != mGameContext.getSelfUserId())&&(mGameContext.getCurrBiggestHandReplaced() != null)&&(mGameContext.getCurrBiggestHandReplaced().size()>1)&&(mGameContext.getSelftPokers().size() == 1))
		            {
		                selfNotTurnOut();
		            } else{
	                    LogUitl.e(TAG, "next is my turn!>>>>>>>>>");
	                    mGameContext.setIsSelfChoosing(true);
	                    //ready for prepare handle(notify to display tip)
	                    checkSelfCanTurnPoker();
	                    mainActivity.mActionListManager.showActionList(3);

	                    List<Poker> selfPokers = mGameContext.getSelftPokers();
	                    List<Poker> currBiggestHandReplaced = mGameContext.getCurrBiggestHandReplaced();
	                    if (currBiggestHandReplaced != null && currBiggestHandReplaced.size() > 0) {

	                        PokerTable accept = PokerTableUtil.getAcceptTable(selfPokers, currBiggestHandReplaced,mGameContext.getCurrType());// 用自己最小的牌压的情况
	                        if (accept == null && mGameContext.getLastTurnedUserID() != mGameContext.getSelfUserId()) {
	                            if (mGameContext.getLastTurnedUserID() != mGameContext.getSelfUserId()) {
	                                mGameContext.setIsNoPokerCanTurnOut(true);
	                                mainActivity.mAnimalManager.showNoBiggerTip();
	                            }
	                        } else {
	                            mGameContext.setIsNoPokerCanTurnOut(false);
	                        }
	                    } else {
	                        mGameContext.setIsNoPokerCanTurnOut(false);
	                    }
	                }
	            }
	            // Once the server has echoed the local player's own play, the raised-card state is
	            // cleared so the next selection starts empty.
	            if (currUserId == mGameContext.getSelfUserId()) {
	                // 如果当前操作的用户是自己的话，在服务器返回结果后清空牌的选择
	                mGameContext.resetPokerPop();
	            }
	        } catch (Exception e) {
	            LogWawa.e(e);
	        }
	        mainActivity.clock.changePosition(mGameContext.getPlayerIndex(nextPlayerUserSite)); // 指示时针转动
	        // With no possible reply, the clock is set to 5000 ms and a runnable captures the
	        // current turned-out id. After 5 s it passes only if the player is still choosing, no
	        // newer turn has arrived and the game is not over.
	        if (nextPlayerUserSite == mGameContext.getSelfUserId() && mGameContext.isNoPokerCanTurnOut()) {
	            mainActivity.clock.setTime(5000);
	            mainActivity.mHandler.postDelayed(new Runnable() {
	                int id = mGameContext.getTurnedOutId();

	                @Override
	                public void run() {
	                    if (mGameContext.isSelfChoosing() && id == mGameContext.getTurnedOutId() && !mGameContext.isGameOver()) {
	                        selfNotTurnOut();
	                    }
	                }
	            }, 5000L);
	        }
	
	        showPokerTypeAnim(turnedList);
	        if (turnedList != null && turnedList.size() != 0) {
	            SoundManager.play(SoundManager.Sound_Play_Chu);
	        }
	        // 手机震动(炸弹)
	        if (turnedPokersType == 4 || turnedPokersType == 5
	                || turnedPokersType == 6 || turnedPokersType == 14) {
	            GameHelp.vibrator();
	        }
	
	        // The remaining-card report fires when the seat is left with 1 or 2 cards and
	        // hadReportRemainPoker is false for it. It then marks the seat, so the report is
	        // guarded by that marker rather than repeated every turn.
	        if (mGameContext.getPlayerPoker(currSite).size() == 1 && !mGameContext.hadReportRemainPoker(currSite)) {
	            // *++++++++++报1的音效_start+++++++++
	            if (turnedList != null && turnedList.size() > 0) {
	                if (mGameContext.isPlayerFirstTurnPoker(currSite) || turnedPokersType == 4
	                        || turnedPokersType == 5 || turnedPokersType == 6
	                        || turnedPokersType == 14) {
	                    SoundManager.play(PokerSoundController.getSoundType(turnedPokersType, toBigPoker,
	                            turnedList.size(), true));
	                }
	            }
	
	            if (Math.random() > 0.5) {
	                SoundManager.play(SoundManager.Sound_Play_Bao1);
	            } else {
	                SoundManager.play(SoundManager.Sound_Play_Bao1_3);
	            }
	            mGameContext.markHadReportRemainPoker(currSite);
	        } else if (mGameContext.getPlayerPoker(currSite).size() == 2
	                && !mGameContext.hadReportRemainPoker(currSite)) {
	            if (turnedList != null && turnedList.size() > 0) {
	                if (mGameContext.isPlayerFirstTurnPoker(currSite) || turnedPokersType == 4
	                        || turnedPokersType == 5 || turnedPokersType == 6
	                        || turnedPokersType == 14) {
	                    SoundManager.play(PokerSoundController.getSoundType(turnedPokersType, toBigPoker,
	                            turnedList.size(), true));
	                }
	            }
	            SoundManager.play(SoundManager.Sound_Play_Bao2);
	            mGameContext.markHadReportRemainPoker(currSite);
	        } else {
	            // ++++++++++报1的音效_end+++++++++
	            // ++++++++++出牌时的音效_start+++++++++
	            // 单张王的声音
	            if (turnedList.size() == 1 && turnedList.get(0).getPokerNum() == 13) {
	                SoundManager.play(SoundManager.Sound_Play_XiaoWang);
	            } else if (turnedList.size() == 1 && turnedList.get(0).getPokerNum() == 14) {
	                SoundManager.play(SoundManager.Sound_Play_DaWang);
	            } else if (turnedList != null && turnedList.size() > 0) {
	
	                // 正常出牌的声音
	                boolean mustPlay = mGameContext.isPlayerFirstTurnPoker(currSite);
	                if (mustPlay || turnedPokersType == 4 || turnedPokersType == 5
	                        || turnedPokersType == 6 || turnedPokersType == 14) {
	                    SoundManager.play(PokerSoundController.getSoundType(turnedPokersType, toBigPoker,
	                            turnedList.size(), true));
	                } else {
	                    SoundManager.play(PokerSoundController.getSoundType(turnedPokersType, toBigPoker,
	                            turnedList.size(), false));
	                }
	            } else {
	                SoundManager.playBuChuSound();
	            }
	
	            // ++++++++++出牌时的音效_end+++++++++
	        }
	        // Seats are taken in play order after the current one. The first following seat with
	        // an empty hand has its shown cards cleared; the second is checked only when the first
	        // is empty but had nothing shown.
	        int next1Player = LordKnowledge.getNextPlayerIndex(currSite, false);
	        int next2Player = LordKnowledge.getNextPlayerIndex(next1Player, false);
	        // 已出完牌的玩家清空其出过的牌
	        if (mGameContext.getPlayerPoker(next1Player).size() == 0) {
	            if (mGameContext.getTurnedPoker(next1Player).size() > 0) {
	                mGameContext.setTurnedPoker(next1Player, new ArrayList<Poker>());
	            } else if (mGameContext.getPlayerPoker(next2Player).size() == 0) {
	                if (mGameContext.getTurnedPoker(next2Player).size() > 0) {
	                    mGameContext.setTurnedPoker(next2Player, new ArrayList<Poker>());
	                }
	            }
	        }
	        // Counts replaced cards that differ from the played ones; toFindChanged also marks
	        // those cards' extra value as a side effect.
	        int nums = toFindChanged(turnedList,currReplaceds);
	        LogUitl.i(TAG,"CHANGED COUNT = "+nums);
	        System.out.println("Handle Turn finished!");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

    }

    /**
     * 不出牌
     */
    @Override
    public void selfNotTurnOut() {
        // Sends a pass unless the local player must lead (isSelfFirstTurnPoker). Both lists are a
        // single 0x00 byte with type 0 and big 0x00, which handleTurnPoker reads as no replaced
        // hand.
        mGameContext.setChooseList(new ArrayList<List<Poker>>());
        LogWawa.i("mGameContext.isSelfFirstTurnPoker()=" + mGameContext.isSelfFirstTurnPoker() + " !mGameContext.isSelfChoosing()="
                + !mGameContext.isSelfChoosing());
        if (!mGameContext.isSelfFirstTurnPoker()) {
            showHopperAnimation();
            LogWawa.i();
            mainActivity.mActionListManager.clear();
            LogWawa.i();
            MessageSender.sendTurnOutPoker(new byte[]{0x00}, new byte[]{0x00}, 0, 0x00);
            mGameContext.setNeedChoose(false);
            LogWawa.i();
            mGameContext.setIsSelfChoosing(false);
            LogWawa.i();
        }
    }

    /**
     * 出牌
     */
    @Override
    public void selfTurnOut() {
        // Plays the hand prepared in the context, either from the selection flow or from
        // handleTurnPoker's one-card shortcut. It stops only when the selection is not playable.
        // The message itself is skipped when the replace list is empty, but the choosing flags are
        // cleared either way.
        System.out.println("self Turn Out.");
        if (!mGameContext.isSelfCanTurnPoker()) {
            return;
        }

        // 展示挫手的动画
        showHopperAnimation();
        mainActivity.mActionListManager.clear();

        List<Poker> selfChoosedPoker = mGameContext.getPrepareToTurnOut().choose;
        List<Poker> replacedPokers = mGameContext.getPrepareToTurnOut().replace;
        LogWawa.i("replacedPokers:"+replacedPokers);
        
        // The type and big poker come from the same prepared hand as the lists, so all four parts
        // sent describe one reading.
        sendTurnOutPokerHasBinded(replacedPokers, selfChoosedPoker, mGameContext.getPrepareToTurnOut().type, mGameContext.getPrepareToTurnOut().big);
        
        mGameContext.setNeedChoose(false);
        mGameContext.setIsSelfChoosing(false);
        // 清空选择的循环数据
        mGameContext.setChooseList(new ArrayList<List<Poker>>());
        LogWawa.i("self poker = " + selfChoosedPoker.toString() + " replaced poker = " + replacedPokers.toString());
        String info = "";
        for (Poker p : replacedPokers) {
            info += p.getPokerNum() + " col=" + p.getPokerColor() + "  ";
            LogWawa.i(info);
            info = "";
        }
        LogWawa.i("  |replaced list end");
    }

    /**
	 * 用replacePokers绑定选择的牌后发送出牌消息，没有替换牌时不发送
	 */
	private void sendTurnOutPokerHasBinded(List<Poker> replacedPokers1, List<Poker> selfChoosedPoker1, int type,
			Poker bigPoker) {
		LogWawa.i(" #selfChoosedPoker1:" + selfChoosedPoker1 + "#replacedPokers1:" + replacedPokers1);
		if (replacedPokers1 == null || replacedPokers1.size() == 0) {
			return;
		}

		// Lists of different lengths cannot pair one to one, so the raised cards are re-checked
		// and the selection re-read before aligning.
		if (selfChoosedPoker1.size() != replacedPokers1.size()) {
			mainActivity.mPokerManager.retryCheckUpPokers();
			selfChoosedPoker1 = mGameContext.getSelfChoosedPoker();
		}

		// Copies are made so the prepared hand's own lists are not reordered in place.
		List<Poker> replacedPokers = new ArrayList<Poker>();
		replacedPokers.addAll(replacedPokers1);
		List<Poker> selfChoosedPoker = new ArrayList<Poker>();
		selfChoosedPoker.addAll(selfChoosedPoker1);

		List<Poker> tempReplace = new ArrayList<Poker>();
		List<Poker> tempChoose = new ArrayList<Poker>();
		List<Poker> unMatch = new ArrayList<Poker>();
		List<Poker> unMatchChoose = new ArrayList<Poker>();

		for (Poker r : replacedPokers) {
			boolean isMatch = false;
			for (Poker c : selfChoosedPoker) {
				if (r.equals(c)) {
					if (!tempChoose.contains(c)) {
						tempChoose.add(c);
					}
					if (!tempReplace.contains(r)) {
						tempReplace.add(r);
					}
					// Removing from the list being iterated is followed at once by break, so that
					// iterator is never advanced again after the change.
					selfChoosedPoker.remove(c);
					isMatch = true;
					break;
				}
			}
			if (!isMatch) {
				unMatch.add(r);
			}
		}
		unMatchChoose.addAll(selfChoosedPoker);
		selfChoosedPoker.clear();
		selfChoosedPoker.addAll(tempChoose);
		selfChoosedPoker.addAll(unMatchChoose);
		replacedPokers.clear();
		replacedPokers.addAll(tempReplace);
		replacedPokers.addAll(unMatch);

		LogWawa.i("selfChoosedPoker:" + selfChoosedPoker + " replacedPokers:" + replacedPokers);
		List<Poker> bigPokerList = new ArrayList<Poker>();
		// Only the first byte of the encoded big poker is sent.
		bigPokerList.add(bigPoker);
		MessageSender.sendTurnOutPoker(PokerUtil.transformPokerToByte(selfChoosedPoker),
				PokerUtil.transformPokerToByte(replacedPokers), type, PokerUtil.transformPokerToByte(bigPokerList)[0]);
	}

	/**
	 * 检查自己能否出牌
	 */
	@Override
	public void checkSelfCanTurnPoker() {
		// Re-evaluates the current selection and stores whether it can be played, together with
		// every LaiziPokerAnalyze reading (list, type, big poker) that is allowed. needChoose is
		// set when more than one reading is kept, so the player must pick one.
		System.out.println("to checkSelfCanTurnPoker ");
		mGameContext.setNeedChoose(false);
		mGameContext.setChooseList(new ArrayList<List<Poker>>());
		mGameContext.setCurrentPage(0);

		List<Poker> pokers = mGameContext.getSelfChoosedPoker();
		// The analyzer must be built before the static getters are read, because they return the
		// results for the pokers passed here.
		PokerAnalyze currTurnPokers = getPokerAnalyzeInstance(pokers);
		List<List<Poker>> replacedList = LaiziPokerAnalyze.getReplaceList(pokers);
		List<Integer> replacedType = LaiziPokerAnalyze.getTypeList();
		List<Poker> replacedBigPokers = LaiziPokerAnalyze.getBigPokerList();
		LogWawa.i("currTurnPokers"+currTurnPokers+"replacedList"+replacedList+"replacedType"+replacedType+"replacedBigPokers"+replacedBigPokers);
		LogWawa.i("pokers:" + pokers + "   currTurnPokers.isRightful():" + currTurnPokers.isRightful());
		// An empty, null or illegal selection goes to the else branch and is marked unplayable.
		if (!(pokers == null || pokers.size() == 0 || !currTurnPokers.isRightful())) {
			List<Poker> lastBiggest = mGameContext.getCurrBiggestHandReplaced();
			
			if (lastBiggest != null) {
				System.out.println("lastBiggedt = " + lastBiggest.toString());
			} else {
				System.out.println("last = null");
			}
			
			boolean selfCanTurnPoker = false;
			int lastType = mGameContext.getCurrType();
			Poker lastBigPoker = mGameContext.getCurrBigPoker();

			// 这里重新以赖子的方式处理是否合法
			if (currTurnPokers.isRightful()) {
				{
					if (replacedList == null) {
						System.out.println("start debug: replacedList=null");
					} else {
						System.out.println("replacedList !=null and size=" + replacedList.size());
					}

					if (replacedList != null) {
						int len = replacedList.size();
						System.out.println("clist size = " + len);
						for (List<Poker> list : replacedList) {
							String info = "";
							for (Poker p : list) {
								info += " " + p.getPokerNum() + "_" + p.getPokerColor();
							}
							System.out.println(info + "||list end. type = " + currTurnPokers.getType());
						}
					}
					LogUitl.i(TAG, "end debug: replacedType=" + replacedType.toString());
					List<List<Poker>> rList = new ArrayList<List<Poker>>();
					List<Integer> typeList = new ArrayList<Integer>();
					List<Poker> bigPokerList = new ArrayList<Poker>();
					
					// Following another player's hand: each reading is tested against it. When the
					// last type is 5, every test runs with isChanged, which isCanTurnOut receives
					// as isSoftBomb.
					if ((lastBiggest != null) && (lastBiggest.size()!=0) && (mGameContext.getLastTurnedUserID()!=mGameContext.getSelfUserId())) {
						if (replacedList != null && replacedList.size()>0) {//赖子和大小
							LogUitl.i(TAG,"ReplacedList !=null, to find bigger. LastBigPoker="+lastBigPoker.toString()+" lastType="+lastType);
							boolean isChanged = false;
							if (lastType == 5) {
								isChanged = true;
							}
							for (int i = 0; i < replacedList.size(); i++) {
								System.out.println("list = " + replacedList.get(i).toString());
								LogUitl.i(TAG, "replacedList.size="+replacedList.size()+
										" replacedType.size="+replacedType.size()+
										" replacedBigPokers.size="+replacedBigPokers.size());
								int currType = replacedType.get(i);
								LogUitl.i(TAG, "checkSelfCanTurnPoker() :try type="+currType);
								Poker currBigPoker = replacedBigPokers.get(i);
								LogUitl.i(TAG, "checkSelfCanTurnPoker() :try bigPoker="+currBigPoker.toString());
								boolean flag = isCanTurnOut(lastType, lastBigPoker, lastBiggest.size(), currType, currBigPoker, replacedList.get(i).size(),isChanged);
								if(flag) {
									rList.add(replacedList.get(i));
									typeList.add(currType);
									bigPokerList.add(currBigPoker);
									System.out.println("Iterate to check list:"+replacedList.get(i).toString()
											+" Type="+String.valueOf(replacedType.get(i))+" can be turned out");
								}
								selfCanTurnPoker = selfCanTurnPoker || flag ;
							}
						}
					} else {
						 if (replacedList != null && replacedList.size()>0) {
							 rList.addAll(replacedList);
							 typeList.addAll(replacedType);
							 bigPokerList.addAll(replacedBigPokers);
						 }
						selfCanTurnPoker = currTurnPokers.isRightful();
					}
					int len = rList.size();
					// The lists are stored only when non-empty. For example, two readings that
					// both beat the standing hand leave len 2, so needChoose becomes true.
					if (len > 0) {
						System.out.println("rList's size>0");
						LogWawa.i("rList:"+rList);
						LogWawa.i("typeList:"+typeList);
						LogWawa.i("bigPokerList:"+bigPokerList);
						mGameContext.setChooseList(rList);
						mGameContext.setTypeList(typeList);
						mGameContext.setBigPokers(bigPokerList);
					}
					if (len > 1) {
						System.out.println("rList's size>1");
						mGameContext.setNeedChoose(true);
					}
				}
			}
			mGameContext.setSelfCanTurnPoker(selfCanTurnPoker);
			mGameContext.setCurrentPage(0);
		} else {
			// Unplayable path: the flag is cleared and the selection is logged.
			if (pokers == null) {
				System.out.println("selfCHoosePokers = null");
			} else if (pokers.size() == 0) {
				System.out.println("selfCHoosePokers.size==0");
			}
			mGameContext.setSelfCanTurnPoker(false);
			System.out.println("Before comparation rightful is false.");
			String info = "";
			for (Poker p : pokers) {
				info += " " + p.getPokerNum();
			}
			System.out.println(info + "  ||list end");
			System.out.println("before replace analyze type = " + currTurnPokers.getType());
		}
	}

    /**
     * Decides whether a reply beats the standing hand. Nothing beats lastType 14. Otherwise, types
     * 14 and 6 always win. Type 4 or 16+ wins over any lastType below 16 other than 4 and 5, and
     * also whenever isSoftBomb is true. Type 5 wins over the same set. Among types 16+, the higher
     * type wins. Example: last 2, current 4 gives true; last 17, current 16 gives false unless the
     * same-type comparison applies.
     */
    public boolean isCanTurnOut(int lastType, Poker lastBigPoker, int lastLength, int currType, Poker currBigPoker,
                                 int currLength,boolean isSoftBomb) {
        LogUitl.i(TAG, "isCanTurnOut():lastType=" + lastType + " lastBigPoker="+lastBigPoker.toString()+" lastLength=" + lastLength + " currType="
                +currType+ " currBigPoker="+currBigPoker.toString() + " currLength=" + currLength+" isSoftBomb="+isSoftBomb);
        boolean flag = false;
        if (lastType == 14) {
            flag = false;
        } else {
            flag = currType == 14 || currType == 6;
            LogUitl.i(TAG, "flag1=" + flag);
            flag = flag || ((currType == 4 || currType >= 16)
                    && lastType < 16 && lastType != 4 && lastType != 5)
                    || (currType == 5
                    && lastType < 16 && lastType != 4 && lastType != 5)
                    || ((currType == 4 || currType >= 16) && isSoftBomb)
                    || (currType >= 16
                    && lastType >= 16
                    && currType > lastType);

            LogUitl.i(TAG, "flag2=" + flag);

            // 普通牌
            flag = flag || (currLength == lastLength && currType == lastType && bigPokerCompare(currBigPoker,
                    lastBigPoker, lastType, currType,isSoftBomb));
            LogUitl.i(TAG, "flag3=" + flag);
        }

        return flag;
    }

    /**
     * Returns how many replaced pokers have no equal poker among the played ones, each played
     * poker consuming at most one match. Example: played [A,B,C], replaced [A,B,D] returns 1. The
     * LinkedList copies references, so adding 0x0100 to extra changes the unmatched Poker objects
     * themselves.
     */
    private int toFindChanged(List<Poker> poker, List<Poker> replaced) {
        int changed = 0 ;
        if( poker != null && replaced != null ) {
            changed = replaced.size();
            List<Poker> tmp = new LinkedList<Poker>(replaced);
            for( Poker p : poker){
                Iterator<Poker> it = tmp.iterator();
                while (it.hasNext()) {
                    Poker r = it.next();
                    if(r.equals(p)){
                        it.remove();
                        changed--;
                        break;
                    }
                }
            }
            Iterator<Poker> it = tmp.iterator();
            while(it.hasNext()){
                Poker remain = it.next();
                remain.setExtra(remain.getExtra() + 0x0100);
                System.out.print(" ex="+remain.getExtra());
            }
            System.out.println();
        }
        return changed;
    }

    /**
     * 比较本手大牌与上手大牌
     */
    private boolean bigPokerCompare(Poker currPoker, Poker lastPoker, int lastType, int currType,boolean isSoftBomb) {
        boolean result = false;
        if (currPoker == null) {
            LogUitl.w(TAG, "bigPokerCompare p1=null, return FALSE directly.");
        } else if (lastPoker == null) {
            LogUitl.i(TAG, "bigPokerCompare p2=null, return TRUE directly.");
            result = true;
        } else {
            boolean flag = false;
            switch (lastType) {
                case 4:
                {
                    if (currType == 5)
                    {
                        if (isSoftBomb)
                        {
                            flag = false;
                            if (currPoker.getPokerNum() == lastPoker.getPokerNum())
                            {
                                List<Poker> pokers = mGameContext.getCurrBiggestHand();
                                if (!hasPoker(currPoker.getPokerNum(),3, pokers))
                                {
                                    flag = true;
                                }
                                return flag;
                            }
                        } else
                        {
                            return false;
                        }
                    }
                }
                break;
                default:
                {
                }
            }
            // 普通的按照值大小比较，花色不处理
            flag = flag || (currPoker.getPokerNum() > lastPoker.getPokerNum());
            result = flag;
        }
        return result;
    }

    /**
     * 显示牌型动画
     */
    @Override
    protected void showPokerTypeAnim(List<Poker> turnedList) {
        if (turnedList == null || turnedList.size() != 0)
        {
            AnimationType anim = LordKnowledge.getPokerTypeAnim(mGameContext.getCurrType(), turnedList.size());
            if (anim == AnimationType.BOMB || anim == AnimationType.ROCKET || anim == AnimationType.SPRING) {
                setScrollMultiple();
            }
            if (anim != null) {
                if (GameHelp.animation) {
                    showAnim(mGameContext.getTurnOrder(), anim);
                }
            }
        }
    }

    /**
     * Linear search for a poker matching both number and color; an empty list gives false.
     */
    private boolean hasPoker(int pokerNum, int color, List<Poker> pokers)
    {
        boolean has = false;
        for(Poker p : pokers)
        {
            if (p.getPokerNum() == pokerNum && p.getPokerColor() == color)
            {
                has = true;
                break;
            }
        }
        return has;
    }

    @Override
    public PokerAnalyze getPokerAnalyzeInstance(List<Poker> poker) {
        return new LaiziPokerAnalyze(poker);
    }

}
