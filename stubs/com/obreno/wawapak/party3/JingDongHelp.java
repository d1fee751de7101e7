package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the JingDong payment SDK, which can't be had here: nothing is paid. */
public class JingDongHelp implements JingDongInterface {
	public void initSDK(Activity mContext) {
	}

	public void charge(Context context, int total_fee) {
	}

	public void logout(Activity mContext) {
	}
}
