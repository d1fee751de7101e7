package com.obreno.wawapak.item.billing;

public class ChargeConsts {
	/** The state of an in-app purchase, numbered as the market numbers it. */
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED;

		public static PurchaseState valueOf(int index) {
			PurchaseState[] all = values();
			return index >= 0 && index < all.length ? all[index] : CANCELED;
		}
	}
}
