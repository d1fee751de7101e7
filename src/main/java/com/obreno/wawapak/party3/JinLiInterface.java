/*
 * Declares app setup, fetching an order id for a ChargeMenu, and charging against an order number.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface JinLiInterface {

	public void initApp(Activity mContext);

	public void charge(Activity context, String orderNo);

	public void getOrderID(Activity mContext, ChargeMenu chargeMenu);
}
