package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

/** Stand-in for the TW billing SDK, which can't be had here: nothing is paid. */
public class TWBillingHelp implements TWBillingInterface {
	public void initApp(Activity mActivity) {
	}

	public void handleTWCharge(Activity mActivity, ChargeMenu chargeMenu) {
	}
}
