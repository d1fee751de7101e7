package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for China Unicom's Unipay SDK, which can't be had here: every payment is answered as
 * failed (flag 2) through the listener given to pay.
 */
public class Utils {
	public enum VacMode {
		single
	}

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static final Utils instance = new Utils();

	public static Utils getInstances() {
		return instance;
	}

	public void init(Context context, String appid, String cpCode, String cpId, String company,
			String phone, String gameName, UnipayPayResultListener listener) {
	}

	public void setBaseInfo(Activity activity, boolean b1, boolean b2, String noticeUrl) {
	}

	public void pay(Activity activity, String payCode, String s, String itemName, String money,
			String orderId, String uid, VacMode mode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, 2, 0, "Unipay is not available");
	}
}
