package com.obreno.wawapak.item.billing;

import com.obreno.wawapak.item.billing.ChargeConsts.PurchaseState;

/** The product being bought, the nonce of its request, and the purchases the server verified. */
public class ChargeSecurity {
	public static String productID;
	public static long nonce;

	public static class VerifiedPurchase {
		public final PurchaseState purchaseState;
		public final String notificationId;
		public final String productId;
		public final String orderId;
		public final long purchaseTime;
		public final String developerPayload;

		public VerifiedPurchase(PurchaseState purchaseState, String notificationId, String productId, String orderId,
				long purchaseTime, String developerPayload) {
			this.purchaseState = purchaseState;
			this.notificationId = notificationId;
			this.productId = productId;
			this.orderId = orderId;
			this.purchaseTime = purchaseTime;
			this.developerPayload = developerPayload;
		}
	}
}
