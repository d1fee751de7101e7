/*
 * A contract to set up with an app id, key, pay code and menu, then buy an order for a ChargeMenu.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface MMIAPInterface {
	public void initApp(Activity mActivity, Context mContext, String appID, String appKey, String payCode, ChargeMenu menu);

	public void purchase(Context mContext, String orderID, ChargeMenu chargeMenu);
}
