package com.obreno.wawapak.party3;

import android.app.Activity;

/** Stand-in for the QYMP platform SDK, which can't be had here. */
public class QympHelp implements QympInterface {
	public void initApp(Activity mActivity) {
	}
}
