package com.obreno.wawapak.party3;

import android.app.Activity;

/** Stand-in for the TCL bank payment SDK, which can't be had here: nothing is paid. */
public class TCLHelp implements TCLInterface {
	public void startTCLIntent(Activity mActivity, String orderData) {
	}
}
