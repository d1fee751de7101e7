package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.WaWaSystem;

/** Stand-in for the Yaya platform SDK, which can't be had here: logon ends, not signed in; nothing is paid. */
public class YayaHelp implements YayaInterface {
	public void logon(Activity mActivity) {
		WaWaSystem.ignoreWait();
	}

	public void charge(String orderID, int coin) {
	}

	public void personCenter(Activity mActivity) {
	}
}
