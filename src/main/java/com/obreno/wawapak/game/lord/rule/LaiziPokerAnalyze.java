/*
 * Classifies a selected hand under wild-card rules and builds the concrete card lists it could
 * stand for. The constructor builds a PokerTable, passes it to the LaiziFreeControl singleton, and
 * then runs analyze_laizi. That method asks LaiziPokerSearch about every pattern the card count
 * allows and adds each matching type code to the static typeList; the hand is valid when at least
 * one code matched. getReplaceList reads that typeList, so an instance must be built first. It
 * gathers replacement lists, keeps each list's type and top card in two static lists at the same
 * index, and then prunes them.
 */
package com.obreno.wawapak.game.lord.rule;

import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.ai.common.LaiziFreeControl;
import com.obreno.wawapak.game.lord.ai.common.LaiziPokerSearch;
import com.obreno.wawapak.game.lord.ai.common.PokerTable;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

/**
 * 牌型分析,手牌，打出的牌分析
 */
public class LaiziPokerAnalyze extends PokerAnalyze {
    private static final String TAG = "LaiziPokerAnalyze";
    /**
     * These static lists are shared by all instances, and each constructor replaces them.
     * finalTypeList and finalBigPokerList must stay index-aligned with the list that
     * getReplaceList returns.
     */
    public static List<Integer> typeList = null;
    public static List<Integer> finalTypeList = null;
    public static List<Poker> finalBigPokerList = null;

    LaiziPokerSearch manager;
    PokerTable table;

    public LaiziPokerAnalyze(List<Poker> pokerlist) {
        super(pokerlist);
        typeList = new ArrayList<Integer>();
        finalTypeList = new ArrayList<Integer>();
        finalBigPokerList = new ArrayList<Poker>();
        table = new PokerTable(pokerlist);

        // The singleton receives this hand's table before any search runs in analyze_laizi.
        LaiziFreeControl.getInstance().update(table);
        manager = new LaiziPokerSearch();
        this.isRightful = analyze_laizi();
    }


    /**
     * The base analysis is turned off here. Classification happens in analyze_laizi, which the
     * constructor calls.
     */
    @Override
    protected boolean analyze() {
        return false;
    }

    /**
     * 牌型分析
     */
    protected boolean analyze_laizi() {
        // All three static lists are cleared, so codes from an earlier hand are never mixed into
        // this one.
        typeList.clear();
        finalTypeList.clear();
        finalBigPokerList.clear();

        length = poker.size();
        // The cases are not exclusive, and a length can collect several codes. After the switch,
        // the checks for length five and up still run, so `type` and numSpan end up holding the
        // last match. For example, six cards can add 12 here and then 7, 8 or 9 below.
        switch (length) {
            case 1:
                if (manager.find_1(table) != null) {
                    type = 1;
                    this.setNumSpan(1);
                    typeList.add(type);
                }
                break;
            case 2:
                if (manager.find_1x2(table) != null) {
                    type = 2;
                    this.setNumSpan(1);
                    typeList.add(type);
                }

                if (manager.find_King2(table) != null) {
                    type = 14;
                    this.setNumSpan(1);
                    typeList.add(type);
                }

                break;
            case 3:
                // With three cards, length / 3 is 1, so this asks for a single triple.
                if (manager.findLinkType_x3(table, length / 3) != null) {
                    type = 3;
                    this.setNumSpan(1);
                    typeList.add(type);
                }
                break;
            case 4:
                if (manager.findBomb(table, length) != null)
                {
                    // The first card of the first bomb found is compared with the wild rank from
                    // the game context. Equal gives code 6, and anything else gives code 4.
                    if (manager.findBomb(table, length).get(0).getList().get(0).getPokerNum() == LaiziGameManager
                            .getInstance().getGameContext().getLaizi()) { //纯癞子炸弹
                        LogWawa.i("##find T_BOMB_LAIZI");
                        type = 6;
                        this.setNumSpan(1);
                        typeList.add(type);
                    } else {
                        type = 4;
                        this.setNumSpan(1);
                        typeList.add(type);
                    }
                    // Once a bomb matches, the soft-bomb and three-with-one checks are skipped, so
                    // a four-card bomb carries one code only.
                    break;
                }

                if (manager.findSoftBomb(table, length) != null) {
                    Log.i(TAG, "##findSoftBomb");
                    type = 5;
                    this.setNumSpan(1);
                    typeList.add(type);
                }

                // For four cards, length / 4 is 1. If the linked search fails, find_1x3_1 is tried
                // as a second route to code 10.
                if (manager
                        .findLinkType_x3_Wing_1(table, length / 4) != null ||
                        ((length / 4) == 1 && manager.find_1x3_1(table) != null)) {
                    Log.i(TAG, "##find_1x3_1");
                    type = 10;
                    this.setNumSpan(1);
                    typeList.add(type);
                }

                break;
            case 5:
                if (manager.findLinkType_x3_Wing_2(table, length / 5) != null ||
                        ((length / 5) == 1 && manager.find_1x3_1x2(table) != null)) {
                    Log.i(TAG, "##find_1x3_2x1");
                    type = 11;
                    this.setNumSpan(1);
                    typeList.add(type);
                }
                break;
            case 6:
                if (manager.find_1x4_2x1(table) != null) {
                    Log.i(TAG, "##find_1x4_2x1");
                    type = 12;
                    this.setNumSpan(5);
                    typeList.add(type);
                }
                break;
            case 8:
                if (manager.find_1x4_2x2(table) != null) {
                    Log.i(TAG, "##find_1x4_2x2");
                    type = 13;
                    this.setNumSpan(5);
                    typeList.add(type);
                }
                break;
            default:
                // Lengths 7 and 9 and up reach this default, but the linked checks below can still
                // add a code.
                type = 0;
                break;
        }

        // Every length from five up is tried as a straight. An even length is tried as pairs, with
        // 10 cards giving 5 pairs, and a length divisible by three as triples, with 9 cards giving
        // 3 triples.
        if (length >= 5)
        {
            if (manager.findLinkType(table, length) != null) {
                type = 7;
                this.setNumSpan(5);
                typeList.add(type);
            }
            if (length % 2 == 0 && manager.findLinkType_x2(table, length / 2) != null) {
                LogWawa.i("findLinkType_x2");
                type = 8;
                this.setNumSpan(length / 2);
                typeList.add(type);
            }
            if (length % 3 == 0 && manager.findLinkType_x3(table, length / 3) != null) {
                LogWawa.i("findLinkType_x3");
                type = 9;
                this.setNumSpan(length / 3);
                typeList.add(type);
            }
        }

        // Eight cards give two triples with single wings (8 / 4 = 2), and ten cards give two
        // triples with pair wings (10 / 5 = 2). Twenty cards satisfy both tests and can add both
        // codes.
        if (length >= 8) {
            if (length % 4 == 0
                    && manager.findLinkType_x3_Wing_1(table, length / 4) != null) {
                Log.i(TAG, "##findLinkType_x3_Wing_1");
                type = 10;
                this.setNumSpan(length / 4);
                typeList.add(type);
            }
            if (length % 5 == 0
                    && manager.findLinkType_x3_Wing_2(table, length / 5) != null) {
                Log.i(TAG, "##findLinkType_x3_Wing_2");
                type = 11;
                this.setNumSpan(length / 5);
                typeList.add(type);
            }
        }

        // The hand is valid only when some pattern was found.
        return typeList.size() > 0;
    }

    /*
     * 一般牌型取最大牌
     */
    private static Poker getMaxPokerNomal(List<Poker> pokers) {
        // Ranks 0 to 14 (P_3 to P_BW) and the four second-index slots are scanned in ascending
        // order, keeping the last non-empty cell. The result is the highest rank present, using
        // its highest slot, or null if the list is empty.
        PokerTable tempTable = new PokerTable(pokers);
        Poker p = null;
        for (int j = 0; j < 15; j++) {
            for (int i = 0; i < 4; i++) {
                if (tempTable.getItemCount(i, j) > 0)
                    p = new Poker(j, i);
            }
        }
        return p;
    }

    /*
     * 取m带n的m中最大的
     */
    private static Poker getMaxPoker_m_n(List<Poker> pokers) {
        // Counts accumulate per rank over ranks 0 to 12 (P_3 to P_2). A card is recorded once a
        // rank reaches three. For 3334 this yields a P_3 card, because rank 1 only reaches a count
        // of 1.
        PokerTable tempTable = new PokerTable(pokers);
        Poker p = null;
        for (int j = 0; j < 13; j++) {
            int times = 0;
            for (int i = 0; i < 4; i++) {
                times += tempTable.getItemCount(i, j);
                if (times >= 3 && tempTable.getItemCount(i, j) > 0)
                    p = new Poker(j, i);
            }
        }
        return p;
    }

    /*
     * 取4带的核心牌
     */
    private static Poker getMaxPoker_4_n(List<Poker> pokers) {
        // Returns the first card as given, so the result depends on the order the search produced,
        // and an empty list throws.
        return pokers.get(0);
    }

    /*
     * 取顺子类牌型最大的牌
     */
    private static Poker getMaxPokerLink(List<Poker> pokers) {
        // Only ranks 0 to 11 (P_3 to P_A) are scanned, so 2s and jokers never become a link's top
        // card.
        PokerTable tempTable = new PokerTable(pokers);
        Poker p = null;
        for (int j = 0; j < 12; j++) {
            for (int i = 0; i < 4; i++) {
                if (tempTable.getItemCount(i, j) > 0)
                    p = new Poker(j, i);
            }
        }
        return p;
    }

    /**
     * Dispatches by code: 10 and 11 go to the triple-core scan, 12 and 13 to the first card, 7 to
     * 9 to the link scan, and every other code to the plain scan.
     */
    private static Poker getBigPoker(int type, List<Poker> pokers) {
        if (type == 10 || type == 11)
            return getMaxPoker_m_n(pokers);
        else if (type == 12 || type == 13)
            return getMaxPoker_4_n(pokers);
        else if (type == 7 || type == 8
                || type == 9)
            return getMaxPokerLink(pokers);
        else
            return getMaxPokerNomal(pokers);
    }

    @Override
    public Poker getBigPoker() {
        if (bigPoker != null) Log.w("Laizi PokerAnalyze", "big Poker" + bigPoker.getPokerNum());
        return bigPoker == null ? poker.get(0) : bigPoker;
    }

    /**
     * 获取同型牌的所有集合,包含最大牌，存在finalBigPokerList中, 牌型存在finalTypeList中
     */
    public static List<List<Poker>> getReplaceList(List<Poker> choosePokers) {
        // These static lists are filled in step with replaceList, one type and one top card per
        // candidate.
        finalBigPokerList.clear();
        finalTypeList.clear();
        LaiziPokerSearch manager = new LaiziPokerSearch();
        List<List<Poker>> replaceList = new ArrayList<List<Poker>>();
        // A fresh search runs for each recorded type, and all of its replacement lists are
        // appended.
        for (int itemType : typeList) {
            manager.findPoker(new PokerTable(choosePokers), itemType,
                    choosePokers.size());
            List<List<Poker>> tempList = manager.getReplaceList();
            for (List<Poker> item : tempList) {
                replaceList.add(item);
                finalTypeList.add(itemType);
                finalBigPokerList.add(getBigPoker(itemType, item));
            }
            Log.i(TAG, "##type:" + itemType + " replace:" + manager.getReplaceList());
        }
        Log.i(TAG, "##finalBigPokerList" + finalBigPokerList);
        LogWawa.i("init replace list:" + replaceList);
        // Pruning runs in a fixed order. Duplicates go first, then types 10, 11, 3, 12 and 13 are
        // each cut down to one candidate.
        removeSamePokerLists(replaceList);
        removeTooMuchSmallPokerLists(replaceList, 10);
        removeTooMuchSmallPokerLists(replaceList, 11);
        removeTooMuchSmallPokerLists(replaceList, 3);
        removeTooMuchSmallPokerLists(replaceList, 12);
        removeTooMuchSmallPokerLists(replaceList, 13);
        LogWawa.i("pure replace list:" + replaceList);
        // Callers receive null rather than an empty list when nothing survives.
        if (replaceList.size() == 0) {
            replaceList = null;
        }

        return replaceList;
    }

    /**
     * 把同类型，同样大的牌型剔除掉
     */
    private static void removeSamePokerLists(List<List<Poker>> replaceList) {
        // For each pair with an equal top card and the same type, i is flagged only if j is still
        // unflagged. For duplicates at 0, 1 and 2, indexes 0 and 1 get flagged and index 2
        // survives. Exactly one entry per group is kept, the highest index.
        int count = finalBigPokerList.size();
        List<Boolean> sameFlags = new ArrayList<Boolean>();
        for (int i = 0; i < count; i++) {
            sameFlags.add(false);
        }

        for (int i = 0; i < count; i++) {
            for (int j = 0; j < count; j++) {
                if (i == j) {
                    continue;
                }
                if (finalBigPokerList.get(i).equals(finalBigPokerList.get(j)) &&
                        finalTypeList.get(i) == finalTypeList.get(j)) {
                    if (!sameFlags.get(j)) {
                        sameFlags.set(i, true);
                    }
                }
            }
        }

        // Removal walks backwards so earlier indexes stay valid while all three parallel lists
        // shrink together.
        for (int i = count - 1; i >= 0; i--) {
            if (sameFlags.get(i)) {
                replaceList.remove(i);
                finalBigPokerList.remove(i);
                finalTypeList.remove(i);
            }
        }
    }

    /**
     * 类型为type的牌型提示只保留最大的一个， 防止太多的3带1，太多连对的情况
     */
    private static void removeTooMuchSmallPokerLists(
            List<List<Poker>> replaceList, int type) {
        try {
            // The first entry of the given type with the largest getPokerNum wins, because only a
            // strictly larger value replaces it. For top ranks 2, 5, 5, the first 5 is kept.
            int count = finalTypeList.size();
            int bigestIndex = -1;
            for (int i = 0; i < count; i++) {
                if (finalTypeList.get(i) == type) {
                    if (bigestIndex == -1) {
                        bigestIndex = i;
                    }
                    if (finalBigPokerList.get(i).getPokerNum() > finalBigPokerList
                            .get(bigestIndex).getPokerNum()) {
                        bigestIndex = i;
                    }
                }
            }

            // Every other entry of that type is removed, walking backwards across all three
            // parallel lists.
            for (int i = count - 1; i >= 0; i--) {
                if (finalTypeList.get(i) == type && i != bigestIndex) {
                    replaceList.remove(i);
                    finalBigPokerList.remove(i);
                    finalTypeList.remove(i);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns the pruned list that getReplaceList built, not the raw typeList.
     */
    public static List<Integer> getTypeList() {
        return finalTypeList;
    }

    public static List<Poker> getBigPokerList() {
        return finalBigPokerList;
    }
}
