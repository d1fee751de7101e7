package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.WaWaSystem;

/** Stand-in for the ZhiDian platform SDK, which can't be had here: login ends, not signed in. */
public class ZhiDianHelp implements ZhiDianInterface {
	public void initSDK(Context mContext) {
	}

	public void login(Context mContext) {
		WaWaSystem.ignoreWait();
	}

	public void finish(Context mContext) {
	}

	public void showWebView(Context mContext) {
	}

	public void logout(Activity mContext) {
	}

	public void logoutAll(Activity mActivity) {
	}
}
