package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

/** Stand-in for the Samsung billing SDK, which can't be had here: nothing is paid. */
public class SamsungHelp implements SamsungInterface {
	public void initApp(Activity mActivity) {
	}

	public void purchase(ChargeMenu menu) {
	}
}
