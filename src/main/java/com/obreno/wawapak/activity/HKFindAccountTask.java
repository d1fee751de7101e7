/*
 * Runs once on a timer thread to request account-recovery details. It posts HKAuth's parameters
 * plus sp and motype=0 to a portal page. From the `<br/>`-separated reply it takes the mo, recvmdn
 * and note values. It then shows a Wi-Fi hint, shows the note (as a match dialog when mo and mdn
 * are also present), texts mo to mdn by SMS, or shows a failure hint. Finally it cancels itself.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.MobileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.TimerTask;

public class HKFindAccountTask extends TimerTask {

	private String mo;
	private String mdn;
	private String note;
	private String motyp="0";
	private Activity mContext;

	private static final String findAccountUrl = "http://portal.example:9566/openportal/openportal_getmo.jsp";

	public HKFindAccountTask(Activity activity) {
		this.mContext = activity;
	}

	/**
	 * Each `<br/>` segment is checked for "mo=", then "recvmdn=", then "note=", and the text after
	 * the key becomes the value. For example, "mo=AB<br/>recvmdn=12" gives mo "AB" and mdn "12"; a
	 * later segment with the same key overwrites the earlier one. The note is URL-decoded as
	 * UTF-8.
	 */
	private void extractCheckStr(String data) {
		String[] result = MobileUtil.split(data, "<br/>");
		for (int i = 0; i < result.length; i++) {
			String temp = result[i].trim();
			if (temp.indexOf("mo=") != -1) {
				int index = temp.indexOf("mo=");
				mo = temp.substring(index + 3);
			} else if (temp.indexOf("recvmdn=") != -1) {
				int index = temp.indexOf("recvmdn=");
				mdn = temp.substring(index + 8);
			} else if (temp.indexOf("note=") != -1) {
				int index = temp.indexOf("note=");
				try {
					note = URLDecoder.decode(temp.substring(index + 5), "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void run() {
		// Gives this timer thread a Looper, which Android requires before a Handler is created on
		// a non-main thread.
		Looper.prepare();
		StringBuffer buffer = new StringBuffer();
		buffer.append(HKAuth.getParameter());
		buffer.append("&").append("sp=").append(WaWaSystem.getSP());
		buffer.append("&").append("motype=").append("0");
		String data = HKAuth.httpRequestPost(findAccountUrl, buffer.toString());
		// The wait indicator is dismissed once the POST returns, whatever the outcome.
		WaWaSystem.ignoreWait();
		System.out.println("enter findCount.");
		if (data != null) {
			System.out.println("null!=data.");
			extractCheckStr(data);
			String netType = APNMatchTools.checkNetState();
			// A Wi-Fi connection takes priority: the hint is shown even if mo and mdn were
			// returned.
			if (netType.equals("wifi")) {
				// wifi网络
				String info = mContext.getString(R.string.findpasswd_wifi_hint);
				System.out.println("net type = " + netType);
				GameHelp.basicDialog(mContext, info);
			} else if (note != null && note.length() > 0) {
				if ((mdn != null) && (mdn.length() > 0) && (mo != null)
						&& (mo.length() > 0)) {
					LogWawa.i("mdn:" + mdn + " mo:" + mo);
					// Dialog type 25 receives the payload "mdn,mo", joined by a comma.
					GameHelp.matchDialog(mContext, 25, note, mdn + "," + mo);
				} else {
					GameHelp.basicDialog(mContext, note);
				}
			} else if ((mdn != null) && (mdn.length() > 0) && (mo != null)
					&& (mo.length() > 0)) {
				LogWawa.i("mdn:" + mdn + " mo:" + mo);
				sendSMSMessage(mdn, mo);
			} else {
				String info;

				if (netType.equals("wifi")) {
					info = mContext.getString(R.string.findpasswd_wifi_hint);
				} else {
					info = mContext.getString(R.string.findpasswd_faile_hint);
				}

				System.out.println("net type = " + netType);
				GameHelp.basicDialog(mContext, info);
			}
		} else {
			String netType = APNMatchTools.checkNetState();
			String info;

			if (netType.equals("wifi")) {
				info = mContext.getString(R.string.findpasswd_wifi_hint);
			} else {
				info = mContext.getString(R.string.findpasswd_faile_hint);
			}

			System.out.println("net type = " + netType);
			GameHelp.basicDialog(mContext, info);
		}
		// Stops further scheduled runs. Looper.loop then blocks this thread in its message loop.
		cancel();

		Looper.loop();
	}

	/**
	 * divideMessage splits content into SMS-sized parts, each sent to address with no delivery
	 * callbacks, so success only means no call threw. Any Throwable leads to the failure dialog
	 * and false.
	 */
	public static boolean sendSMSMessage(String address, String content) {
		System.out.println("sendMessage smsAddress=" + address
				+ ",smsContent=" + content);
		try {
			android.telephony.SmsManager smsManager = SmsManager
					.getDefault();
			List<String> texts = smsManager.divideMessage(content);
			LogWawa.i("texts:" + texts);
			for (String temp : texts) {
				smsManager.sendTextMessage(address, null, temp, null, null);
			}
			String tip = WaWaSystem.getActivity().getString(
					R.string.send_message_success_tip);
			GameHelp.basicDialog(WaWaSystem.getActivity(), tip);
			System.out.println("sucess send sms message[" + content
					+ "] to " + address);
			return true;
		} catch (Throwable e) {
			System.out.println("Send sms caught: ");
			e.printStackTrace();
		}
		GameHelp.basicDialog(WaWaSystem.getActivity(), WaWaSystem
				.getActivity().getString(R.string.send_message_fail_tip));
		return false;
	}

}
