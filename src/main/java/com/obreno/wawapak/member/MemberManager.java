/*
 * Keeps the player's membership state in one static Member, exposed through static getters and
 * setters, and starts membership purchases. buyMember reads only the first entry of a single-entry
 * ChargeMenu and picks a charge route from its flag, and flag 12 is split again by platform name.
 * canBuyMember decides from the detected mobile operator and that operator's string resource
 * whether buying is offered at all.
 */
package com.obreno.wawapak.member;

import android.os.Message;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.SamsungInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;

public class MemberManager {

	/**
	 * Single static instance shared by all the static accessors.
	 */
	static Member member = new Member();// 我会员身份及会员期限

	// 是否是会员，无论会员是否有效
	public static boolean isMember() {
		return member.memberIdentity;
	}

	public static void requestJinNang() {
		AllMessage.requestJinNang();
	}

	public static int ServiceCode;

	public static int getMemberPeriod() {
		return member.memberPeriod;
	}

	public static void setMemberIdentity(boolean memberIdentity) {
		member.memberIdentity = memberIdentity;
	}

	public static void setMemberPeriod(int period) {
		member.memberPeriod = period;
	}

	/**
	 * 我也要申请会员，用于我自己申请会员和别人申请会员
	 */
	public static void applyForMember() {
		AllMessage.requestApplyMember();
	}

	public static ChargeMenu buyMemberMenu;

	/**
	 * 购买会员
	 */
	public static void buyMember(ChargeMenu menu) {
		System.out.println("buy Member");
		if (menu == null) {
			return;
		}
		// Menus with any count other than 1 are ignored, and only index 0 of the menu arrays is
		// read.
		if (menu.count == 1)
		{
			switch (menu.flag[0]) {
			// These flags are accepted but start no charge.
			case 3:
			case 61:
			case 62:
			case 63:
				break;
			case 4:
				ChargeManager.hk_threeCharge(menu, WaWaSystem.getActivity());
				break;
			case 9:
				// Flags 9 and 11 check the SIM card first and stop with an error dialog when it is
				// unusable.
				if (!GameHelp.getSimCardState()) {
					GameHelp.basicDialog(
							WaWaSystem.getActivity(),
							Locale.get(WaWaSystem.getActivity(),
									R.string.sim_card_state_erro));
					return;
				}
				ChargeManager.cmcc2Charge(menu, WaWaSystem.getActivity());
				break;
			case 11:
				if (!GameHelp.getSimCardState()) {
					GameHelp.basicDialog(
							WaWaSystem.getActivity(),
							Locale.get(WaWaSystem.getActivity(),
									R.string.sim_card_state_erro));
					return;
				}
				ChargeManager.smsCharge(menu, WaWaSystem.getActivity());
				break;
			case 12:
				if (WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)) {
					// isRetry is 0 when ChargeCenterActivity.clickType is 12 and 1 otherwise, and
					// it is passed to the request as it is.
					int isRetry = 1;
					if (ChargeCenterActivity.clickType == 12) {// 重试
						isRetry = 0;
					}
					WaWaSystem.showWait(WaWaSystem.getActivity(),
							WaWaSystem.getActivity().getString(R.string.common_loading_data),
							"...");
					ChargeCenterActivity.nd91Menu = menu;
					// money[0] / 100 is integer division, so 250 becomes 2 and the remainder is
					// dropped.
					AllMessage.sendRequestRequestLXMoney(
							0, menu.money[0] / 100,
							menu.sp[0], String.valueOf(menu.spServiceId[0]), isRetry, 0, null,null);
					return;
				} else if (WaWaSystem.getPlatform().equals(
						"TCLBank")
						&& menu.sp[0] == 8239) {
					int isRetry = 1;
					if (ChargeCenterActivity.clickType == 12) {// 重试
						isRetry = 0;
					}
					WaWaSystem.showWait(WaWaSystem.getActivity(), null, null);
					AllMessage.sendRequestRequestLXMoney(
							0, menu.money[0] / 100,
							menu.sp[0], String.valueOf(menu.spServiceId[0]), isRetry, 6,menu.desc[0],null);
					return;
				} else if (WaWaSystem.getPlatform().equals(
						"samsung")) {
					SamsungInterface SamsungPHelp = (SamsungInterface) Party3Util
							.getMMIAPHelp(6);
					// Initializes the helper only while the static init flag on ChargeMenu is
					// false, then purchases in either case.
					if (!ChargeMenu.SamsungInitFlag) {
						SamsungPHelp.initApp(WaWaSystem.getActivity());
					}
					SamsungPHelp.purchase(menu);
					return;
				} else {
					ChargeManager
							.googleCharge(menu, WaWaSystem.getActivity());
					return;
				}
			default:
				// Every other flag goes to Party3Util.handleCharge together with the menu.
				Party3Util.handleCharge(WaWaSystem.mContext,
						menu.flag[0], menu);
				break;
			}
		}
	}

	/**
	 * 请求会员详细信息
	 */
	public static void requestMemberDetail() {
		// 加个进度条
		WaWaSystem.showWait(WaWaSystem.mContext,
				WaWaSystem.mContext.getString(R.string.common_loading_data),
				"...");
	}

	/**
	 * 会员处理消息
	 */
	public boolean execute(Message msg) {
		// Always reports the message as handled, whatever it contains.
		return true;
	}

	/**
	 * 是否可以购买会员
	 */
	public static boolean canBuyMember() {
		// Stays true when none of the three operator checks matches.
		boolean returnValue = true;
		if (APNMatchTools.isYDOperator()) {// 移动
			// Boolean.parseBoolean gives true only for the text true in any letter case, so any
			// other resource value turns buying off.
			returnValue = Boolean.parseBoolean(WaWaSystem.getActivity()
					.getResources().getString(R.string.can_buy_member_yd));
		} else if (APNMatchTools.isLTOperator()) {// 联通
			returnValue = Boolean.parseBoolean(WaWaSystem.getActivity()
					.getResources().getString(R.string.can_buy_member_lt));
		} else if (APNMatchTools.isDXOperator()) {// 电信
			returnValue = Boolean.parseBoolean(WaWaSystem.getActivity()
					.getResources().getString(R.string.can_buy_member_dx));
		}
		return returnValue;
	}
}
