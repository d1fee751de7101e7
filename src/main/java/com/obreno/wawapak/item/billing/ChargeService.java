package com.obreno.wawapak.item.billing;

import android.content.Context;

import java.util.ArrayList;

/**
 * In-app billing. This build has no market billing service: billing is never supported and every
 * purchase request is refused, so nothing is bought here. Purchases that the game server reports
 * go on to the registered observer.
 */
public class ChargeService {
	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		return false;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return false;
	}

	public void handlePurchaseStateChanged(ArrayList<ChargeSecurity.VerifiedPurchase> purchases) {
		ChargeHandler.purchaseResponse(purchases);
	}
}
