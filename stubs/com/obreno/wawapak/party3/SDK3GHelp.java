package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the 3G.cn platform SDK, which can't be had here: nobody is signed in and nothing is paid. */
public class SDK3GHelp implements SDK3GInterface {
	public void initSDK(Context mContext) {
	}

	public void logon(Activity mActivity) {
	}

	public void quickLogon(Activity mActivity) {
	}

	public void logout() {
	}

	public void charge(Context mContext, int itemId, String orderID) {
	}
}
