package mm.sms.purchasesdk;

import java.util.HashMap;

/** Stand-in for the MM SMS purchase SDK's listener (see SMSPurchase). */
public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
