package com.obreno.wawapak.item.billing;

import android.os.Handler;

import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.scene.WaWaSystem;

/** Shows, on its screen's thread, the state of each purchase the server reports. */
public class ChargeObserver {
	private final Handler handler;

	public ChargeObserver(Handler handler) {
		this.handler = handler;
	}

	void postPurchaseStateChange(final ChargeSecurity.VerifiedPurchase p) {
		handler.post(new Runnable() {
			public void run() {
				WaWaSystem.ignoreWait();
				GameHelp.basicDialog(WaWaSystem.getActivity(), p.productId + ": " + p.purchaseState);
			}
		});
	}
}
