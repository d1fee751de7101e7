package mm.sms.purchasesdk;

import android.content.Context;

/**
 * Stand-in for China Mobile's MM SMS purchase SDK, which can't be had here: init succeeds (1000)
 * and every order is answered as failed (code -1, no result map) through the listener given.
 */
public class SMSPurchase {
	private static final SMSPurchase instance = new SMSPurchase();

	public static SMSPurchase getInstance() {
		return instance;
	}

	public static String getReason(int code) {
		return "MM billing is not available (" + code + ")";
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(1000);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String orderId) {
		listener.onBillingFinish(-1, null);
	}
}
