package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

/** Stand-in for the 2066 platform SDK, which can't be had here: nobody is signed in and nothing is paid. */
public class SDK2066Help implements SDK2066Interface {
	public void initSDK(Activity mActivity) {
	}

	public void logon(Activity mActivity) {
	}

	public void logout(Activity mActivity) {
	}

	public void charge(Activity mActivity, String orderID, ChargeMenu chargeMenu) {
	}
}
