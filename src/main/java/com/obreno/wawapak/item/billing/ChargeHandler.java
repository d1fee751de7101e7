/*
 * Holds the one observer, which each register call replaces, and passes it every verified purchase
 * in list order.
 */
package com.obreno.wawapak.item.billing;

import java.util.List;

/** Hands purchase states to the registered observer. */
public class ChargeHandler {
	private static ChargeObserver observer;

	public static synchronized void register(ChargeObserver o) {
		observer = o;
	}

	static synchronized void purchaseResponse(List<ChargeSecurity.VerifiedPurchase> purchases) {
		// With no observer registered the loop never runs, so the purchases are dropped.
		for (int i = 0; observer != null && i < purchases.size(); i++) {
			observer.postPurchaseStateChange(purchases.get(i));
		}
	}
}
