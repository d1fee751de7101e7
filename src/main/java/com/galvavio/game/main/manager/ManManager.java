/*
 * Tracks the player avatar (ManHead) at each seat number and keeps their landlord/farmer role,
 * nickname, info popup and listeners in step with GameManager's game context. addMan creates and
 * places a head per seat and registers this object as its click listener; startGame, showMan and
 * showWaittingContinue then walk all heads under a lock on manBox to reset roles and state. Clicks
 * on a head broadcast that head's seat and user id to every head through showInfo. It also lazily
 * creates card-count badges for seats 1 and 2, and caches robot avatar bitmaps in a static map.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.main.child.ManHead;
import com.galvavio.game.main.child.PokerCountChild;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 角色管理器：分为以下几部分：
 * <p>
 * 1).管理角色信息的显示
 * </p>
 * <p>
 * 2).管理地主标识，农民表情
 * </p>
 * <p>
 * 3).管理角色牌数
 * </P>
 */

public class ManManager implements WClickDownListener, WClickUpListener {

	BaseGameActivity mActivity;
	Context mContext;
	/**
	 * Seat number to avatar; iteration over it is done while holding its own monitor.
	 */
	Map<Integer, ManHead> manBox;

	public ManManager(BaseGameActivity activity) {
		this.mActivity = activity;
		mContext = activity.getBaseContext();
		manBox = new HashMap<Integer, ManHead>();
	}

	/**
	 * Seat 2 goes to the top-left, seat 1 to the top-right, and any other seat to the left edge
	 * just above 60% of the screen height. Adding a seat again replaces its map entry, so later
	 * loops reach only the newest head.
	 */
	public void addMan(int site, boolean isLord) {
		ManHead head = new ManHead(mActivity.getBaseContext());
		head.setSite(site);
		head.setRole(isLord);
		mActivity.addOneChild(head);
		manBox.put(site, head);

		if (site == 2) {
			head.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.02f),
					(int) (BaseGameActivity.screenHeight * 0.015f));
		} else if (site == 1) {
			head.setPosition((int) (BaseGameActivity.screenWidth * 0.98f - head
					.getWidth()), (int) (BaseGameActivity.screenHeight * 0.015f));
		} else {
			head.setPosition((int) (BaseGameActivity.screenWidth * 0.02f),
					(int) (BaseGameActivity.screenHeight * 0.6f - head
							.getHeigth()));
		}
		head.setChildChickDownListener(this);
		head.setChildChickUpListener(this);
	}

	public void setCurrentPlaySite(int site) {

	}

	/**
	 * On resume the landlord role comes from the game context's lord seat. A fresh game marks
	 * every head as a farmer. Listeners are registered again on each head before it is reset to
	 * its normal state.
	 */
	public void startGame(boolean isResume) {
		synchronized (manBox) {
			Iterator<Map.Entry<Integer, ManHead>> it = manBox.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, ManHead> entry = it.next();
				ManHead head = entry.getValue();
				if (isResume) {
					if (head.getSite() == GameManager.getInstance()
							.getGameContext().getLordSite()) {
						head.setRole(true);
					} else {
						head.setRole(false);
					}
				} else {
					head.setRole(false);
				}
				head.setChildChickDownListener(this);
				head.setChildChickUpListener(this);
				head.turnToNormalState();
			}
			// Called while manBox is already locked; Java monitors are reentrant, so the nested
			// lock in showNickName does not block.
			showNickName();
		}
	}

	private static Map<Integer, Bitmap> heads = new HashMap<Integer, Bitmap>();

	/**
	 * Decodes images/head/<userId>.png once and reuses it afterwards. If decoding yields null,
	 * that null fails the check, so decoding is tried again on the next call.
	 */
	public static Bitmap getRobotHead(Context context, int userId) {
		Bitmap b = heads.get(userId);
		if (b == null) {
			b = LBitmapUtil.decodeBitmapFromAssets(context, "images/head/"
					+ userId + ".png");
			heads.put(userId, b);
		}
		return b;
	}

	public void showWaittingContinue() {
		synchronized (manBox) {
			Iterator<Map.Entry<Integer, ManHead>> it = manBox.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, ManHead> entry = it.next();
				ManHead head = entry.getValue();
				head.setRole(false);
				head.setChildChickDownListener(this);
				head.setChildChickUpListener(this);
				// Seat 0 is the local player; the other seats show a waiting state with their
				// nicknames hidden.
				if (head.getSite() == 0) {
					// 自己的形象为等待开始状态
					head.turnToNormalState();
				} else {
					// 其他人的形象为等待延迟开始状态
					head.continueWait();
					head.hideNickName();
				}
			}
		}
	}

	ClipChild vipIcon;

	public void addSelfVipIcon(ManHead head) {
		vipIcon = new ClipChild(mContext);
		// The badge is only added off the two named platforms and when the local player
		// (players[0]) has a VIP level other than 0. Levels 1–3 pick columns 0–2 of the
		// three-frame sheet.
		if (!WaWaSystem.getPlatform().equals("DuoKu")
				&& !WaWaSystem.getPlatform().equals("KUWA")
				&& GameManager.getInstance().getGameContext().getPlayers()[0]
						.getVip() != 0) {
			// VIP图标
			vipIcon.setRowAndCol(1, 3);

			switch (GameManager.getInstance().getGameContext().getPlayers()[0]
					.getVip()) {
			case 1:
				vipIcon.setCurrentBitmapPos(0, 0);
				break;
			case 2:
				vipIcon.setCurrentBitmapPos(1, 0);
				break;
			case 3:
				vipIcon.setCurrentBitmapPos(2, 0);
				break;
			default:
				break;
			}
			vipIcon.addBackgroundRes(R.drawable.vip_icon2);
			// Overlaps the head's bottom-right corner by 90% of the badge size. It starts fully
			// transparent, so it stays invisible until something raises its alpha.
			vipIcon.setPosition(
					head.getPosition().x + head.getWidth() - (int) (vipIcon
							.getWidth() * 0.9f),
					head.getPosition().y + head.getHeigth() - (int) (vipIcon
							.getHeigth() * 0.9f));
			vipIcon.setAlpha(0);
			addOneChild(vipIcon);
		}
	}

	/**
	 * 显示地主农民形象
	 * 
	 * @param lordSite
	 *            是地主的user_id
	 */
	public void showManFigure(int lordSite) {
		// Counts are shown for players 1 through getPlayerCount()-1. They go through the
		// activity's mManManager, so the activity must be a BasePokerActivity.
		showMan(lordSite);
		for (int i = 1; i < GameManager.getInstance().getGameContext()
				.getPlayerCount(); i++) {
			((BasePokerActivity) mActivity).mManManager.showPokerCount(i,
					GameManager.getInstance().getGameContext().getPlayers()[i]
							.getPokers().size());
		}
	}

	/**
	 * Despite the name, lordSite is compared with each seated player's id, not with the seat
	 * number. The VIP badge is hidden first.
	 */
	public void showMan(int lordSite) {
		if (vipIcon != null) {
			vipIcon.setAlpha(0);
		}
		LogWawa.i("lordSite=" + lordSite);
		synchronized (manBox) {
			Iterator<Map.Entry<Integer, ManHead>> it = manBox.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, ManHead> entry = it.next();
				if (GameManager
						.getInstance()
						.getGameContext()
						.getPlayers()[entry.getKey().intValue()].getId() == lordSite) {
					entry.getValue().setRole(true);
				} else {
					entry.getValue().setRole(false);
				}
				entry.getValue().setChildChickDownListener(this);
				entry.getValue().setChildChickUpListener(this);
				entry.getValue().turnToNormalState();
			}
			showNickName();
		}
	}

	/**
	 * 设置指定座位的状态
	 */
	public void setState(int site, int state) {
		// The seat must already have been added through addMan, otherwise get returns null.
		manBox.get(site).setState(state);
	}

	ChildObject clickChild = null;

	public ManHead createSmallMan(int site) {
		return null;
	}

	@Override
	public void childClickDown(ChildObject childObject) {
		LogWawa.i();
		clickChild = childObject;
		if (!WaWaSystem.gameRoomInfo.isAlone()) {
			showInfo(childObject);
		}
	}

	public void addOneChild(ChildObject obj) {
		mActivity.addOneChild(obj);
	}

	/**
	 * Every head receives the clicked head's seat and user id, so each one can decide how to
	 * react. childObject must be a ManHead.
	 */
	public void showInfo(ChildObject childObject) {
		synchronized (manBox) {
			ManHead man = (ManHead) childObject;
			Iterator<Map.Entry<Integer, ManHead>> it = manBox.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, ManHead> entry = it.next();
				ManHead m = (ManHead) entry.getValue();
				m.showInfo(man.getSite(), man.getUserId());
			}
		}
	}

	public void clearInfos() {
		synchronized (manBox) {
			Iterator<Map.Entry<Integer, ManHead>> it = manBox.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, ManHead> entry = it.next();
				// Seat and user id of -1 are passed to clear the popup on every head.
				entry.getValue().showInfo(-1, -1);
			}
		}
	}

	public void showNickName() {
		synchronized (manBox) {
			Iterator<Map.Entry<Integer, ManHead>> it = manBox.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, ManHead> entry = it.next();
				ManHead m = (ManHead) entry.getValue();
				m.showNickname();
			}
		}
	}

	PokerCountChild countChild_1;
	PokerCountChild countChild_2;

	public void hideNickName() {
		synchronized (manBox) {
			Iterator<Map.Entry<Integer, ManHead>> it = manBox.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, ManHead> entry = it.next();
				ManHead m = (ManHead) entry.getValue();
				m.hideNickName();
			}
		}
	}

	/**
	 * Any call first makes both existing badges visible again. Badges are created once on first
	 * use: seat 1 at 87% of the width minus its own width, seat 2 at 13%, both at 12% of the
	 * height. Other seats only get the visibility change.
	 */
	public void showPokerCount(int site, int count) {
		if (countChild_1 != null) {
			countChild_1.setAlpha(255);
		}
		if (countChild_2 != null) {
			countChild_2.setAlpha(255);
		}
		if (site == 1) {
			if (countChild_1 == null) {
				countChild_1 = new PokerCountChild(mContext);
				countChild_1.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.87 - countChild_1
								.getWidth()),
						(int) (BaseGameActivity.screenHeight * 0.12));
				addOneChild(countChild_1);
				countChild_1.setCount(count);
				countChild_1.setAlpha(255);
			}
			countChild_1.setCount(count);
		} else if (site == 2) {
			if (countChild_2 == null) {
				countChild_2 = new PokerCountChild(mContext);
				countChild_2.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.13),
						(int) (BaseGameActivity.screenHeight * 0.12));
				addOneChild(countChild_2);
				countChild_2.setCount(count);
				countChild_2.setAlpha(255);
			}
			countChild_2.setCount(count);
		}
	}

	@Override
	public void childClickUp(ChildObject childObject) {
		LogWawa.i();
		if (clickChild != childObject) {
			clickChild = childObject;
			if (!WaWaSystem.gameRoomInfo.isAlone()) {
				showInfo(childObject);
			}
		}
	}

	/**
	 * 隐藏牌数显示
	 */
	public void removePokerCounts() {
		// Hides the badges through alpha instead of removing them, so showPokerCount can reuse the
		// same objects.
		if (countChild_1 != null) {
			countChild_1.setAlpha(0);
		}
		if (countChild_2 != null) {
			countChild_2.setAlpha(0);
		}

	}
}
