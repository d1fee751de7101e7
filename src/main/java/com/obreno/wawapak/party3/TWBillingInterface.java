/*
 * A contract to set up with an activity, then handle a charge for a ChargeMenu.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface TWBillingInterface {
	public void initApp(Activity mActivity);

	public void handleTWCharge(Activity mActivity, ChargeMenu chargeMenu);
}
