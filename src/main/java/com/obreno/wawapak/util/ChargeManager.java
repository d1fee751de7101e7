/*
 * Dispatches purchases to each charging channel: client-sent SMS, SP platform billing, prepaid
 * cards, CMCC billing keys, point cards, Hong Kong payments and Google billing. It also sends
 * point balance, detail and consume queries. Most methods read a ChargeMenu filled by the charge
 * screen, at index 0 or currSelect, and hand the work to AllMessage, ChargeTask or
 * ChargeSceneActivity. The CMCC methods share one pattern. When CMCCInterface.checkKey(0) holds,
 * they build a binary request with BytesWriter and pass it to AllMessage.send. Otherwise they
 * start a CMCCInterface with an operation code in int slot 1 and their arguments in later slots.
 * hasPointCenter reports whether the points area can be used.
 */
package com.obreno.wawapak.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.ChargeSceneActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.ChargeTask;
import com.obreno.wawapak.item.billing.ChargeSecurity;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargeManager {

	public static Dialog waitContinueDialog;
	public static boolean showWaitContinueDialog;
	public static boolean hasChargeContinueDialog = false;

	public static String getJinLiTip() {
		String desc = WaWaSystem.getActivity().getResources().getString(R.string.charge_tip_jinli);

		return desc;
	}

	/* 根据不同的方式实现不同的充值方式 */

	public static void smsCharge(ChargeMenu menu, Activity mContext) {
		// The menu and its selected flag are stored in ChargeCenterActivity static fields before
		// any request is sent, so that state outlives this call.
		ChargeCenterActivity.nd91Menu = menu;
		ChargeCenterActivity.flag = menu.flag[menu.currSelect];
		LogWawa.i();
		// Records the start of this charge as wall-clock milliseconds in shared WaWaSystem state.
		WaWaSystem.lastSNSChargeTime = System.currentTimeMillis();
		// A first wap URL that is null or does not start with http means the client sends the SMS
		// itself; an http URL routes to SP platform billing instead.
		if (menu.wapURL[0] == null || !menu.wapURL[0].startsWith("http")) {
			// 客户端发送短信
			WaWaSystem.sendSms(menu);
		} else {
			// sp平台计费请求
			if (ChargeSceneActivity.isGetPhone && ChargeSceneActivity.fullPhone != null) {
				WaWaSystem.showWait(mContext, null, null);
				AllMessage.sendSMSMoneyRequst(ChargeSceneActivity.fullPhone, menu.spServiceID[0],
						menu.loopTimes[0]);
			} else if (ChargeSceneActivity.fullPhone == null && menu.wapURL[0] != null
					&& menu.wapURL[0].startsWith("http")) {
				WaWaSystem.showWait(mContext, null, null);
				new ChargeTask(mContext);
			}
		}
	}

	public static void cardCharge(Bundle bundle, ChargeMenu menu) {
		System.out.println("***********cardCharge called*******************");
		// The amount sent is money[0] integer-divided by 100, written twice as a string, so 5000
		// and 5099 both become "50".
		int userID = bundle.getInt("userID");
		String xuliehao = bundle.getString("");
		String password = bundle.getString("password");
		int itemID = menu.itemID[0];
		AllMessage.sendRequestShenZhouXingMoneyInfo(userID, 1, String.valueOf(menu.money[0] / 100),
				xuliehao, password, String.valueOf(menu.money[0] / 100), itemID, menu.sp[0]);
		GameHelp.matchDialog(WaWaSystem.getActivity(), 666, menu.desc[0], null);
	}

	public static void cmcc2Charge(ChargeMenu menu, Activity mContext) {
		if (WaWaSystem.isInstalling) {
			GameHelp.basicDialog(mContext, Locale.get(mContext, R.string.info_installing));
		} else if (CMCCInterface.checkKey(0)) {
			String parseRegex;
			System.out.println("****checkKey");
			// A service ID is split on commas if it holds any comma, otherwise on dots, and its
			// first part is parsed as an int. For example, "12.34" gives 12. A first part that is
			// not a number throws NumberFormatException.
			Pattern pattern = Pattern.compile(",");
			Matcher matcher = pattern.matcher(menu.spServiceID[0]);
			if (matcher.find()) {
				parseRegex = ",";
			} else {
				parseRegex = "\\.";
			}
			// Direct-full menus use the sendFull overload without a service ID, so the parsed
			// value is used only in the other branch.
			if (menu.isDrectFull) {
				ChargeSceneActivity.sendFull(menu.itemID[0], menu.money[0], menu.type[0]);
			} else {
				ChargeSceneActivity.sendFull(menu.itemID[0], menu.money[0], menu.type[0],
						Integer.parseInt(menu.spServiceID[0].split(parseRegex)[0]));
			}
			// Only after the request is sent is the menu recorded as a charge item and its
			// description shown.
			WaWaSystem.addChargeItem(menu);
			GameHelp.matchDialog(WaWaSystem.getActivity(), 666, menu.desc[0], null);
			LogWawa.i("#############1111");
		} else {
			/* 未获得计费点,重新获取 */
			System.out.println("****not checkKey");
			// Without a billing key nothing is sent, and the player sees the failure dialog.
			WaWaSystem.showFailGetkeyDialog(mContext,
					Locale.get(mContext, R.string.info_fail_full));
		}
	}

	/* 充值点卡充值 */

	public static void pointCharge(int point) {
		System.out.println("sendChargeUpReq point=" + point);
		if (CMCCInterface.checkKey(0)) {
			System.out.println("CMCCInterface.checkKey(0)");
			BytesWriter w = new BytesWriter();
			// The two platform branches differ. The first sends point unchanged and appends
			// cpServiceId and Sender. The second sends point integer-divided by 100, so 1000
			// becomes 10, and stops after the user key.
			if (!WaWaSystem.getPlatform().equals("")) {
				w.write(new byte[] {});
				w.writeUTF(CMCCInterface.getUserID(0));
				w.writeInt(point);
				w.writeUTF(CMCCInterface.getUserKEY(0));
				w.writeUTF(WaWaSystem.cpServiceId);
				w.writeUTF(WaWaSystem.Sender);
			} else {
				w.write(new byte[] {});
				w.writeUTF(CMCCInterface.getUserID(0));
				w.writeInt(point / 100);
				w.writeUTF(CMCCInterface.getUserKEY(0));
			}
			AllMessage.send(w.toByteArray());
		} else {
			System.out.println("not CMCCInterface.checkKey(0)");
			// Operation code 3 in slot 1 marks a point charge and slot 2 carries the amount; the
			// balance request uses 4, and the detail and consume requests use 6.
			CMCCInterface ci = new CMCCInterface(WaWaSystem.getActivity(),
					WaWaSystem.LOGINURL_CMCC, WaWaSystem.getInstance());
			ci.setIntValue(1, 3);
			ci.setIntValue(2, point);
			ci.start();
		}
	}

	public static void sendBalanceReq() {
		// The balance request carries only the user ID, user key, cpServiceId and Sender, so the
		// fallback sets no argument slots.
		if (CMCCInterface.checkKey(0)) {
			BytesWriter w = new BytesWriter();
			w.write(new byte[] {});
			w.writeUTF(CMCCInterface.getUserID(0));
			w.writeUTF(CMCCInterface.getUserKEY(0));
			w.writeUTF(WaWaSystem.cpServiceId);
			w.writeUTF(WaWaSystem.Sender);
			AllMessage.send(w.toByteArray());
		} else {
			CMCCInterface ci = new CMCCInterface(WaWaSystem.getActivity(),
					WaWaSystem.LOGINURL_CMCC, WaWaSystem.getInstance());
			ci.setIntValue(1, 4);
			ci.start();
		}
	}

	public static void sendPointDetailReq(int queryType, int feeType, String queryMonth,
			int queryRange) {
		if (CMCCInterface.checkKey(0)) {
			System.out.println("sendPointChargeReq");
			BytesWriter w = new BytesWriter();
			w.write(new byte[] {});
			w.writeUTF(CMCCInterface.getUserID(0));
			// writeByte keeps only the low 8 bits, so a query range of 300 would arrive as 44.
			w.writeByte(queryType);
			w.writeByte(feeType);
			w.writeUTF(queryMonth);
			w.writeByte(queryRange);
			w.writeUTF(CMCCInterface.getUserKEY(0));
			w.writeUTF(WaWaSystem.cpServiceId);
			w.writeUTF(WaWaSystem.Sender);
			AllMessage.send(w.toByteArray());
		} else {
			CMCCInterface ci = new CMCCInterface(WaWaSystem.getActivity(),
					WaWaSystem.LOGINURL_CMCC, WaWaSystem.getInstance());
			ci.setIntValue(1, 6);
			ci.setIntValue(2, queryType);
			ci.setIntValue(3, feeType);
			ci.setIntValue(4, queryRange);
			// The month is the only non-int argument, so it goes into slot 5 as an object.
			ci.setObjectValue(5, queryMonth);
			ci.start();
		}
	}

	/**
	 * Uses the same field order as the detail request, and its fallback login uses the same code 6
	 * and slots.
	 */
	public static void sendPointConsumeReq(int queryType, int feeType, String queryMonth, int queryRange) {
		if (CMCCInterface.checkKey(0)) {
			BytesWriter w = new BytesWriter();
			w.write(new byte[] {});
			w.writeUTF(CMCCInterface.getUserID(0));
			w.writeByte(1);
			w.writeByte(1);
			w.writeUTF(queryMonth);
			w.writeByte(queryRange);
			w.writeUTF(CMCCInterface.getUserKEY(0));
			w.writeUTF(WaWaSystem.cpServiceId);
			w.writeUTF(WaWaSystem.Sender);
			AllMessage.send(w.toByteArray());
		} else {
			CMCCInterface ci = new CMCCInterface(WaWaSystem.getActivity(),
					WaWaSystem.LOGINURL_CMCC, WaWaSystem.getInstance());
			ci.setIntValue(1, 6);
			ci.setIntValue(2, queryType);
			ci.setIntValue(3, feeType);
			ci.setIntValue(4, queryRange);
			ci.setObjectValue(5, queryMonth);
			ci.start();
		}
	}

	public static void hk_threeCharge(ChargeMenu menu, Activity mContext) {
		ChargeTask wapThree = new ChargeTask(mContext);
		System.out.println(menu.sendTo[menu.currSelect]);
		// The amount is cash plus donateCash of entry 0 as a decimal string, so 100 and 20 give
		// "120". Type 1 maps to 12, and any other type maps to 13.
		wapThree.initThreeFeeInfoAll(menu.sendTo[menu.currSelect], null,
				String.valueOf(menu.cash[0] + menu.donateCash[0]),
				menu.type[0] == 1 ? 12 : 13, true);
	}

	/* 香港支付 */

	public static void hkCharge(ChargeMenu menu, Activity mContext) {
		if (menu.itemID[menu.currSelect] == 1550) {
			String url = "http://" + menu.sendTo[menu.currSelect];
			if (menu.wapURL[menu.currSelect] != null) {
				url += menu.wapURL[menu.currSelect];
			}
			WaWaSystem.platformRequest(url);
		} else {
			WaWaSystem.showWait(mContext, null, null);
			ChargeTask wapThree = new ChargeTask(mContext);
			wapThree.initThreeFeeInfoAll(menu.sendTo[0], menu.wapURL[menu.currSelect],
					String.valueOf(menu.cash[0] + menu.donateCash[0]),
					menu.type[0] == 1 ? 12 : 13, false);
		}
	}

	public static void googleCharge(ChargeMenu menu, Activity mContext) {
		ChargeCenterActivity.toUserID = String.valueOf(WaWaSystem.sysUser
				.getIntValue(0));
		// The selected menuData entry becomes the product ID. The flag is 0 only when clickType is
		// 12, and the money sent is integer-divided by 100.
		ChargeSecurity.productID = menu.menuData[menu.currSelect];
		WaWaSystem.showWait(mContext, null, null);
		int flag = ChargeCenterActivity.clickType == 12 ? 0 : 1;
		AllMessage.sendRequestRequestLXMoney(0, menu.money[0] / 100, menu.sp[0],
				String.valueOf(menu.spServiceId[0]), flag, 0, null, null);
	}

	public static int hasPointCenter() {
		int type = 1;
		// On the ND91 platform the default of 1 is returned without checks. Otherwise, if the
		// second platform test fails, the result is 0.
		if (WaWaSystem.getPlatform().equals(
				com.obreno.wawapak.party3.Party3Util.NAME_ND91)) {
		} else {
			/* 判断是否插入手机卡 */
			TelephonyManager tm = (TelephonyManager) WaWaSystem.getActivity().getSystemService(
					Context.TELEPHONY_SERVICE);
			int state = tm.getSimState();
			Log.i("TAG", "telphone state" + state);
			if (WaWaSystem.getPlatform().equals("")) {
				System.out.println("OL版本,点数专区可见");
				// Android SIM states below 2 are unknown and absent, which give 2. With a SIM
				// present, CMWAP not being available gives 3, and having it gives 1.
				if (state < 2) {
					type = 2;
					String text = "未取得手机卡号，不能进入点数专区";
					System.out.println(text);
				} else {
					if (!APNMatchTools.isNetworkCMWAPAvailable(APNMatchTools.CMWAP)) {
						type = 3;
						String str = "";
						System.out.println(str);
					} else {
						type = 1;
						String str = "";
						System.out.println(str);
					}
				}
			} else {
				System.out.println("非OL版本,点数专区不可见");
				type = 0;
			}
		}
		return type;
	}
}
