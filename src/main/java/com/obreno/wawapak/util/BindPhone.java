/*
 * Asks the player to confirm binding their phone number and, on confirmation, sends an SMS through
 * ChargeTask that carries the current user's ID and the given data. showDialog is the entry point:
 * its confirm action calls bindPhone only when the SIM is ready, and otherwise shows an error
 * dialog.
 */
package com.obreno.wawapak.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.communication.ChargeTask;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * 绑定手机号
 * 
 */
public class BindPhone {

	public static boolean hasRequestCode = false;

	public static void showDialog(final String data) {
		final TelephonyManager tm = (TelephonyManager) WaWaSystem.getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);
		String str = WaWaSystem.getActivity().getString(R.string.bind_to_phone_number);
		GameHelp.matchDialog(WaWaSystem.getActivity(), -1, str, new Runnable() {
			@Override
			public void run() {
				// A missing TelephonyManager or any SIM state other than ready ends in the error
				// dialog, so no SMS is attempted.
				if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
					bindPhone(data);
				} else {
					GameHelp.basicDialog(WaWaSystem.getActivity(), WaWaSystem.getActivity()
							.getString(R.string.bind_phone_error));
				}
			}
		});
	}

	private static void bindPhone(String data) {
		ChargeTask sms = new ChargeTask(WaWaSystem.getActivity());
		String phoneNumber = "";
		// Int slot 0 of sysUser supplies the user ID that starts the SMS body, ahead of the
		// asterisk and data.
		int userID = WaWaSystem.sysUser.getIntValue(0);
		String content = userID + "" + "" + "*" + data;
		sms.sendSMSMessage(phoneNumber, content);
	}
}
