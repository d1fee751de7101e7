package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.res.Configuration;

/** Stand-in for the Bubbling (MaoPao) SDK, which can't be had here: nobody is signed in and nothing is paid. */
public class BubblingPayHelp implements BubblingPayInterface {
	public void bubblingPayInit(Activity context) {
	}

	public void bubblingPayDestroy() {
	}

	public void onConfigurationChanged(Activity context, Configuration newConfig) {
	}

	public void bubblingPayonPause(Activity activity) {
	}

	public void bubblingPayonResume(Activity activity) {
	}

	public int recharge(int code, Activity activity, String context, long vt, String userOrderId) {
		return -1;
	}

	public void CheckUpdate(Activity activity) {
	}

	public void bubblingLogin(Activity activity) {
	}

	public void bubblingLoginInit(Activity activity) {
	}

	public boolean isLogon() {
		return false;
	}

	public int getAppId() {
		return 0;
	}
}
