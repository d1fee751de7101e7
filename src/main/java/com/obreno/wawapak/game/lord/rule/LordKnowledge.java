/*
 * Holds the rule constants and seat helpers for the card games: mode ids, rank codes 0 to 14 for 3
 * up to the big joker, seat indexes, and play-type to animation mapping. The seat helpers rotate
 * through the SITE_ constants: 0→1→2→0 for three players and 0→1→2→3→0 for four. One animation
 * overload gets a type code from GameManager's analyzer for the played cards. The other maps a
 * type code directly, using the card count to tell a plane from a single three- or
 * four-with-extras.
 */
package com.obreno.wawapak.game.lord.rule;

import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.ui.AnimationType;

import java.util.List;

public class LordKnowledge {

    public static final int LORD_TYPE_CLASSICS = 1;
    public static final int LORD_TYPE_HAPPY = 2;
    public static final int LORD_TYPE_LAIZI = 4;
    public static final int LORD_TYPE_SICHUAN = 7;
    public static final int LORD_TYPE_FOURGUY = 41;

    public static final int TYPE_F = 0;
    public static final int TYPE_M = 1;
    public static final int TYPE_R = 2;
    public static final int TYPE_B = 3;
    public static final int TYPE_W = 4;

    public static final int WIN_TYPE_GENERAL = 1; //普通胜利
    public static final int WIN_TYPE_FORTUNE = 2; //双倍胜利
    public static final int WIN_TYPE_WADOU = 5; //斗地主瓦斗，剩余手牌参与计算

    // 扑克值
    // 3-A(1,14)-2-SW-BW
    public static final int P_3 = 0;
    public static final int P_4 = 1;
    public static final int P_5 = 2;
    public static final int P_6 = 3;
    public static final int P_7 = 4;
    public static final int P_8 = 5;
    public static final int P_9 = 6;
    public static final int P_10 = 7;
    public static final int P_J = 8;
    public static final int P_Q = 9;
    public static final int P_K = 10;
    public static final int P_A = 11;
    public static final int P_2 = 12;
    public static final int P_SW = 13;
    public static final int P_BW = 14;

    public static final int DIZHU_IS_NULL = -1;

    public static final int TYPE_GUANDAN = 98; // 关蛋
    public static final int TYPE_SHUANGKOU = 99; // 双扣


    /**
     * @param sn 参数为 {@link LordGamePlayer# site}
     * @return 自己的site=0 返回 site 1, site=1 返回 2, site=2 返回0
     */
    private static int getNextPlayerIndex(int sn) {
        // Three-seat rotation wraps 2 back to 0, and otherwise adds one.
        if (sn == SITE_SELF_NEXT_2)return SITE_SELF;

        return sn + SITE_SELF_NEXT_1;
    }

    private static int getLastPlayerIndex(int sn) {
        // Three-seat reverse rotation wraps 0 to 2, and otherwise subtracts one.
        if (sn == SITE_SELF)return SITE_SELF_NEXT_2;

        return sn - SITE_SELF_NEXT_1;
    }

    /**
     * 获取下一个玩家
     * @param sn 传入参数为 {@link LordGamePlayer#site}
     * @param isFour 是否是四人关蛋模式
     * @return 站位
     */
    public static int getNextPlayerIndex(int sn, boolean isFour) {
        if (isFour)
            return sn == SITE_SELF_NEXT_3 ? 0 : sn + 1;
        else
            return getNextPlayerIndex(sn);
    }

    public static int getOppositePlayerIndex(int sn){
        // For four seats this pairs 0 with 2 and 1 with 3.
        return sn == SITE_SELF_NEXT_3 ? SITE_SELF_NEXT_1: (sn == SITE_SELF_NEXT_2? SITE_SELF:sn+2);
    }

    public static int getLastPlayerIndex(int sn, boolean isFour) {
        if(isFour){
            // Four seats wrap 0 back to 3.
            return sn == SITE_SELF ? SITE_SELF_NEXT_3 : sn - 1;
        }else{
            return getLastPlayerIndex(sn);
        }
    }

    /**
     * 判断是否是关蛋及双扣
     */
    public static boolean isFourGuyPoker(int typeId) {
        // True for ids 41, 99 and 98.
        return typeId == LORD_TYPE_FOURGUY ||  typeId == TYPE_SHUANGKOU || typeId == TYPE_GUANDAN;
    }

    /**
     * 根据打出的牌的牌型确定动画类型，没有对应动画时返回null
     */
    public static AnimationType getPokerTypeAnim(List<Poker> poker) {
        // The analyzer comes from the GameManager singleton. Only codes 121 to 125, 4, 7, 8 and 9
        // map to an animation here, so codes such as 10 to 14 give null.
        PokerAnalyze pokerAnalyze = GameManager.getInstance().getPokerAnalyzeInstance(poker);
        AnimationType typeAnim = null; //动画类型
        if (pokerAnalyze.getType() == 121) {//三带一比如3334 飞机带翅膀34445556时候还是没有翅膀的动画
            typeAnim = AnimationType.THREE_CARRY_ONE;
        } else if (pokerAnalyze.getType() == 122) {//3带2
            typeAnim = AnimationType.THREE_CARRY_TWO;
        } else if (pokerAnalyze.getType() == 124) {//4带2
            typeAnim = AnimationType.FOUR_CARRY_TWO;
        } else if (pokerAnalyze.getType() == 8) {//连对
            typeAnim = AnimationType.CONN_PAIR;
        } else if (pokerAnalyze.getType() == 7) {//顺子
            typeAnim = AnimationType.SHUN_ZI;
        } else if (pokerAnalyze.getType() == 9 || pokerAnalyze.getType() == 125) {//飞机带翅膀 连续3张连着在一起
            typeAnim = AnimationType.PLANE;
        } else if (pokerAnalyze.getType() == 123) {//王炸
            typeAnim = AnimationType.ROCKET;
        } else if (pokerAnalyze.getType() == 4) {//炸弹
            typeAnim = AnimationType.BOMB;
        }

        return typeAnim;
    }

    /**
     * 依据传递的poker类型以及对应的长度来确定动画
     */
    public static AnimationType getPokerTypeAnim(int pokerType, int length) {
        AnimationType typeAnim = null;
        // Codes 4, 5, 6 and 16 to 19 all show the bomb animation.
        switch (pokerType) {
            case 4:
            case 5:
            case 6:
            case 16:
            case 17:
            case 18:
            case 19:
                typeAnim = AnimationType.BOMB;
                break;
            case 7:
                typeAnim = AnimationType.SHUN_ZI;
                break;
            case 8:
                typeAnim = AnimationType.CONN_PAIR;
                break;
            case 9:
            case 125:
                typeAnim = AnimationType.PLANE;
                break;
            case 10:
            case 121: {
                // A length above four means several triples with wings, so eight cards show PLANE
                // while four show three-with-one.
                if (length > 4) {
                    typeAnim = AnimationType.PLANE;
                } else {
                    typeAnim = AnimationType.THREE_CARRY_ONE;
                }
            }
            break;
            case 11:
            case 122: {
                // Ten cards, two triples with pairs, show PLANE, while five cards show
                // three-with-two.
                if (length > 5) {
                    typeAnim = AnimationType.PLANE;
                } else {
                    typeAnim = AnimationType.THREE_CARRY_TWO;
                }
            }
            break;
            case 12:
            case 13:
            case 124:
                typeAnim = AnimationType.FOUR_CARRY_TWO;
                break;
            // Codes 14, 15 and 123 share the rocket animation.
            case 14:
            case 15:
            case 123:
                typeAnim = AnimationType.ROCKET;
                break;
            default:
                break;
        }
        return typeAnim;
    }

    /**
     * 一二三四站位
     */
    public static final int SITE_SELF = 0;
    public static final int SITE_SELF_NEXT_1 = 1;
    public static final int SITE_SELF_NEXT_2 = 2;
    public static final int SITE_SELF_NEXT_3 = 3;

}
