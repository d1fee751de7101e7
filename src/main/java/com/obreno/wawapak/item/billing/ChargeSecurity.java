package com.obreno.wawapak.item.billing;

import com.obreno.wawapak.item.billing.ChargeConsts.PurchaseState;

/** The product being bought, the nonce of its request, and the purchases the server verified. */
public class ChargeSecurity {
	public static String productID;
	public static long nonce;

	public static class VerifiedPurchase {
		public final PurchaseState purchaseState;
		public final String productId;

		public VerifiedPurchase(PurchaseState purchaseState, String notificationId, String productId, String orderId,
				long purchaseTime, String developerPayload) {
			this.purchaseState = purchaseState;
			this.productId = productId;
		}
	}
}
