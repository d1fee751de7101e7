/*
 * Parses messages pushed by the game server and builds the client's requests to it, all through
 * static methods whose shared state lives in WaWaSystem, GameHelp and a few fields here. execute
 * receives a message type and a BytesReader over its body and hands off to a handler that reads
 * fields in a fixed order. It returns false when it does not handle the type. generic and
 * executeCommand are second-level switches for generic result messages and billing results.
 * Handlers update WaWaSystem.sysUser, preferences and the current activity and show dialogs. Each
 * sender fills a BytesWriter and passes the bytes to send, which writes them on the current
 * communication or, with none, schedules a delayed error window.
 */
package com.obreno.wawapak;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.ChargeTask;
import com.obreno.wawapak.communication.CpUploadFeeInfo;
import com.obreno.wawapak.communication.MessageRequestCheck;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.window.PropsWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindowData;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.hall.ShopActivity;
import com.obreno.wawapak.hall.TreasureActivity;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.item.billing.ChargeConsts;
import com.obreno.wawapak.item.billing.ChargeSecurity;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.member.TreasureBox;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.SystemManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BindPhone;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.security.SecureRandom;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every member is static, so the class is used without instances and all its state is shared
 * across callers.
 */
public class AllMessage {

	/**
	 * Message-type codes. execute switches on them, and generic matches genericMsg,
	 * guaguaMemberInfoMsg and replyInvitedMsg against the inner type it reads itself.
	 */
	public final static int genericMsg = 0x000000;

	public final static int controlMsg = 0x0001;

	public final static int refuseLogonMsg = 0x03;

	public final static int sysMaintenance = 0x04;

	public final static int sysMaintenanceOKMsg = 0x05;

	public final static int sysOnlineMsg = 0x06;

	public static final int userInfoMsg = 0x010102;

	public static final int petInfoMsg = 0x010103;

	public static final int memberInfoMsg = 0x030102;

	public static final int memberIDsMsg = 0x030111;

	public static final int teamInfoMsg = 0x030104;

	public static final int tongInfoMsg = 0x030108;

	public static final int loveInfoMsg = 0x030103;

	public static final int profileMsg = 0x020102;

	public static final int logoutInfoMsg = 0x020104;

	public static final int onOffLineNotice = 0x020105;

	public static final int onlineUserMsg = 0x030107;

	public static final int mediaContentMsg = 0x010107;

	public static final int MsgResultInfo = 0x010108;

	public static final int waWaShow = 0x01010A;

	public static final int broadMsg = 0x010109;

	public static final int MsgSurfWapList = 0x020106;

	public static final int MsgVersionCheck = 0x020108;

	public static final int LogonAwardInfo = 0x020118;

	public static final int MsgMainMenuInfo = 0x02010C;

	public static final int MSG_GameMenuUserInfo = 0x01010B;

	public static final int GameUserInfo = 0x01010C;

	public static final int UserExtInfo = 0x010110;

	public static final int ActiveCommand = 0x010112;

	public static final int DirectDepositeInfo = 0x640110;

	public static final int MSG_ChargeUpResp = 0x640202;

	public static final int MSG_VCResultInfo = 0x640103;

	public static final int ShenZhouXingResultInfo = 0x640106;

	public static final int MSG_VCLIST = 0x640102;

	public static final int MSG_BuyGameToolResp = 0x640204;

	public static final int MSG_QueryBalanceResp = 0x640206;

	public static final int ChargeMenuInfo = 0x640115;

	public static final int MSG_QueryChargeResp = 0x640208;

	public static final int addMoneyList = 0x640104;

	public static final int MSG_CMCCURL = 0x020113;

	public static final int MSG_FINDPASSWORD_GLOBAL = 0x020215;
	
	public static final int MSG_GOOGLE_PURCHASE = 0x640113;

	public static final int MSG_GAME_RESUME_NOTI = 0x06013A;

	public static final int CMLogonParam = 0x640117;
	public static final int RespVipSubscribe = 0x110406;

	public static final int playerLevelReq = 0x06013B;
	public static final int playerLevelRes = 0x06013C;

	public static final int gameZoneListMsg = 0x060103;
	public static final int petPkMsg = 0x110102;
	public static final int equipPriceRes = 0x110204;
	public static final int propBuyRes = 0x110302;
	public static final int propExpireInfoRes = 0x110304;
	public static final int propUseToInfoRes = 0x110305;
	public static final int equipBuyRes = 0x110404;
	public static final int RespStoreEquipment = 0x110402;
	public static final int updateTableInfoMsg = 0x06010A;
	public static final int flashMsg = 0x010209;
	public static final int receiveMsgMsg = 0x04020C;
	public static final int newMsgContent = 0x04010B;
	public static final int boxStateNoticeMsg = 0x04010C;
	public static final int replyInvitedMsg = 0x060108;
	public static final int beInvitedMsg = 0x060107;
	public static final int guaguaMemberInfoMsg = 0x030202;
	public static final int guaguaReceiveTalkMsg = 0x040513;

	public static final int chatMsg = 0x06010E;

	public static final int msgListMsg = 0x040102;	

	public static final int noticeListMsg = 0x040103;
	public static final int msgContentMsg = 0x040105;
	public static final int msgBoxStatusMsg = 0x040107;

	public static final int serverIP = 0x120103;
	
	public final static int receiveRemoteImage = 0xff0001;

	/**
	 * Set by send to the first three bytes of the last outgoing payload, joined with colons.
	 */
	public static String lastSendMessageType;
	
	private static final String Tag = "AllMessage";

	/**
	 * Returns true once a case has consumed the message and false for the default case and for the
	 * treasure and game-over cases while MainActivity is current. Each case must read fields in
	 * exactly the order the server writes them, because BytesReader only moves forward until
	 * reset.
	 */
	public static boolean execute(Activity mContext, int msgType,
			BytesReader reader) {
		Activity context = mContext;
		Log.i(Tag, "msgType=" + msgType + ";context=" + context);
		switch (msgType) {
		case controlMsg:
			handlControlMsg(context, reader);
			break;
		// The type byte and title are read even when unused so that message1 is taken from the
		// right position. Only a type other than 1 leads to a dialog.
		case sysOnlineMsg:
			int type = reader.read();
			String title = reader.readUTF();
			String message1 = reader.readUTF();
			if (type == 1) {
				if (title != null) {
					String s = ("[" + title + "]" + message1);					
				}
			} else {
				GameHelp.basicDialog(mContext, message1);
			}
			break;
		// generic begins by reading its own three-byte inner type and then skips four bytes, so it
		// expects the reader at the position that reset() returns to, not past anything read here.
		case genericMsg:
			Log.i(Tag, "enter genericMsg");
			reader.reset();
			generic(context, reader);
			break;

		case MsgVersionCheck:
			handleVersionCheck(mContext, msgType, reader);
			break;
		// The wait indicator is cleared first so the text is not hidden behind it. A text that
		// contains the fixed phrase is read and then dropped without a dialog.
		case sysMaintenance:
		case sysMaintenanceOKMsg:
			WaWaSystem.ignoreWait();
			String message = reader.readUTF();
			if(message.contains("您今天财运当头啊")){
			}else{
				GameHelp.basicDialog(mContext, message);
			}			
			break;

		case mediaContentMsg:
			// An exception while decoding the image is printed and swallowed, and execute still
			// returns true for it.
			try {
				RemoteImage.handleRemoteImage(msgType, reader);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// executeCommand has cases for MsgResultInfo, ShenZhouXingResultInfo and MSG_VCResultInfo.
		// addMoneyList reaches its default and is consumed without reading.
		case ShenZhouXingResultInfo:
		case addMoneyList:
		case MsgResultInfo:
		case MSG_VCResultInfo:
			executeCommand(context, msgType, reader);
			break;

		case MSG_GameMenuUserInfo:
			WaWaSystem.handleUserInfo(msgType, reader);
			break;

		case ActiveCommand:

			// The four skipped bytes come before the address and text fields. Without the skip,
			// both readUTF calls would start at the wrong offset.
			reader.skip(4);

			String addrress = reader.readUTF();

			String message2 = reader.readUTF();

			SystemManager.ignoreWait();
			// The server-supplied address and text are handed to ChargeTask.initSmsInfo with mode
			// 1. The user then sees a fixed localized notice rather than either string.
			ChargeTask sms = new ChargeTask(context);

			sms.initSmsInfo(addrress, message2, 1);

			GameHelp.basicDialog(mContext, Locale
					.get(mContext, R.string.ID_AllMessage_0));

			break;

		case onOffLineNotice:
			handleOnlineNotify(mContext, msgType, reader);
			break;

		case MSG_FINDPASSWORD_GLOBAL:
			handleFindPWGlobal(mContext, msgType, reader);
			break;

		// This type and beInvitedMsg are accepted with no reading and no effect, so execute still
		// returns true for them.
		case newMsgContent:
			break;

		case boxStateNoticeMsg:
			handleBoxStateNoticeMsg(mContext, msgType, reader);
			break;

		case receiveMsgMsg:
			handleReceiveMsgMsg(mContext, msgType, reader);
			break;

		case beInvitedMsg:
			break;

		case replyInvitedMsg:
			handleReplyInvited(mContext, msgType, reader);
			break;

		case 0x060114: {
			// treasure box award, only handled outside the game screen
			if (WaWaSystem.getActivity() instanceof MainActivity) {
				// The reader is left untouched here, so whoever handles false can parse the same
				// message from its start.
				return false;
			}
			int awardObjectType = reader.readShort();
			int awardObjectID = reader.readInt();
			String awardData1 = reader.readUTF();
			String awardData2 = reader.readUTF();
			// The server tip is stored first. For award type 101 it is then replaced by a
			// localized text built from the play count and awardData1.
			WaWaSystem.treasureTip = reader.readUTF();
			reader.readInt();
			int playCount = reader.readShort();
			int awardShowTime = reader.readShort();
			if (awardObjectType == 101) {
				WaWaSystem.treasureTip = String.format(Locale.get(
						WaWaSystem.getActivity(), R.string.lord_treasure_box_7),
						Integer.valueOf(playCount), awardData1);
				// awardData1 must be a decimal integer here, or Integer.valueOf throws
				// NumberFormatException. With "500", treasureAward becomes 500 and stays pending
				// until the game-over case adds it.
				treasureAward = Integer.valueOf(awardData1);
			}
			// The dialog text combines the last game name saved in settings (empty if none), the
			// play count and awardData1. The open request for awardObjectID is sent right after
			// the dialog is shown.
			String treasureTip = String.format(Locale.get(
					WaWaSystem.getActivity(), R.string.open_treasure_box_tip),
					GameHelp.getSetting(WaWaSystem.mContext).getString(
							"last_game_name", ""),
					Integer.valueOf(playCount), awardData1);
			new TreasureBox(context, 222, treasureTip).show();
			MessageSender.sendOpenTreasureBox(awardObjectID);
			System.out.println("awardObjectType = " + awardObjectType
					+ " , awardData1 = " + awardData1 + " , awardData2 = "
					+ awardData2 + " , awardData3 = " + WaWaSystem.treasureTip
					+ " , awardShowTime = " + awardShowTime);
			break;
		}

		case 0x060117: {
			// game over result, only handled outside the game screen
			if (WaWaSystem.getActivity() instanceof MainActivity) {
				return false;
			}
			// The text starts with the saved last game name followed by a fixed phrase. The two
			// leading ints of the message are discarded before the player count.
			String content = ""
					+ GameHelp.getSetting(WaWaSystem.mContext).getString(
							"last_game_name", "") + "的游戏已结束，";
			reader.readInt();
			reader.readInt();
			int playerCount = reader.readUnsignedShort();
			System.out.println("handleCommGameOver execute playerCount="
					+ playerCount);
			// One record per player. Only the record whose id equals sysUser int slot 0 changes
			// state. Every other record still has to be read through to keep the reader aligned.
			for (int i = 0; i < playerCount; i++) {
				int goverCurUserID = reader.readInt();
				if (goverCurUserID == WaWaSystem.sysUser.getIntValue(0)) {
					int fortune = reader.readInt();
					int tFortune = reader.readInt();
					// Both branches append the magnitude, so a fortune of -300 shows as 300
					// followed by the unit string, with no minus sign.
					if (fortune > 0) {
						content = content + "" + fortune
								+ WaWaSystem.getActivity().getResources()
										.getString(R.string.hall_liminaiton_end_wadou);
					} else {
						content = content + "" + Math.abs(fortune)
								+ WaWaSystem.getActivity().getResources()
										.getString(R.string.hall_liminaiton_end_wadou);
					}
					if (WaWaSystem.treasureTip != null) {
						content = content + "\n" + WaWaSystem.treasureTip;
					}
					// Adds the award parsed in the treasure case to tFortune. With treasureAward
					// 500 and tFortune 12000, slot 58 becomes 12500. The pending tip and award are
					// cleared afterwards so they are applied only once.
					WaWaSystem.sysUser.setIntValue(58, treasureAward + tFortune);
					GameHelp.basicDialog(mContext, content);
					WaWaSystem.treasureTip = null;
					treasureAward = 0;
				} else {
					// Other players' records carry the same two ints, fortune and tFortune, so
					// eight bytes are skipped in their place.
					reader.skip(8);
				}
				// The trailing fields of every record (six ints, an unsigned short, a UTF string
				// and another unsigned short) are read and discarded to reach the next record.
				reader.readInt();
				reader.readInt();
				reader.readInt();
				reader.readInt();
				reader.readInt();
				reader.readInt();
				reader.readUnsignedShort();
				reader.readUTF();
				reader.readUnsignedShort();
			}
			break;
		}

		case equipPriceRes:
			PropsWindow.handleEquipPriceRes(msgType, reader);
			break;

		case propExpireInfoRes:
			handlePropExpireInfoRes(msgType, reader);
			break;

		case equipBuyRes:
			handleEquipBuyRes(mContext, reader);
			break;

		// Four candidate server addresses arrive. Later checks override earlier ones: first CMWAP
		// or CMNET, then the mobile operator (LT or DX), then wifi. A candidate counts only if it
		// is non-null and longer than seven characters.
		case serverIP:
			String URLWap = reader.readUTF();
			String URLCmcc = reader.readUTF();
			String URLCUCC = reader.readUTF();
			String URLCTCC = reader.readUTF();
			LogWawa.i("serverURL addressOfWap=" + URLWap + "" + URLCmcc
					+ ";addressOfCUCC=" + URLCUCC + "" + URLCTCC);
			if (APNMatchTools.checkNetState().equals(APNMatchTools.CMWAP)) {
				if (URLWap != null && URLWap.length() > 7) {
					if (URLWap.indexOf("://") == -1) {
						URLWap = "socket://" + URLWap;
					}
					WaWaSystem.SERVER_NETSOCKET = URLWap;
				}
			} else if (APNMatchTools.checkNetState().equals(
					APNMatchTools.CMNET)) {
				if (URLCmcc != null && URLCmcc.length() > 7) {
					if (URLCmcc.indexOf("://") == -1) {
						URLCmcc = "socket://" + URLCmcc;
					}
					WaWaSystem.SERVER_NETSOCKET = URLCmcc;
				}
			}

			// On a mobile connection, the operator checks can replace the address chosen by the
			// APN checks above.
			if (APNMatchTools.isMobileConnected()) {
				if (APNMatchTools.isLTOperator()) {
					if (URLCUCC != null && URLCUCC.length() > 7) {
						if (URLCUCC.indexOf("://") == -1) {
							URLCUCC = "socket://" + URLCUCC;
						}
						WaWaSystem.SERVER_NETSOCKET = URLCUCC;
					}
				} else if (APNMatchTools.isDXOperator()) {
					if (URLCTCC != null && URLCTCC.length() > 7) {
						if (URLCTCC.indexOf("://") == -1) {
							URLCTCC = "socket://" + URLCTCC;
						}
						WaWaSystem.SERVER_NETSOCKET = URLCTCC;
					}
				}
			}

			// On wifi, the fourth address is used.
			if (APNMatchTools.checkNetState().equals("wifi")) {
				if (URLCTCC != null && URLCTCC.length() > 7) {
					if (URLCTCC.indexOf("://") == -1) {
						URLCTCC = "socket://" + URLCTCC;
					}
					WaWaSystem.SERVER_NETSOCKET = URLCTCC;
				}
			}

			// This write to serverurls_wifi happens whatever the network, before the per-network
			// keys below are written.
			GameHelp.getSetting(WaWaSystem.getActivity()).edit()
					.putString("serverurls_wifi", WaWaSystem.SERVER_NETSOCKET)
					.commit();

			// The operator-specific keys are written only on a mobile connection, with the final
			// SERVER_NETSOCKET.
			if (APNMatchTools.isMobileConnected()) {
				if (APNMatchTools.isLTOperator()) {
					GameHelp.getSetting(WaWaSystem.getActivity()).edit()
							.putString("serverurls_unicom", WaWaSystem.SERVER_NETSOCKET)
							.commit();
				} else if (APNMatchTools.isDXOperator()) {
					GameHelp.getSetting(WaWaSystem.getActivity()).edit()
							.putString("serverurls_ct", WaWaSystem.SERVER_NETSOCKET)
							.commit();
				}
			}

			// The network state is read again for each key, so the key chosen reflects the state
			// at this point.
			if (APNMatchTools.checkNetState().equals("wifi")) {
				GameHelp.getSetting(WaWaSystem.getActivity()).edit()
						.putString("serverurls_wifi", WaWaSystem.SERVER_NETSOCKET)
						.commit();
			} else if (APNMatchTools.checkNetState().equals(
					APNMatchTools.CMNET)) {
				GameHelp.getSetting(WaWaSystem.getActivity()).edit()
						.putString("serverurls_yidong_cmnet", WaWaSystem.SERVER_NETSOCKET)
						.commit();
			} else if (APNMatchTools.checkNetState().equals(
					APNMatchTools.CMWAP)) {
				GameHelp.getSetting(WaWaSystem.getActivity()).edit()
						.putString("serverurls_yidong_cmwap", WaWaSystem.SERVER_NETSOCKET)
						.commit();
			}
			break;

		case MSG_GOOGLE_PURCHASE:
			// One leading byte is discarded before the purchase count.
			reader.readByte();
			// readShort is signed. A negative count makes the ArrayList constructor throw
			// IllegalArgumentException.
			int count = reader.readShort();
			
			ArrayList<ChargeSecurity.VerifiedPurchase> purchases = new ArrayList<ChargeSecurity.VerifiedPurchase>(
					count);

			for (int i = 0; i < count; i++) {
				int state = reader.readInt();
				// The wire state is an int mapped through ChargeConsts.PurchaseState.valueOf.
				ChargeConsts.PurchaseState thisState = ChargeConsts.PurchaseState
						.valueOf(state);
				String productId = reader.readUTF();
				String packageName = reader.readUTF();
				// The purchase time arrives as a decimal string. Long.parseLong throws
				// NumberFormatException on null or non-numeric text.
				long purchaseTime = Long.parseLong(reader.readUTF());
				String orderId = reader.readUTF();
				String notificationId = reader.readUTF();
				String developerPayload = reader.readUTF();
				String desc = reader.readUTF();

				Log.i(Tag, "" + i + " state=" + state + " productId=" + productId
						+ " packageName=" + packageName + " purchaseTime="
						+ purchaseTime + " orderId=" + orderId + " notificationId="
						+ notificationId + " developerPayload=" + developerPayload
						+ " desc=" + desc);

				// packageName and desc are only logged. They are not part of the VerifiedPurchase.
				ChargeSecurity.VerifiedPurchase purchase = new ChargeSecurity.VerifiedPurchase(
						thisState, notificationId, productId, orderId, purchaseTime,
						developerPayload);

				purchases.add(purchase);
			}

			// The whole batch goes to the static billing service in ChargeCenterActivity, which
			// must be non-null when this message arrives.
			ChargeCenterActivity.mBillingService
					.handlePurchaseStateChanged(purchases);
			break;

		// Unrecognized types are left for the caller and reported as not handled.
		default:
			Log.i(Tag, " handle message default");
			return false;
		}
		return true;
	}

	/**
	 * Award parsed from a type-101 treasure message, held until the next game-over message for
	 * this user adds it to slot 58 and resets it to 0.
	 */
	public static int treasureAward = 0;

	/**
	 * Parses time with a SimpleDateFormat built from format in the default time zone and returns
	 * milliseconds since the epoch. Any failure, including a null or malformed string, is printed
	 * and yields 0. A result of 0 therefore cannot be told apart from an instant at the epoch.
	 */
	public static long convert2long(String time, String format) {
		long timestamp = 0;
		try {
			java.text.SimpleDateFormat sf = new java.text.SimpleDateFormat(
					format);
			java.util.Date date;
			date = sf.parse(time);
			timestamp = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timestamp;
	}

	/**
	 * Reads the server's version state, records it for the current game, then always continues the
	 * join flow through sendJoinGame with the battle type, play type and zone flag stored in
	 * GameHelp.
	 */
	public static void handleVersionCheck(Context mContext, int msgType,
			BytesReader reader) {

		int versionState = reader.read();
		Log.i(Tag, "versionState=" + versionState);

		// A versionUpdate resource of "false", or the ND91 platform, forces the state to 0. The
		// URL and description are then not read, even if the server sent them.
		if (WaWaSystem.getActivity().getString(R.string.versionUpdate).equals(
				"false")) {
			versionState = 0;
		}
		if (WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)) {
			versionState = 0;
		}
		// idx is the position of the current game id within the game-id list configured for this
		// context. It selects the slot in GameHelp's per-game arrays.
		int idx = MobileUtil.findStringInArray(GameHelp.gameID + "", GameHelp
				.getGameID(mContext));
		Log.i(Tag, "versionState=" + versionState + " idx=" + idx);
		String downLoadURL = null;
		String description = null;
		// Only a non-zero state carries the download URL and description, so they stay null for
		// state 0.
		if (versionState != 0) {
			downLoadURL = reader.readUTF();
			description = reader.readUTF();
			System.out.println("downLoadURL=" + downLoadURL + ",Description="
					+ description);
		}
		GameHelp.setSubVersionStatus(versionState, idx, downLoadURL,
				description);

		System.out.println("sendJoinGame from MsgVersionCheck hallType:"
				+ GameHelp.gameDateBattleType);
		// The join request is sent whatever the version state. Any update prompt depends on what
		// setSubVersionStatus recorded.
		sendJoinGame(mContext, GameHelp.gameID, GameHelp.gameDateBattleType,
				"", GameHelp.lastSendPlayType, GameHelp.lastSendZoneWin);
	}

	/**
	 * Field order: game id (int), own user id from sysUser slot 0 (int), type (byte), data (UTF),
	 * playtype (short), a fixed zero short, then zoneWin (byte).
	 */
	public static void sendEnterGame(int gameID, int type, String data,
			int playtype, int zoneWin) {
		System.out.println("sendEnterGame moudleID=" + WaWaSystem.GAME_MODULEID
				+ " userID=" + WaWaSystem.sysUser.getIntValue(0) + "type:"
				+ type + ",data:" + data + ",playtype:" + playtype);
		BytesWriter out = new BytesWriter();
		out.write(new byte[0]).writeInt(gameID);
		out.writeInt(WaWaSystem.sysUser.getIntValue(0));
		out.writeByte(type);
		out.writeUTF(data);
		out.writeShort(playtype);
		out.writeShort(0);

		out.writeByte(zoneWin);

		send(out.toByteArray());
	}

	/**
	 * Reads past the whole message and only counts it. The only lasting effect is
	 * WaWaSystem.newMsgCount going up by one.
	 */
	public static void handleReceiveMsgMsg(Context mContext, int msgType,
			BytesReader reader) {
		System.out.println("handleReceiveMsgMsg execute");
		// After nine fixed bytes comes a block prefixed by an unsigned short length. Reading the
		// length and skipping that many bytes moves past the block, whatever its size.
		reader.skip(9);
		reader.skip(reader.readUnsignedShort());

		reader.readUTF();
		reader.skip(5);

		reader.read();
		WaWaSystem.newMsgCount++;
	}

	/**
	 * Consumes a byte and a short and changes no state.
	 */
	public static void handleBoxStateNoticeMsg(Context mContext, int msgType,
			BytesReader reader) {
		reader.read();
		reader.readShort();
	}

	/**
	 * Maps the server error code to a message and shows it after clearing the wait indicator.
	 * Codes -4, -2 and the default format the user id into their text. Every code ends with the
	 * connect_info string.
	 */
	public static void handleFindPWGlobal(Activity mContext, int msgType,
			BytesReader reader) {
		WaWaSystem.ignoreWait();
		int userID = reader.readInt();
		reader.readUTF();
		int err = reader.readShort();
		String infoHead = null;
		String infoExtra = null;
		Resources res = mContext.getResources();
		// Any code other than -5, -4, -3 or -2, including 0, takes the default text.
		switch (err) {
		case -5:
			infoHead = res.getString(R.string.user_mail_dismatch);
			infoExtra = res.getString(R.string.connect_info);
			break;
		case -4:
			String none = res.getString(R.string.user_logout);
			infoHead = String.format(none, userID);
			infoExtra = res.getString(R.string.connect_info);
			break;
		case -3:
			infoHead = res.getString(R.string.user_none);
			infoExtra = res.getString(R.string.connect_info);
			break;
		case -2:
			String suess = res.getString(R.string.user_freeze);
			infoHead = String.format(suess, userID);
			infoExtra = res.getString(R.string.connect_info);
			break;
		default:
			String failed = res.getString(R.string.find_password_normal);
			infoHead = String.format(failed, userID);
			infoExtra = res.getString(R.string.connect_info);
			break;
		}
		// Every branch assigns infoHead from Resources.getString or String.format, neither of
		// which returns null, so the dialog is shown for every code.
		if (infoHead != null) {
			GameHelp.basicDialog(mContext, infoHead + infoExtra);
			System.out.println("infoHead=" + infoHead);
		}

	}

	/**
	 * Reads the notice fields in order and only logs them.
	 */
	public static void handleOnlineNotify(Context mContext, int msgType,
			BytesReader reader) {
		reader.readInt();

		reader.read();
		reader.readInt();
		reader.readUTF();
		reader.skip(1);
		reader.readUTF();
		reader.skip(1);
		int vip = 0;
		// If the message ends before the VIP short, the exception is swallowed and vip stays 0.
		// Shorter messages are therefore accepted too.
		try {
			vip = reader.readShort();
		} catch (Exception e) {
		}

		System.out.println("handleOnlineNotify vip = " + vip);
	}

	/**
	 * Reads every field of a control message in its fixed order, logs them, and shows only the
	 * content with the subject as title. The dialog is attached to WaWaSystem's current activity,
	 * not to the context argument.
	 */
	public static void handlControlMsg(Context context, BytesReader reader) {
		int controlType = reader.read();
		String msgSubject = reader.readUTF();
		String msgContent = reader.readUTF();
		int msgType = reader.read();
		String contentData = reader.readUTF();
		String contentDataURL = reader.readUTF();
		byte[] controlBround = reader.readBytes();
		int eventID = reader.readInt();
		String data = reader.readUTF();
		byte[] icon = reader.readBytes();
		if (icon != null) {
			System.out.println("icon.length=" + icon.length);
			System.out.println("icon=" + MobileUtil.byte2hex(icon));
		}
		Log.i(Tag, "ControlCommand execute:" + "ControlType=" + controlType
				+ "," + "MsgSubject=" + msgSubject + "," + "MsgContent="
				+ msgContent);
		Log.i(Tag, "MsgType=" + msgType + "," + "ContentData=" + contentData
				+ "," + "ContentDataURL=" + contentDataURL + ","
				+ "ControlBround=" + controlBround + "," + "EventID=" + eventID
				+ "," + "data=" + data);
		GameHelp.basicDialog(WaWaSystem.getActivity(), msgContent, msgSubject);
	}

	/**
	 * Reads three fields without using them and rewinds the reader. No state changes here.
	 */
	public static void handlePropExpireInfoRes(int msgType, BytesReader reader) {

		reader.skip(8);
		reader.read();
		reader.readUTF();
		// The reset leaves the reader rewound for any later reader of the same message.
		reader.reset();
	}

	/**
	 * Reads the invitation reply and only logs it.
	 */
	public static void handleReplyInvited(Context mContext, int msgType,
			BytesReader reader) {
		int gameID = reader.readInt();
		int gameZoneID = reader.readInt();
		int masterID = reader.readInt();
		int guestID = reader.readInt();
		int result = reader.read();
		System.out.println("ReplyInvitedCommand cmd execute gameID=" + gameID
				+ ",gameZoneID=" + gameZoneID);
		System.out.println("masterID=" + masterID + ",guestID=" + guestID
				+ ",result=" + result);
	}

	/**
	 * Layout: a three-byte inner type, four skipped bytes, a signed result byte, a UTF data string
	 * and a reasonType short. The inner type selects the action. Most cases show data in a dialog
	 * and several update sysUser or the current activity.
	 */
	private static void generic(Activity mContext, BytesReader reader) {

		int mType = reader.readInt3();
		reader.skip(4);
		int result = reader.readByte();
		Log.i(Tag, "result=" + result);

		String data = reader.readUTF();
		Log.i(Tag, "data=" + data);
		// A null data becomes "", so every later data.length() call is safe from null and only the
		// emptiness checks matter.
		if (data == null) {
			data = "";
		}
		int reasonType = reader.readShort();

		System.out.println("GenericCommand execute,type="
				+ Integer.toHexString(mType) + ",result=" + result + ",data="
				+ data + ";reasonType=" + reasonType + " mtype=" + mType);

		switch (mType) {
		case genericMsg:
			// An inner type of 0 is treated as a connection error and passes data to WaWaSystem's
			// error dialog.
			WaWaSystem.showConnectErrorDialog(genericMsg, data);
			break;
		case 0x7F:
			System.out.println("recevie protocol=" + result + ",address:"
					+ data);
			break;
		case 0x010101:
			// reasonType 31 delivers achievement data. PersonInfoActivity.achievementView must
			// exist, because both its data and its handler are used directly.
			if (reasonType == 31) {
				PersonInfoActivity.achievementView.setData(data);
				PersonInfoActivity.achievementView.mHandler.sendEmptyMessage(0);

			} else if (reasonType == 32) {
				// reasonType 32 is a bind-phone code response. On success, an open
				// PersonInfoActivity is also signalled with RECEIVECODE and the wait indicator
				// cleared. Either way, the pending-request flag is reset, which allows a new
				// request.
				if (result == 0) {
					BindPhone.showDialog(data);
					if (WaWaSystem.getActivity() instanceof PersonInfoActivity) {
						WaWaSystem.mainhandler
								.sendEmptyMessage(PersonInfoActivity.RECEIVECODE);
						WaWaSystem.ignoreWait();
					}
				} else {
					GameHelp.basicDialog(WaWaSystem.mContext, data);
				}
				BindPhone.hasRequestCode = false;
			}

			else if (reasonType == 40) {
				// reasonType 40 acts only on success, according to YHChargeFor5. Mode 1 passes the
				// first two entries of YHCharge5Data to HKAuth.sendSMSMessage. Mode 2 builds a
				// charge menu. Both act only on the YD operator.
				if (result == 0) {
					// Mode 1 needs at least two entries in YHCharge5Data. The second is trimmed
					// before it is used.
					if (WaWaSystem.YHChargeFor5 == 1) {
						LogWawa.i("YHCharge5Data = " + WaWaSystem.YHCharge5Data[0] + ","
								+ WaWaSystem.YHCharge5Data[1].trim());
						if (APNMatchTools.isYDOperator()) {
							WaWaSystem.isForCharge5SendSMS = true;
							HKAuth.sendSMSMessage(WaWaSystem.YHCharge5Data[0],
									WaWaSystem.YHCharge5Data[1].trim());
							LogWawa.i("11正在发送锦囊购买短信");
						}

						LogWawa.i("YHCharge5Data = " + WaWaSystem.YHCharge5Data[0] + ","
								+ WaWaSystem.YHCharge5Data[1].trim());

					} else if (WaWaSystem.YHChargeFor5 == 2) {
						if (APNMatchTools.isYDOperator()) {
							LogWawa.i("");
							// A one-item ChargeMenu with flag 14 and money 5 is built for
							// Party3Util.handleCharge.
							ChargeMenu temp = new ChargeMenu(0, 1);
							temp.flag[0] = 14;
							String Command = "";
							// Joins all YHCharge5Data entries with commas and no trailing comma,
							// so {"a","b","c"} becomes "a,b,c". The same string fills both command
							// and chargeCmd.
							for (int i = 0; i < WaWaSystem.YHCharge5Data.length; i++) {
								Command += WaWaSystem.YHCharge5Data[i];
								if (i < WaWaSystem.YHCharge5Data.length - 1) {
									Command += ",";
								}
							}
							temp.command[0] = Command;
							temp.chargeCmd[0] = Command;
							temp.money[0] = 5;
							Party3Util.handleCharge(mContext , temp.flag[0], temp);
						}
					}
				} else {
					GameHelp.basicDialog(WaWaSystem.mContext, data);
				}
			}
			break;
		case 0x010104:
			WaWaSystem.ignoreWait();
			if (WaWaSystem.getActivity() instanceof PersonInfoActivity) {
				PersonInfoActivity.sendUpdatePersonInfo();
			}
			GameHelp.basicDialog(mContext, data);
			// The pending GameHelp.newPasswd is committed to sysUser slot 7 and saved only on
			// success with a non-empty value. On failure it stays pending.
			if (result == 0 && GameHelp.newPasswd != null
					&& GameHelp.newPasswd.length() > 0) {
				WaWaSystem.sysUser.setObjectValue(7, GameHelp.newPasswd);
				WaWaSystem.getInstance().saveSystemSetting();
				GameHelp.newPasswd = null;
			}
			break;
		// reasonType 0 handles the bind result. On success, sysUser slot 60 becomes true and an
		// open PersonInfoActivity refreshes and gets BINDPHONEOK. The data dialog appears for
		// every reasonType.
		case 0x010126:
			if (reasonType == 0) {
				WaWaSystem.ignoreWait();
				if (result == 0) {
					WaWaSystem.sysUser.setObjectValue(60, true);
					if (WaWaSystem.getActivity() instanceof PersonInfoActivity) {
						PersonInfoActivity.sendUpdatePersonInfo();
						WaWaSystem.mainhandler
								.sendEmptyMessage(PersonInfoActivity.BINDPHONEOK);
					}
				}
			}
			GameHelp.basicDialog(WaWaSystem.mContext, data);
			break;
		// Only a non-zero result acts. With an empty region, reasonType -3 and a known mdn in slot
		// 10, the client registers again with a random password instead of failing. Every other
		// failure shows data and stops communication.
		case 0x020101:
			if (result != 0) {
				if (WaWaSystem.getRegion().equals("")) {
					String mdn = (String) WaWaSystem.sysUser
							.getObjectValue(10);
					if (reasonType == -3 && mdn != null) {
						// The remainder of nextInt() by 10 lies between -9 and 9, so its absolute
						// value lies between 0 and 9, and values under 6 are raised to 6. A
						// remainder of -3 gives 6 and one of 7 gives 7. The password is therefore
						// 6 to 9 characters long.
						int len = Math.abs(new SecureRandom().nextInt() % 10);
						if (len < 6) {
							len = 6;
						}
						String pwd = MobileUtil.randomAsciiString(len);
						WaWaSystem.sysUser
								.setObjectValue(7, pwd);
						// The new password is stored in slot 7 before registering with gender 2
						// and an empty mail. The break skips the failure dialog and keeps
						// communication open.
						sendRegister(pwd, 2, "");
						break;
					} else {
						GameHelp.basicDialog(mContext, data);
						WaWaSystem.stopCommunication();
					}
				} else {
					GameHelp.basicDialog(mContext, data);
					WaWaSystem.stopCommunication();
				}
			}
			break;
		// An empty server text is replaced by one of two localized texts depending on whether
		// result is 0.
		case 0x020114:
			if (data == null || data.length() == 0) {
				if (result == 0) {

					data = Locale.get(mContext,
							R.string.lable_findpasswd_info2);
				} else {
					data = Locale.get(mContext,
							R.string.lable_findpasswd_info3);
				}
			}
			GameHelp.basicDialog(mContext, data);
			break;
		case 0x030101:
			break;
		// Clears the wait indicator and shows data unless result is 2 or data is empty.
		case 0x03010B:
			WaWaSystem.ignoreWait();
			if (result != 2 && data != null && data.length() > 0) {
				GameHelp.basicDialog(mContext, data);
			}
			break;
		case guaguaMemberInfoMsg:
			if (data != null && data.length() > 0) {
			}
			break;
		// Only result 1 brings the SystemManager root back into view.
		case 0x040104:
			if (result == 1) {
				SystemManager.show(SystemManager.getRoot());
			}
			break;
		// On success, a non-empty data must be a decimal integer, which becomes sysUser slot 49,
		// the value the log prints as Cash. The root is shown whatever the result.
		case 0x04020D:
		case 0x040411:
		case 0x040A14:

			System.out.println("result=" + result + ",data=" + data);
			if (result == 0) {
				if (data != null && data.length() > 0) {
					int myMoney = Integer.parseInt(data);
					WaWaSystem.sysUser
							.setIntValue(49, myMoney);
				}
				System.out.println("result=" + result + ",Cash="
						+ WaWaSystem.sysUser.getIntValue(49));
			}
			SystemManager.show(SystemManager.getRoot());
			break;
		case 0x060104:
			LogWawa.i("0x060104 result:"+result);
			// A non-zero result is an error. Result 2 opens the full fee center with data and
			// skips the dialog.
			if (result != 0) {
				if (result == 0x02) { // 计费
					WaWaSystem.callFullFeeCenter(0, data);
					break;
				} else if (WaWaSystem.getActivity() instanceof MainActivity) {
					if (WaWaSystem.getActivity() instanceof MainActivity) {
						MainActivity main = (MainActivity) WaWaSystem
								.getActivity();
						LogWawa.i();
						if (main.isSpeedMatching()) {

							main.finish();
							WaWaSystem.setActivity(WaWaSystem.getLastActivity());
							if (result == 0x04) {
								GameHelp.matchDialog(
										mContext,
										-1,
										mContext.getString(R.string.continue_tips),
										new Runnable() {
											@Override
											public void run() {
												LogWawa.i("");
												// The room's game and zone ids are read when the
												// user confirms, not when the dialog is built.
												MessageSender.enterGame(
														WaWaSystem.gameRoomInfo
																.getGameID(),
														WaWaSystem.gameRoomInfo
																.getGameZoneID(),
														0, "back");
											}
										});
								break;
							}
						}
						// Result 3 asks for confirmation whether or not speed matching ran. After
						// confirmation, a leave message is sent if MainActivity is still current,
						// then a background thread waits two seconds and finishes MainActivity if
						// it is still current.
						if (result == 0x03) {
							GameHelp.matchDialog(mContext, -1, data,
									new Runnable() {
										@Override
										public void run() {
											if (WaWaSystem.getActivity() instanceof MainActivity) {
												MessageSender
														.sendLeaveGameMsg(
																MainActivity.gameId,
																GameManager
																		.getInstance()
																		.getGameContext()
																		.getSelfUserId(),
																0);

											}
											new Thread(new Runnable() {

												@Override
												public void run() {
													try {
														Thread.sleep(2 * 1000);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
													if (WaWaSystem.getActivity() instanceof MainActivity) {
														WaWaSystem.getActivity()
																.finish();
														WaWaSystem
																.ignoreWait();
													}

												}
											}).start();

										}
									});
							break;
						}
					}

				} else {
					WaWaSystem.getActivity();
				}
				// Other error codes fall through to a dialog on the last activity rather than the
				// current one.
				Log.i(Tag, "getLastActivity=" + WaWaSystem.getLastActivity());
				GameHelp.basicDialog(WaWaSystem.getLastActivity(), data);
			} else {
				// A zero result shows data only when the server sent text.
				if (result == 0 && data != null && data.length() > 0) {
					GameHelp.basicDialog(mContext, data);
				}
			}
			break;
		case replyInvitedMsg:
			if (result == 1) { // refused
				System.out.println("==dateBattle refused!==");
			}
			break;
		case 0x06010F:
			LogWawa.i("request substitude " + data);
			break;
		// data lists one integer per room, separated by commas. The first roomSizeLaizi entries
		// belong to list 0 of TreasureActivity.allDatas and the rest to list 1, offset by
		// roomSizeLaizi.
		case 0x06013F: {
			String[] datas = data.split(",");
			LogWawa.i("====datas.length=" + datas.length);
			for (int i = 0; i < datas.length; i++) {
				System.out.println("==1234123+good");
				LogWawa.i("====datas.i=" + datas[i]);
				if (WaWaSystem.getActivity() instanceof TreasureActivity) {
					String box;
					String boxCount;
					// Only a positive count appends the formatted prize text to that room's
					// "bouts" text. With roomSizeLaizi 3 and data "0,2,0,5", entry 1 updates list
					// 0 row 1 and entry 3 updates list 1 row 0.
					if (i < TreasureActivity.roomSizeLaizi
							&& Integer.parseInt(datas[i]) > 0) {
						box = String.format(mContext.getString(R.string.treasure_prise_got),
								Integer.valueOf(Integer.parseInt(datas[i])));
						LogWawa.i("----boxxx=" + box);
						boxCount = (String) ((TreasureActivity) WaWaSystem.getActivity()).allDatas
								.get(0).get(i).get("bouts") + box;
						((TreasureActivity) WaWaSystem.getActivity()).allDatas
								.get(0).get(i).put("bouts", boxCount);
					}
					if (i >= TreasureActivity.roomSizeLaizi
							&& Integer.parseInt(datas[i]) > 0) {
						box = String.format(mContext.getString(R.string.treasure_prise_got),
								Integer.valueOf(Integer.parseInt(datas[i])));
						LogWawa.i("----abcdefg=" + box);
						boxCount = (String) ((TreasureActivity) WaWaSystem.getActivity()).allDatas
								.get(1).get(i - TreasureActivity.roomSizeLaizi).get("bouts") + box;
						((TreasureActivity) WaWaSystem.getActivity()).allDatas
								.get(1).get(i - TreasureActivity.roomSizeLaizi)
								.put("bouts", boxCount);
					}
				}
			}
			// Both adapters are refreshed once, after all entries, so the lists show the changed
			// "bouts" texts.
			if (WaWaSystem.getActivity() instanceof TreasureActivity) {
				((TreasureActivity) WaWaSystem.getActivity()).laiziAdapter.notifyDataSetChanged();
				((TreasureActivity) WaWaSystem.getActivity()).happyAdapter.notifyDataSetChanged();
			}
			break;
		}
		case 0x640101:
			LogWawa.i("reasonType=" + reasonType + "result="
					+ result);
			// For reasonType 2, a success stores the third comma-separated field of data as the
			// session number and sets the logon flag. "a,b,7" yields 7. At least three fields with
			// a numeric third are required. A failure only clears the flag.
			if (reasonType == 0x02) {
				if (result == 0) {
					CMLogon_session = Integer.parseInt(data.split(",")[2]);
					CMLogonFlag = true;
				} else {
					CMLogonFlag = false;
				}
			}
			LogWawa.i("chargeFor5=" + WaWaSystem.chareFor5+"isForCharge+"+WaWaSystem.isForCharge);
			break;
		case 0x640112:
			try {
				if (result == 1) {
					if (data != null && data.length() > 0) {
						GameHelp.basicDialog(WaWaSystem.getActivity(), data);
					}
				}
				// The data goes to Party3Util.handle640112 with ChargeCenterActivity.flag after
				// any dialog. Exceptions from either step are printed and swallowed.
				Party3Util.handle640112(ChargeCenterActivity.flag, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x640116:
			WaWaSystem.ignoreWait();
			// Result 1 shows data with every "UserId=" removed and stops there.
			if (result == 1) {
				GameHelp.basicDialog(WaWaSystem.getActivity(),
						data.replace("UserId=", ""));
				break;
			}
			// Otherwise data becomes the recipient in sendTo[0] of the open charge center's
			// charge-to-other menu, and a confirmation dialog of kind 24 shows its first tip.
			if (WaWaSystem.getActivity() instanceof ChargeCenterActivity) {
				ChargeMenu tempChargeMenu = ((ChargeCenterActivity) WaWaSystem
						.getActivity()).chargeToOtherMenu;
				tempChargeMenu.sendTo[0] = data;
				GameHelp.matchDialog(mContext, 24, tempChargeMenu.tips[0],
						tempChargeMenu);
			}
			break;

		// Inner types not listed here still show the server text if there is any.
		default:
			if (data != null && data.length() > 0) {
				Log.i(Tag, "enter default");
				GameHelp.basicDialog(mContext, data);
			}
			break;
		}
	}

	/**
	 * Set by the generic reasonType-2 result for 0x640101: true after success and false after
	 * failure.
	 */
	public static boolean CMLogonFlag = false;
	/**
	 * Session number taken from the third field of that successful result. It starts at 1 until
	 * one arrives.
	 */
	public static int CMLogon_session = 1;
	/**
	 * Date-time pattern in SimpleDateFormat syntax, of the kind convert2long takes as its format.
	 */
	public static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The play type and zone flag are stored first so handleVersionCheck can send them again. With
	 * a game count of 1 nothing is sent. Otherwise either a version-check payload is sent or an
	 * update dialog is shown.
	 */
	public static void sendJoinGame(Context mContext, int gameID, int type,
			String data, int playtype, int zoneWin) {
		System.out.println("sendJoinGame type:" + type + ",data:" + data
				+ ",playtype:" + playtype);

		GameHelp.lastSendPlayType = playtype;
		GameHelp.lastSendZoneWin = zoneWin;
	
		// idx selects this game's entries in SUBHALLID, SUBVERSION and tempdownDesc, so these
		// arrays must share the order of the configured game-id list.
		int idx = MobileUtil.findStringInArray(gameID + "", GameHelp
				.getGameID(mContext));
		String localStatus = "";
		if (GameHelp.getGameCount(mContext) == 1) {
		} else {
			if (localStatus.indexOf("") == -1) {

				System.out
						.println("Game version check:" + type + ",localStatus:"
								+ localStatus + " SUBHALLID[idx]="
								+ GameHelp.SUBHALLID[idx]
								+ " SUBVERSION[idx]="
								+ GameHelp.SUBVERSION[idx]);
				System.out.println("" + WaWaSystem.getSP() + ""
						+ WaWaSystem.getOP() + " HALLID="
						+ WaWaSystem.GAME_HALLID + " Model="
						+ WaWaSystem.GAME_MODEL);
				// Version-check layout: SP (int), OP (short), sub-hall id (int), hall id (int),
				// sub-version (UTF) and model (UTF).
				BytesWriter writer = new BytesWriter();
				writer.write(new byte[0]);
				writer.writeInt(WaWaSystem.getSP());
				writer.writeShort(WaWaSystem.getOP());

				writer.writeInt(GameHelp.SUBHALLID[idx]);
				writer.writeInt(WaWaSystem.GAME_HALLID);
				writer
						.writeUTF(GameHelp.SUBVERSION[idx]);
				writer.writeUTF(WaWaSystem.GAME_MODEL);

				send(writer.toByteArray());
			} else {
				// The Component carries the join type in int slot 1 and data in object slot 2 for
				// the update dialog.
				Component comp = new Component(mContext);
				if (localStatus.indexOf("") != -1) {
					comp.setIntValue(1, type);
					comp.setObjectValue(2, data);
					WaWaSystem.ignoreWait();
					WaWaSystem.showGameVersionUpdateDialog(
							GameHelp.tempdownDesc[idx], false, comp);
				} else if (localStatus.indexOf("") != -1) {
					WaWaSystem.ignoreWait();
					WaWaSystem.showGameVersionUpdateDialog(
							GameHelp.tempdownDesc[idx], true, comp);
				} else {
					System.out.println("sendJoinGame type=" + type
							+ ",playtype=" + playtype + ",data=" + data
							+ ",zoneWin=" + zoneWin);
				}

			}
		}
	}

	/**
	 * Resets the version-check state and opens communication before writing, so registering also
	 * starts a session. The field order is fixed by the server, and mdn from sysUser slot 10
	 * appears twice.
	 */
	public static void sendRegister(String userPwd, int gender, String mail) {
		System.out.println("sendRegister gender=" + gender
				+ " mail=" + mail + " GAME_REGION=" + WaWaSystem.GAME_REGION);
		GameHelp.resetVersionCheck();
		WaWaSystem.openCommunication();
		String mdn = (String) WaWaSystem.sysUser
				.getObjectValue(10);
		// A null IMEI is sent as the empty string, but only the "global" platform sends it at all.
		// Other platforms write a null UTF in that slot.
		String imei = WaWaSystem.getIMEI() == null ? "" : WaWaSystem.getIMEI()
				+ "";
		System.out.println("imei==" + imei + "######");
		String nickname = "";

		BytesWriter out = new BytesWriter();
		out.write(new byte[0]);

		out.writeByte(0x01);
		out.writeByte(0x00);

		out.writeUTF(userPwd);

		if (WaWaSystem.getPlatform().equals("global")) {
			out.writeUTF(imei);
		} else {
			out.writeUTF(null);
		}

		out.writeUTF(mdn);

		out.writeByte(WaWaSystem.GAME_LANGUAGE);

		if (WaWaSystem.getPlatform().equals("global")) {
			out.writeUTF(nickname);
		} else {
			out.writeUTF(null);
		}
		
		out.writeByte(gender);
		
		out.writeInt(0);
	
		// The region int is 0 for "global", 4 for "TWBilling" and GAME_REGION otherwise.
		if (WaWaSystem.getPlatform().equals("global")) {
			out.writeInt(0);
		} else if (WaWaSystem.getPlatform().equals("TWBilling")) {
			out.writeInt(4);
		} else {
			out.writeInt(WaWaSystem.GAME_REGION);
		}
		out.writeShort(WaWaSystem.getOP());
		out.writeInt(WaWaSystem.getSP());
		out.writeUTF(WaWaSystem.GAME_MODEL); 
		out.writeUTF(mdn); 
		out.writeByte(0x02); 
		out.writeUTF(mail); 
		send(out.toByteArray());
	}

	/**
	 * Restarts communication, stopping it and then opening it, before sending the user id, a fixed
	 * byte 1 and the mail address.
	 */
	public static void sendFindPass(String userID, String mailAddress) {
		WaWaSystem.stopCommunication();
		WaWaSystem.openCommunication();
		BytesWriter out = new BytesWriter();
		out.write(new byte[0]);
		out.writeUTF(userID);
		out.writeByte(0x01);
		out.writeUTF(mailAddress);
		send(out.toByteArray());
	}

	/**
	 * Needs at least three bytes, since the first three are formatted into lastSendMessageType.
	 * Each byte is appended as a signed decimal, so bytes 100, 1 and 16 give "100:1:16". With no
	 * communication, the bytes are dropped rather than queued.
	 */
	public static void send(byte[] date) {
		lastSendMessageType = new StringBuffer(8).append(date[0]).append(':')
				.append(date[1]).append(':').append(date[2]).toString();
		// After writing, MessageRequestCheck is woken with the same bytes.
		if (WaWaSystem.getCommunication() != null) {
			WaWaSystem.getCommunication().write(date);
			MessageRequestCheck.sharedInstance().wakeUp(date);
		} else {
			LogWawa.e("xxxx1 Communication isStop,not send message!!!");
			// Five seconds later, if communication is still missing and MainActivity is current, a
			// SimpleWindow of kind 8 with the network-error text is shown through GameManager. On
			// other screens nothing appears.
			WaWaSystem.mainhandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (WaWaSystem.getCommunication() == null
							&& WaWaSystem.getActivity() instanceof MainActivity) {
						LogWawa
								.e("xxxx2 Communication isStop,not send message!!!");
						SimpleWindowData data = new SimpleWindowData();
						data.setChangeColorText(null);
						data.setChangeColorTextIndex(null);
						data.setContent(Locale.get(WaWaSystem.getActivity(), R.string.content_net_errorSession));
						data.setOtherData(null);
						SimpleWindow window = new SimpleWindow(WaWaSystem
								.getActivity(),
								8, 1, data);
						GameManager.getInstance().handleShowWindow(window);
					}
				}
			}, 5*1000);
		}
	}

	/**
	 * Delegates with both extra parameters set to 0.
	 */
	public static void sendRequestInfo(int objectID, int type) {
		sendRequestInfo(objectID, type, 0, 0);
	}

	/**
	 * Three ints: pet id and the two user ids. The constructor argument 15 is only the writer's
	 * starting size.
	 */
	public static void sendPetPk(int petID1, int userID1, int userID2) {
		System.out.println("" + petID1 + ",userID1=" + userID1 + ",userID2-"
				+ userID2);
		BytesWriter writer = new BytesWriter(15);
		writer.write(new byte[0]);
		writer.writeInt(petID1);
		writer.writeInt(userID1);
		writer.writeInt(userID2);
		send(writer.toByteArray());
	}

	/**
	 * Layout: type and size bytes, myID int, objectID UTF, two int parameters and a trailing zero
	 * byte. Type 2 is also logged under its own tag.
	 */
	public static void sendRequestMedia(int type, int size, int myID,
			String objectID, int param1, int param2) {
		System.out.println("sendRequestMedia type=" + type + ",size=" + size
				+ "" + myID + ",objectID=" + objectID);
		if (type == 2) {
			Log.i("TTTTTTT", "sendRequestMedia type=" + type + ",size=" + size
					+ "" + myID + ",objectID=" + objectID);
		}
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);

		writer.writeByte(type);
		writer.writeByte(size);
		writer.writeInt(myID);
		writer.writeUTF(objectID);
		writer.writeInt(param1);
		writer.writeInt(param2);
		writer.writeByte((byte) 0);
		send(writer.toByteArray());
	}

	/**
	 * The own user id from sysUser slot 0 comes first, then every parameter in declaration order.
	 * gender, gameWatch, petStatus, eatStyle and PetPlayMoney go out as single bytes and the other
	 * numbers as ints.
	 */
	public static void sendUpdateInfo(String password, String nickName,
			int gender, int imageID, int gameWatch, String petName,
			int petImageID, int petStatus, int eatStyle, String sign,
			int PetPlayMoney, int province, int city, String bloodType,
			String hobby, String mail, String realName, String birthday,
			String introduce) {
		System.out.println("sendUpdateInfo userID="
				+ WaWaSystem.sysUser.getIntValue(0)
				+ " nickname=" + nickName + " sign=" + sign + " province="
				+ province + " city=" + city + " bloodType=" + bloodType
				+ " hobby=" + hobby + " mail=" + mail + "birthday=" + birthday
				+ ";realName=" + realName + ";introduce=" + introduce);

		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(WaWaSystem.sysUser.getIntValue(0));
		writer.writeUTF(password);
		writer.writeUTF(nickName);
		writer.writeByte(gender);
		writer.writeInt(imageID);
		writer.writeByte(gameWatch);
		writer.writeUTF(petName);
		writer.writeInt(petImageID);
		writer.writeByte(petStatus);
		writer.writeByte(eatStyle);

		writer.writeUTF(sign);
		writer.writeByte(PetPlayMoney);
		writer.writeInt(province);
		writer.writeInt(city);
		writer.writeUTF(bloodType);
		writer.writeUTF(hobby);
		writer.writeUTF(mail);
		writer.writeUTF(realName);
		writer.writeUTF(birthday);
		writer.writeUTF(introduce);

		send(writer.toByteArray());
	}

	/**
	 * Phone number as UTF, then type as an int.
	 */
	public static void sendReleaseBindPhone(String phoneNumber, int type) {
		LogWawa.i("phoneNumber=" + phoneNumber + ";type=" + type);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeUTF(phoneNumber);
		writer.writeInt(type);
		send(writer.toByteArray());
	}

	/**
	 * User id and key as UTF, then SP and a fixed zero as ints.
	 */
	public static void sendPseudocodeNotify(String userID, String userKEY) {
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeUTF(userID);
		writer.writeUTF(userKEY);
		writer.writeInt(WaWaSystem.getSP());
		writer.writeInt(0);
		send(writer.toByteArray());
	}

	/**
	 * No fields are written after the empty write.
	 */
	public static void sendMsgBoxStatusRequest() {
		BytesWriter writer = new BytesWriter(3);
		writer.write(new byte[0]);
		send(writer.toByteArray());
	}

	/**
	 * Box id byte, start short, count short. sendRequestMsgList writes the same fields and shows
	 * the wait indicator first.
	 */
	public static void sendMsgListRequest(int boxID, int start, int count) {
		System.out.println("sendMsgListRequest boxID=" + boxID + ",start="
				+ start + ",count=" + count);
		BytesWriter writer = new BytesWriter(8);
		writer.write(new byte[0]).writeByte(boxID);
		writer.writeShort(start).writeShort(count);
		send(writer.toByteArray());
	}

	/**
	 * Message id int and box id byte. sendRemoveMsg and requestMsgContent write the same two
	 * fields.
	 */
	public static void sendMsgContentRequest(int msgID, int boxID) {
		System.out.println("sendMsgContentRequest msgID=" + msgID + ",boxID="
				+ boxID);
		BytesWriter writer = new BytesWriter(8);
		writer.write(new byte[0]).writeInt(msgID).writeByte(boxID);
		send(writer.toByteArray());
	}

	public static void sendRemoveMsg(int msgID, int boxID) {
		BytesWriter writer = new BytesWriter(8);
		writer.write(new byte[0]).writeInt(msgID).writeByte(boxID);
		send(writer.toByteArray());
	}

	/**
	 * Only the box id byte.
	 */
	public static void sendClearMsgBox(int boxID) {
		BytesWriter writer = new BytesWriter(4);
		writer.write(new byte[0]).writeByte(boxID);
		send(writer.toByteArray());
	}

	/**
	 * Targets below 4, negatives included, are written as a single byte in the group form. That
	 * form also carries a price and the CMCC user id. Larger ids go out as an int with no price
	 * field. So 2 takes the group form and 10001 the direct form.
	 */
	public static void sendMsg(int toUserID, int toWay, String content,
			int price, int waFont) {
		System.out.println("----------SendMsg----------------to id:" + toUserID
				+ "/content:" + content);
		boolean groupModel = (toUserID < 4) ? true : false;
		if (groupModel) {
			BytesWriter writer = new BytesWriter();
			writer.write(new byte[0]).writeByte(toUserID);
			writer.writeByte(toWay).writeUTF("" + content).writeInt(price);
			writer.writeByte(waFont);
			// Concatenating with "" means a null content is sent as the text "null" in the group
			// form only.
			writer.writeUTF(CMCCInterface.getUserID(0));
			send(writer.toByteArray());
		} else {
			BytesWriter writer = new BytesWriter();
			writer.write(new byte[0]).writeInt(toUserID);
			writer.writeByte(toWay).writeUTF(content).writeByte(waFont);
			send(writer.toByteArray());
		}
	}

	/**
	 * Message id int, then the response byte.
	 */
	public static void sendResponseMsg(int msgID, int response) {
		BytesWriter writer = new BytesWriter(8);
		writer.write(new byte[0]);
		writer.writeInt(msgID);
		writer.writeByte(response);
		send(writer.toByteArray());
	}

	/**
	 * Content UTF, then delay, time and price as ints, and the last parameter as a byte.
	 */
	public static final void sendFlashMessage(String content, int delay,
			int time, int price, int huoXingWen) {
		System.out.println("---------sendFlashMessage-------");
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeUTF(content);
		writer.writeInt(delay);
		writer.writeInt(time);
		writer.writeInt(price);
		writer.writeByte(huoXingWen); 
		send(writer.toByteArray());
	}

	/**
	 * No fields beyond the empty write.
	 */
	public static final void sendRequestNewMsg() {
		System.out.println("sendRequestNewMsg");
		BytesWriter writer = new BytesWriter(3);
		writer.write(new byte[0]);
		send(writer.toByteArray());
	}

	/**
	 * A uid of 0 means the own id from sysUser slot 0. After type, item, OP and SP comes mdn from
	 * slot 10, sent only when the region is empty and as a null UTF otherwise, then the CMCC user
	 * id. The other sendRequestMoneyInfo overloads and sendFullChargeMoneyInfo repeat this prefix.
	 */
	public static void sendRequestMoneyInfo(int uid, int type, int itemID) {
		System.out.println("sendRequestMoneyInfo type=" + type + ",itemID="
				+ itemID);
		BytesWriter writer = new BytesWriter(18);
		writer.write(new byte[0]);
		writer.writeInt(uid == 0 ? WaWaSystem.sysUser.getIntValue(0) : uid);
		writer.writeByte(type);
		writer.writeInt(itemID);
		writer.writeShort(WaWaSystem.getOP());
		writer.writeInt(WaWaSystem.getSP());
		if (WaWaSystem.getRegion().equals("")) {
			writer.writeUTF((String) WaWaSystem.sysUser
					.getObjectValue(10));
		} else {
			writer.writeUTF(null);
		}
		writer.writeUTF(CMCCInterface.getUserID(0));
		send(writer.toByteArray());
	}

	/**
	 * Uses the common money-info prefix with type 3 and the own id, then a byte 1, a null UTF, an
	 * int 1 and a zone id.
	 */
	public static void sendFullChargeMoneyInfo(int itemID) {
		BytesWriter writer = new BytesWriter(18);
		writer.write(new byte[0]);
		writer.writeInt(WaWaSystem.sysUser.getIntValue(0));
		writer.writeByte(3);
		writer.writeInt(itemID);
		writer.writeShort(WaWaSystem.getOP());
		writer.writeInt(WaWaSystem.getSP());
		if (WaWaSystem.getRegion().equals("")) { 
			writer.writeUTF((String) WaWaSystem.sysUser
					.getObjectValue(10));
		} else {
			writer.writeUTF(null); 
		}
		writer.writeUTF(CMCCInterface.getUserID(0)); 

		writer.writeByte(0x01); 
		writer.writeUTF(null); 

		writer.writeInt(0x01); 
		// The zone is LiminationZoneID when the hall fast-charge flag is set, otherwise the zone
		// of the current game room.
		if (WaWaSystem.ChargeFastForHall) {
			writer.writeInt(WaWaSystem.LiminationZoneID); 
		} else {
			writer.writeInt(WaWaSystem.gameRoomInfo.getGameZoneID()); 
		}
		// The flag is cleared on every call, so a hall request affects only this one message.
		WaWaSystem.ChargeFastForHall = false;
		send(writer.toByteArray());
	}

	/**
	 * Same prefix and trailing byte 1 and null UTF as the one-argument form, with the caller's two
	 * ints in place of the fixed int and zone. ChargeFastForHall is neither read nor cleared.
	 */
	public static void sendFullChargeMoneyInfo(int itemID, int param1, int param2) {
		BytesWriter writer = new BytesWriter(18);
		writer.write(new byte[0]);
		writer.writeInt(WaWaSystem.sysUser.getIntValue(0));
		writer.writeByte(3);
		writer.writeInt(itemID);
		writer.writeShort(WaWaSystem.getOP());
		writer.writeInt(WaWaSystem.getSP());
		if (WaWaSystem.getRegion().equals("")) {
			writer.writeUTF((String) WaWaSystem.sysUser
					.getObjectValue(10));
		} else {
			writer.writeUTF(null);
		}
		writer.writeUTF(CMCCInterface.getUserID(0));

		writer.writeByte(0x01);
		writer.writeUTF(null);
		/**额外参数1**/
		writer.writeInt(param1);
		/**额外参数2**/
		writer.writeInt(param2);
		send(writer.toByteArray());
	}

	/**
	 * Recipient user id and item id as ints.
	 */
	public static void sendChargeToOtherRequest(int toUserID, int itemId) {
		System.out.println("sendChargeToOtherRequest toUserID=" + toUserID
				+ ",itemId=" + itemId);
		BytesWriter writer = new BytesWriter(11);
		writer.write(new byte[0]);
		writer.writeInt(toUserID);
		writer.writeInt(itemId);
		send(writer.toByteArray());
	}

	/**
	 * A uid of 0 means the own id. A null IMEI is sent as "". spServiceID must be decimal text or
	 * Integer.parseInt throws NumberFormatException. sp is written twice, first as an int and
	 * after the fixed flag byte 1 as a short.
	 */
	public static void sendRequestRequestLXMoney(int uid, int money, int sp,
			String spServiceID, int moneyType, int type, String signedData,
			String signature) {
		System.out.println("sendRequestMoneyInfo type=" + type + " money="
				+ money + "" + sp + ",spServiceID=" + spServiceID
				+ WaWaSystem.getIMEI() + " signedData=" + signedData
				+ " signature=" + signature);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(uid == 0 ? WaWaSystem.sysUser.getIntValue(0) : uid);
		writer.writeInt(money);
		writer.writeUTF(WaWaSystem.getIMEI() == null ? "" : WaWaSystem
				.getIMEI()
				+ "");
		writer.writeUTF(null);
		writer.writeInt(sp);
		writer.writeInt(Integer.parseInt(spServiceID));
		writer.writeUTF(null);
		writer.writeByte(moneyType);
		writer.writeByte(type);
		writer.writeUTF(signedData);
		writer.writeUTF(signature);
		byte newFlag = 0x01;
		writer.writeByte(newFlag);
		writer.writeShort(sp);
		send(writer.toByteArray());
	}

	/**
	 * Same body as the eight-argument sendRequestRequestLXMoney, always for the own id, followed
	 * by ChargeType, the SDK version and an error code.
	 */
	public static void sendRequestAfterCharge(int money, int sp,
			String spServiceID, int moneyType, int type, String signedData,
			String signature, int ChargeType, String sdkVersion,
			String errorCode) {
		System.out.println("sendRequestMoneyInfo type=" + type + " money="
				+ money + "" + sp + ",spServiceID=" + spServiceID
				+ WaWaSystem.getIMEI() + " signedData=" + signedData
				+ " signature=" + signature);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(WaWaSystem.sysUser.getIntValue(0));
		writer.writeInt(money);
		writer.writeUTF(WaWaSystem.getIMEI() == null ? "" : WaWaSystem
				.getIMEI()
				+ "");
		writer.writeUTF(null);
		writer.writeInt(sp);
		writer.writeInt(Integer.parseInt(spServiceID));
		writer.writeUTF(null);
		writer.writeByte(moneyType);
		writer.writeByte(type);
		writer.writeUTF(signedData);
		writer.writeUTF(signature);
		byte newFlag = 0x01;
		writer.writeByte(newFlag);
		writer.writeShort(sp);
		writer.writeInt(ChargeType);
		writer.writeUTF(sdkVersion);
		// The error code is written only for type 0x18 (24). Every other type writes a null UTF in
		// that slot, so the field count stays the same.
		if (type == 0x000018) {
			writer.writeUTF(errorCode);
		} else {
			writer.writeUTF(null);
		}
		send(writer.toByteArray());
	}

	/**
	 * Same layout as the eight-argument form, except Consumecode fills the UTF slot after the
	 * service id, where that form writes null.
	 */
	public static void sendRequestRequestLXMoney(int uid, int money, int sp,
			String spServiceID, int moneyType, int type, String signedData,
			String signature, String Consumecode) {
		System.out.println("sendRequestMoneyInfo type=" + type + " money="
				+ money + "" + sp + ",spServiceID=" + spServiceID
				+ WaWaSystem.getIMEI() + " signedData=" + signedData
				+ " signature=" + signature + " Consumecode=" + Consumecode);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(uid == 0 ? WaWaSystem.sysUser.getIntValue(0) : uid);
		writer.writeInt(money);
		writer.writeUTF(WaWaSystem.getIMEI() == null ? "" : WaWaSystem
				.getIMEI()
				+ "");
		writer.writeUTF(null);
		writer.writeInt(sp);
		writer.writeInt(Integer.parseInt(spServiceID));
		writer.writeUTF(Consumecode);
		writer.writeByte(moneyType);
		writer.writeByte(type);
		writer.writeUTF(signedData);
		writer.writeUTF(signature);
		byte newFlag = 0x01;
		writer.writeByte(newFlag);
		writer.writeShort(sp);
		send(writer.toByteArray());
	}

	/**
	 * Same layout as the Consumecode form, followed by a fixed int 123 and the SDK version.
	 */
	public static void sendRequestRequestLXMoney(int uid, int money, int sp,
			String spServiceID, int moneyType, int type, String signedData,
			String signature, String Consumecode, String sdkVersion) {
		System.out.println("sendRequestMoneyInfo type=" + type + " money="
				+ money + "" + sp + ",spServiceID=" + spServiceID
				+ WaWaSystem.getIMEI() + " signedData=" + signedData
				+ " signature=" + signature + " Consumecode=" + Consumecode);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(uid == 0 ? WaWaSystem.sysUser.getIntValue(0) : uid);
		writer.writeInt(money);
		writer.writeUTF(WaWaSystem.getIMEI() == null ? "" : WaWaSystem
				.getIMEI()
				+ "");
		writer.writeUTF(null);
		writer.writeInt(sp);
		writer.writeInt(Integer.parseInt(spServiceID));
		writer.writeUTF(Consumecode);
		writer.writeByte(moneyType);
		writer.writeByte(type);
		writer.writeUTF(signedData);
		writer.writeUTF(signature);
		byte newFlag = 0x01;
		writer.writeByte(newFlag);
		writer.writeShort(sp);
		writer.writeInt(123);
		writer.writeUTF(sdkVersion);
		send(writer.toByteArray());
	}

	public static void sendSMSMoneyRequst(String phone, String spServiceID,
			int loopTimes) {
		System.out.println("sendSMSMoneyRequst phone=" + phone
				+ ",spServiceID=" + spServiceID);
		// A phone string of exactly 11 characters gets "86" prepended. Other lengths are sent
		// unchanged. A null phone throws NullPointerException here.
		String s = phone.length() == 11 ? "86" + phone : phone;
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(WaWaSystem.sysUser.getIntValue(0));
		writer.writeUTF(s);
		writer.writeInt(WaWaSystem.getSP());
		writer.writeUTF(spServiceID);
		writer.writeShort(loopTimes);
		send(writer.toByteArray());
	}

	/**
	 * Prepares a Looper for the calling thread. Android's Looper.prepare throws RuntimeException
	 * if the thread already has one.
	 */
	public static void setLoop() {
		Looper.prepare();
	}

	/**
	 * Layout: user id, type byte, then amount, card number, card password and card value as UTF,
	 * then item id, a fixed byte 1 and sp as a short. The log lines print the card number and
	 * value but not cardPasswd.
	 */
	public static void sendRequestShenZhouXingMoneyInfo(int userID, int type,
			String addMoney, String cardNumber, String cardPasswd,
			String cardMoney, int itemID, int sp) {
		System.out.println("sendRequestShenZhouXingMoneyInfo type=" + type
				+ " userID=" + userID + ",addMoney=" + addMoney);
		System.out.println("cardNumber=" + cardNumber
				+ ",cardMoney=" + cardMoney + ",itemID=" + itemID);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(userID);
		writer.writeByte(type);
		writer.writeUTF(addMoney);
		writer.writeUTF(cardNumber);
		writer.writeUTF(cardPasswd);
		writer.writeUTF(cardMoney);
		writer.writeInt(itemID);
		writer.writeByte(1);
		writer.writeShort(sp);
		send(writer.toByteArray());
	}

	/**
	 * Common money-info prefix, followed by the caller's flag byte and icon string.
	 */
	public static void sendRequestMoneyInfo(int uid, int type, int itemID,
			byte newFlag, String icon) {
		System.out.println("sendRequestMoneyInfo type=" + type + ",itemID="
				+ itemID + ",newFlag=" + newFlag + ",icon=" + icon);
		BytesWriter writer = new BytesWriter(18);
		writer.write(new byte[0]);
		writer.writeInt(uid == 0 ? WaWaSystem.sysUser.getIntValue(0) : uid);
		writer.writeByte(type);
		writer.writeInt(itemID);
		writer.writeShort(WaWaSystem.getOP());
		writer.writeInt(WaWaSystem.getSP());
		if (WaWaSystem.getRegion().equals("")) {
			writer.writeUTF((String) WaWaSystem.sysUser
					.getObjectValue(10));
		} else {
			writer.writeUTF(null);
		}
		writer.writeUTF(CMCCInterface.getUserID(0));
		writer.writeByte(newFlag);
		writer.writeUTF(icon);
		send(writer.toByteArray());
	}

	/**
	 * Own user id, then control id and key as single bytes.
	 */
	public static void sendControl(int controlID, int key) {
		System.out.println("sendControl controlID=" + controlID + ",key=" + key);
		BytesWriter writer = new BytesWriter(9);
		writer.write(new byte[0]);
		writer.writeInt(WaWaSystem.sysUser.getIntValue(0));
		writer.writeByte(controlID);
		writer.writeByte(key);
		send(writer.toByteArray());
	}

	/**
	 * An id of 0 or less means the own id, but only while sysUser exists. Otherwise the id is sent
	 * unchanged.
	 */
	public static final void sendRequestInfo(int id, int type, int param,
			int param2) {
		System.out.println("RequestInfo id=" + id + ",type=" + type
				+ ",param=" + param + ",param2=" + param2);
		int i = (id <= 0 && WaWaSystem.sysUser != null) ? WaWaSystem.sysUser
				.getIntValue(0) : id;

		BytesWriter writer = new BytesWriter(20);
		writer.write(new byte[0]);
		writer.writeInt(i);
		writer.writeByte(type);
		writer.writeInt(param);
		writer.writeInt(param2);
		send(writer.toByteArray());
	}

	public static final void sendRequestInfo(int type, String CPServiceID) {
		// Clears the saved isChargeFor5Success flag before the request. executeCommand sets it
		// again after a successful result 5.
		GameHelp.getSetting(WaWaSystem.getActivity()).edit()
				.putBoolean("isChargeFor5Success", false).commit();
		BytesWriter writer = new BytesWriter(20);
		writer.write(new byte[0]);
		writer.writeInt(WaWaSystem.sysUser.getIntValue(0));
		writer.writeByte(type);
		writer.writeInt(-1);
		writer.writeInt(-1);
		writer.writeUTF(CPServiceID);
		send(writer.toByteArray());
	}

	/**
	 * Own id and the type byte, then two fixed -1 bytes.
	 */
	public static void sendUserInfoReq(int type) {
		BytesWriter writer = new BytesWriter(10);
		writer.write(new byte[0]);
		writer.writeInt(WaWaSystem.sysUser.getIntValue(0));
		writer.writeByte(type);

		writer.writeByte(-1);
		writer.writeByte(-1);
		send(writer.toByteArray());
	}

	/**
	 * Handles billing results passed on by execute. Types without a case here are ignored without
	 * reading.
	 */
	public static void executeCommand(Activity mContext, int msgType,
			BytesReader reader) {
		switch (msgType) {
		// After four skipped bytes: type, result, an ignored string and an int parameter. For type
		// 4 the parameter becomes slot 49 and for type 8 slot 58, and in both only when the result
		// is non-zero.
		case MsgResultInfo: {
			reader.skip(4);
			int type = reader.read();
			int result = reader.read();
			reader.readUTF();
			int parameter = reader.readInt();
			System.out.println("MsgResultInfo type=" + type + ",result="
					+ result + ",parameter=" + parameter);

			WaWaSystem.ignoreWait();
			if (type == 0x04) {
				if (result != 0) {
					WaWaSystem.sysUser.setIntValue(49,
							parameter);
				}
			} else if (type == 0x08) {
				if (result != 0) {
					WaWaSystem.sysUser.setIntValue(58,
							parameter);
				} 
			} 

			break;
		}
		// The result is only logged. The SMS order text, encoded with the platform default
		// charset, is posted by a ChargeTask in wap mode to the server address. A null order
		// throws NullPointerException.
		case ShenZhouXingResultInfo:
			reader.skip(4);
			int result = reader.read();
			String smsOrder = reader.readUTF();
			String serverAddress = reader.readUTF();
			System.out.println("ShenZhouXingResultInfo result=" + result
					+ ",smsOrder=" + smsOrder + ",serverAddress="
					+ serverAddress);

			byte[] postData = smsOrder.getBytes();
			ChargeTask wap = new ChargeTask(mContext);
			wap.isShenzhou = true;
			wap.initWapInfo(serverAddress, true, postData);
			wap.start();
			// The dialog shows the tip of the currently selected charge center menu item, so
			// ChargeCenterActivity.menu must be set.
			GameHelp.basicDialog(mContext, ChargeCenterActivity.menu.tips[ChargeCenterActivity.menu.currSelect]);

			break;
		case MSG_VCResultInfo:
			LogWawa.i("cancontinue:"+WaWaSystem.CanContinue);

			// A pending continue request is signalled to the game handler with message 1 and then
			// cleared, so it fires only once.
			if(WaWaSystem.CanContinue){
				if(GameManager.getInstance().mHandler !=null){
				GameManager.getInstance().mHandler.sendEmptyMessage(1);
				}
				WaWaSystem.CanContinue = false;
			}
			WaWaSystem.ignoreWait();

			System.out.println("");
			int userID = reader.readInt();
			byte result1 = reader.readByte();
			LogWawa.i("##############result="+result1);
			// Result 9 on the game screen is passed whole to that screen. A speed-matching game is
			// finished first. Otherwise isGameOverAward is set, so a later type-1 balance adds to
			// slot 58 rather than replacing it.
			if (result1 == 9 && WaWaSystem.getActivity() instanceof MainActivity) {
				MainActivity main = (MainActivity) WaWaSystem.getActivity();
				if (main.isSpeedMatching()) {
					WaWaSystem.isGameOverAward = false;
					main.finish();
				} else {
					WaWaSystem.isGameOverAward = true;
				}
			
				// The reader is rewound before it becomes msg.obj, so the receiver parses from the
				// start.
				reader.reset();
				Message msg = new Message();
				msg.what = MSG_VCResultInfo;
				msg.obj = reader;
				WaWaSystem.transferMessage(msg);
				break;

			}
			// Results 0, 4 and 6 count as failures and every other value as success.
			boolean sucess;
			sucess = !(result1 == 0x00 || result1 == 4 || result1 == 6);
			
			reader.readInt();
			int balance = reader.readInt();
			String desc = reader.readUTF();
			int type = reader.read();
			String code = reader.readUTF();
			int flag = reader.read();
			String feeID = reader.readUTF();
			String billTime = reader.readUTF();
			String addGameCash = reader.readUTF();
			String gameCash = reader.readUTF();
			String alipayData = reader.readUTF();
			LogWawa.i("" + feeID + ",billTime="
					+ billTime + ",addGameCash=" + addGameCash + ",gameCash="
					+ gameCash + ",alipayData=" + alipayData);
			Log.i("AllMessage", "userID=" + userID + " sucess=" + sucess
					+ " desc=" + desc + " balance=" + balance + " type=" + type
					+ " code=" + code + " flag=" + flag + "result=" + result1);

			// Balances apply only to the own user. Type 0 replaces slot 49 and refreshes the
			// person and shop screens if open.
			if (sucess && type == 0
					&& userID == WaWaSystem.sysUser.getIntValue(0)) {
				WaWaSystem.sysUser.setIntValue(49, balance);
				if (WaWaSystem.getActivity() instanceof PersonInfoActivity) {
					PersonInfoActivity.updateWadou();
				}
				if (WaWaSystem.getActivity() instanceof ShopActivity) {
					ShopActivity shopActivity = (ShopActivity) WaWaSystem
							.getActivity();
					shopActivity.initPersonalInfo();
				}
			} else if (sucess && type == 1
					&& userID == WaWaSystem.sysUser.getIntValue(0)) {
				// Type 1 replaces slot 58. If a result-9 message flagged a game-over award, the
				// current slot 58 is added first: 1000 plus a balance of 200 gives 1200. The flag
				// is then cleared.
				if (WaWaSystem.isGameOverAward) {
					WaWaSystem.isGameOverAward = false;
					balance += WaWaSystem.sysUser.getIntValue(58);
				}
				if (result1 == 0x09) {
					SoundManager.play(SoundManager.get_bean_success);
				}
				WaWaSystem.sysUser.setIntValue(58,
						balance);
				if (WaWaSystem.getActivity() instanceof PersonInfoActivity) {
					PersonInfoActivity.updateWadou();
				}
			}

			// An open charge center always refreshes its text views, whatever the result.
			if (WaWaSystem.getActivity() instanceof ChargeCenterActivity) {
				((ChargeCenterActivity) WaWaSystem.getActivity())
						.initTextView();
			}
			// Result 3 grants membership, adds 5 to the member period and refreshes the hall,
			// treasure and person screens if open. The break skips the dialogs below, the
			// dismissal of the wait-continue dialog and the fee upload.
			if (result1 == 3) {
				GameHelp.basicDialog(WaWaSystem.getActivity(), desc);
				MemberManager.setMemberIdentity(true);
				System.out.println("MemeberManager isMember"
						+ MemberManager.isMember());
				MemberManager.setMemberPeriod(MemberManager.getMemberPeriod() + 5);
				System.out.println("MemeberManager Member exp"
						+ MemberManager.getMemberPeriod());
				Activity activity = WaWaSystem.getActivity();
				if(activity instanceof HallActivity){
					((HallActivity)activity).initMemberHeadAnim();
					((HallActivity)activity).initMemberIconAnim();
				}
				if(activity instanceof TreasureActivity){
					((TreasureActivity) WaWaSystem.getActivity()).laiziAdapter.notifyDataSetChanged();
					((TreasureActivity) WaWaSystem.getActivity()).happyAdapter.notifyDataSetChanged();
				}
				if(activity instanceof PersonInfoActivity){
					((PersonInfoActivity)activity).updateMemberIdentyDate();
				}
				break;
			}

			WaWaSystem.ignoreWait();
			try {
			// A successful result with text shows a kind-80 basic dialog for result 9 and a
			// kind-666 match dialog otherwise. Any exception while choosing or showing is printed
			// and swallowed.
			if (sucess && desc != null && desc.length() > 0) {
				System.out.println("" + WaWaSystem.sysUser.getIntValue(58)
						+ "" + WaWaSystem.matchGameRoom);
					// While a type-1 result is being matched to a room and a dialog is open, that
					// dialog is dismissed first. The new one is posted one second later and only
					// if MainActivity is then current.
					if (WaWaSystem.matchGameRoom && type == 1) {
						if (WaWaSystem.currentDialog != null
								&& WaWaSystem.currentDialog.isShowing()) {

							WaWaSystem.matchGameRoom = false;
							if (WaWaSystem.currentDialog != null) {
								WaWaSystem.currentDialog.dismiss();
							}
						// Local copies captured by the delayed Runnable.
						int hasServicePhone = result1;
						String temp = desc;
						WaWaSystem.mainhandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (WaWaSystem.getActivity() instanceof MainActivity) {
									if(hasServicePhone == 0x09){
										GameHelp.basicDialog(
												WaWaSystem.getActivity(),
												80, temp, "");  
									}
									else{
									GameHelp.matchDialog(WaWaSystem.getActivity(), 666, temp, null);
									}
								}
								LogWawa.i("#############3333");

							}
						}, 1000);

						} else {
							if (result1 == 9) {

								GameHelp.basicDialog(WaWaSystem.getActivity(),
										80, desc, "");  
							} else {
								GameHelp.matchDialog(WaWaSystem.getActivity(),
										666, desc, null);

							}
							LogWawa.i("#############66666");
							WaWaSystem.matchGameRoom = false;
						}
					}else {
						if (result1 == 9) {

							GameHelp.basicDialog(WaWaSystem.getActivity(), 80,
									desc, "");  
						} else {
							GameHelp.matchDialog(WaWaSystem.getActivity(), 666,
									desc, null);

						}

				LogWawa.i("#############4444");
					
					}

			} else {
				LogWawa.i("zhouss:alipayData="+alipayData);
				// Failures, and successes without text, offer the kind-113 retry only when the
				// charge_alipay_error_switch resource parses as true and the type is not 0 or the
				// result is 4. Confirming passes alipayData to Party3Util.handle640112 with flag
				// 13.
				if (Boolean
						.parseBoolean(WaWaSystem.getActivity().getResources()
								.getString(R.string.charge_alipay_error_switch))&&(type!=0||result1==4)) {
					GameHelp.matchDialog(WaWaSystem.getActivity(), 113, desc
							+ WaWaSystem.getActivity().getResources()
									.getString(R.string.charge_alipay_tips),
							new Runnable() {

								@Override
								public void run() {
									Party3Util.handle640112(
											13,
											alipayData);
								}
							});
				} else {
					if (result1 == 9) {

						GameHelp.basicDialog(WaWaSystem.getActivity(), 80,
								desc, "");  
					} else {
						GameHelp.matchDialog(WaWaSystem.getActivity(), 666,
								desc, null);

					}

					LogWawa.i("#############55555");

				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After a success on a game screen that is waiting to continue, the pending
			// wait-continue flag is cleared.
			if (sucess && (WaWaSystem.getActivity() instanceof MainActivity)
					&& (((MainActivity) WaWaSystem.getActivity())
							.isWaitContinue()||ChargeManager.showWaitContinueDialog)) {

				ChargeManager.showWaitContinueDialog = false;

		}
			// A successful result 5 saves today's date as yyyy-MM-dd under ChargeFor5Success and
			// sets isChargeFor5Success. sendRequestInfo(int, String) clears that flag again.
			if(sucess&&result1==5){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			LogWawa.i("success time ="+sdf.format(new Date(System.currentTimeMillis())));
			
			GameHelp.getSetting(mContext).edit().putString("ChargeFor5Success", sdf.format(new Date(System.currentTimeMillis()))).commit();
			GameHelp.getSetting(mContext).edit().putBoolean("isChargeFor5Success", true).commit();
			
		}
		 // Every path that reaches this point closes a wait-continue dialog that is still showing.
		 if (ChargeManager.waitContinueDialog!=null&&ChargeManager.waitContinueDialog.isShowing()) {
			 ChargeManager.waitContinueDialog.dismiss();
		 }
		if (!sucess && !WaWaSystem.isInstalling && flag == 9 && "1500".equals(code)) {
		}
		LogUitl.i("AllMessage", "Charge sucess=" + sucess + "" + feeID + "  billTime="
				+ billTime);
		// A successful charge with both fee id and bill time starts a CpUploadFeeInfo thread with
		// them.
		if (sucess && feeID != null && billTime != null) {
			new CpUploadFeeInfo(feeID, billTime).start();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the buy result in order, updates cash, and returns a failure text for result 11 or -1
	 * and null otherwise. execute discards this return value.
	 */
	public static String handleEquipBuyRes(Activity mContext, BytesReader reader) {
		reader.read();
		int equipID = reader.readInt();
		int action = reader.read();
		int result = reader.read();
		reader.readInt();
		int userCash = reader.readInt();
		String des = reader.readUTF();
		int expire = reader.readInt();

		reader.readInt();
		// userCash replaces slot 49 only for a successful action other than 3.
		if (action != 3 && result == 0) {
			WaWaSystem.sysUser.setIntValue(49, userCash);
		}
		System.out.println("handleEquipBuyRes equipID-" + equipID
				+ "/result-" + result + "/expire-" + expire + " ,userCash = "
				+ userCash + " action=" + action + " des=" + des);
		// On success, user info type 10 is requested again. Action 3 also removes the VIP state
		// and shows the server text if there is one.
		String info = null;
		if (result == 0) { // success
			sendUserInfoReq(10);
			if (action == 3) { // vip
				GameHelp.removeVip(mContext);
				if (des != null) {
					GameHelp.basicDialog(mContext, des);
				}
			}
		}

		if (result != 0x01) {
			if (result == 11) { // failed to buy
				info = Locale.get(mContext, R.string.label_prop_buyRes_failed);
			} else if (result == -1) {
				info = Locale.get(mContext, R.string.label_prop_buyRes_unknown);
			}
		}
		return info;

	}

	// game list

	public static void sendReqGameList(int type) {
		// Type byte, then the game module id as an int.
		System.out.println("sendReqGameList type=" + type);
		BytesWriter writer = new BytesWriter(4);
		writer.write(new byte[0]);
		writer.writeByte(type);
		writer.writeInt(WaWaSystem.GAME_MODULEID);
		send(writer.toByteArray());
	}

	/**
	 * Match and game ids as ints, then the language as a byte.
	 */
	public static void sendReqMatchRule(int matchID, int gameID) {
		System.out.println("sendReqMatchRule matchID=" + matchID + ",gameID="
				+ gameID);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(matchID);
		writer.writeInt(gameID);
		writer.writeByte(WaWaSystem.GAME_LANGUAGE);
		send(writer.toByteArray());
	}

	/**
	 * Filter byte, hall id int and a fixed zero int.
	 */
	public static void sendReqMatchInfo(int filter, int hallID) {
		System.out.println("sendReqMatchInfo filter=" + filter + ",hallID="
				+ hallID);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeByte(filter);
		writer.writeInt(hallID);
		writer.writeInt(0);
		send(writer.toByteArray());
	}

	/**
	 * Match and game ids, the language as a short, unlike the single byte in sendReqMatchRule and
	 * sendRegister, and the refresh flag as a byte.
	 */
	public static void sendReqMatchRoomList(int matchID, int gameID,
			int Refresh) {
		System.out.println("sendReqMatchRoomList matchID=" + matchID
				+ ",gameID=" + gameID);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(matchID);
		writer.writeInt(gameID);

		writer.writeShort(WaWaSystem.GAME_LANGUAGE);
		writer.writeByte(Refresh);

		send(writer.toByteArray());
	}

	/**
	 * Layout: match id int, match type short, zone id int, mid UTF and the agree-to-pay byte.
	 */
	public static void sendJoinMatchRoom(int matchID, int matchType,
			int gameZoneID, String mid, int agreePay) {
		System.out.println("sendJoinMatchRoom matchID=" + matchID
				+ ",matchType=" + matchType + ",zoneID=" + gameZoneID + ",mid="
				+ mid + ",agreePay=" + agreePay);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(matchID);
		writer.writeShort(matchType);
		writer.writeInt(gameZoneID);
		writer.writeUTF(mid);
		writer.writeByte(agreePay);
		send(writer.toByteArray());
	}

	/**
	 * A null array or a true noRequest sends nothing. Otherwise one sendRequestInfo(id, 8, 4, 0)
	 * goes out per user, so three ids produce three separate messages.
	 */
	public static void sendRequestWaShow(int[] userID, boolean noRequest) {
		if (userID == null) {
			return;
		}
		if (!noRequest) {
			int len = userID.length;
			for (int i = 0; i < len; i++) {
				sendRequestInfo(userID[i], 8, 4, 0);
			}
		}

	}

	/**
	 * Shows the wait indicator, then writes box id byte, start short and count short.
	 */
	public static void sendRequestMsgList(int boxId, int startPosition,
			int count) {
		WaWaSystem.showWait(WaWaSystem.getActivity(), null, null);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeByte(boxId);
		writer.writeShort(startPosition);
		writer.writeShort(count);
		send(writer.toByteArray());
	}

	/**
	 * Shows the wait indicator, then writes message id int and box id byte.
	 */
	public static void requestMsgContent(int msgId, int boxId) {
		WaWaSystem.showWait(WaWaSystem.getActivity(), null, null);
		BytesWriter writer = new BytesWriter();
		writer.write(new byte[0]);
		writer.writeInt(msgId);
		writer.writeByte(boxId);
		send(writer.toByteArray());
	}

	/**
	 * Entry count as a short, then each node's game id int and play type short in list order. An
	 * empty list sends only a count of 0.
	 */
	public static void requestPlayerLevel(ArrayList<Node> allItems) {

		BytesWriter writer = new BytesWriter(12);
		writer.write(new byte[0]);
		writer.writeShort(allItems.size());
		for (int i = 0; i < allItems.size(); i++) {
			Node node = allItems.get(i);
			writer.writeInt(node.getGameID());
			writer.writeShort(node.getPlayType());
		}
		send(writer.toByteArray());
	}

	/**
	 * Common money-info prefix, followed by a byte 0, a null UTF and the caller's two ints. The
	 * full-charge forms write a byte 1 at that position.
	 */
	public static void sendRequestMoneyInfo(int uid, int type, int itemID,
			int param1, int param2) {
		System.out.println("sendRequestMoneyInfo type=" + type + ",itemID="
				+ itemID + ",param1=" + param1 + ",param2=" + param2);
		BytesWriter writer = new BytesWriter(18);
		writer.write(new byte[0]);
		writer.writeInt(uid == 0 ? WaWaSystem.sysUser.getIntValue(0) : uid);
		writer.writeByte(type);
		writer.writeInt(itemID);
		writer.writeShort(WaWaSystem.getOP());
		writer.writeInt(WaWaSystem.getSP());
		if (WaWaSystem.getRegion().equals("")) {
			writer.writeUTF((String) WaWaSystem.sysUser
					.getObjectValue(10));
		} else {
			writer.writeUTF(null);
		}
		writer.writeUTF(CMCCInterface.getUserID(0));

		writer.writeByte(0x00);
		writer.writeUTF(null);
		writer.writeInt(param1);
		writer.writeInt(param2);
		send(writer.toByteArray());
	}

	/**
	 * Without a usable SIM, only the error dialog is shown. Otherwise the wait indicator appears
	 * and a money-info request of type 5 for item 13 is sent, carrying the SIM operator code and
	 * the game_id resource, both of which must be decimal text.
	 */
	public static void requestApplyMember() {

		if (!GameHelp.getSimCardState()) {
			GameHelp.basicDialog(WaWaSystem.getActivity(),
					Locale.get((Context) WaWaSystem.getActivity(),
							R.string.sim_card_state_erro));
			return;
		} else {
			WaWaSystem.showWait(WaWaSystem.getActivity(), WaWaSystem.mContext
					.getString(R.string.common_loading_data), "...");
		 
			// With no operator code available, nothing is sent. Three seconds later the wait
			// indicator is cleared and a dialog with empty text is shown.
			if (APNMatchTools.getSimOperator() != null
					&& !APNMatchTools.getSimOperator().equals("")) {
				AllMessage.sendRequestMoneyInfo(
						WaWaSystem.sysUser.getIntValue(0),
						5,
						13,
						Integer.parseInt(APNMatchTools.getSimOperator()),
						Integer.parseInt(WaWaSystem.getActivity()
								.getResources().getString(
										R.string.game_id)));
			} else {
				WaWaSystem.mainhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaWaSystem.ignoreWait();
						GameHelp.basicDialog(
								WaWaSystem.getActivity(),
								"");
					}
				}, 3000);
				return;
			}

		}
	}

	/**
	 * Sends the same type 5, item 13 request as requestApplyMember after the same SIM check.
	 */
	public static void requestJinNang() {

		if (!GameHelp.getSimCardState()) { 
			GameHelp.basicDialog(WaWaSystem.getActivity(),
					Locale.get((Context) WaWaSystem.getActivity(),
							R.string.sim_card_state_erro));
			return;
		} else {
			WaWaSystem.showWait(WaWaSystem.getActivity(), WaWaSystem.mContext
					.getString(R.string.common_loading_data), "...");
			// The loop repeats the operator check until it returns a non-empty string. Only then
			// is the request sent.
			while (APNMatchTools.getSimOperator() == null
					|| APNMatchTools.getSimOperator().equals("")) {
			}
			AllMessage.sendRequestMoneyInfo(WaWaSystem.sysUser.getIntValue(0),
					5, 13, Integer.parseInt(APNMatchTools.getSimOperator()),
					Integer.parseInt(WaWaSystem.getActivity().getResources()
							.getString(R.string.game_id)));
		}
	}

	/**
	 * Own user id, a fixed int 1, the game id, the zone count as a short, then each zone id as an
	 * int in list order.
	 */
	public static void sendRequestGameData(int gameID,
			ArrayList<Integer> gameZoneIDs) {
		BytesWriter out = new BytesWriter();
		out.write(new byte[0]);
		out.writeInt(WaWaSystem.sysUser.getIntValue(0));
		out.writeInt(1);
		out.writeInt(gameID);
		out.writeShort(gameZoneIDs.size());
		for (int i = 0; i < gameZoneIDs.size(); i++) {
			out.writeInt(gameZoneIDs.get(i).intValue());
		}
		send(out.toByteArray());
	}

}
