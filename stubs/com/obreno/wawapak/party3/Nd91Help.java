package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

/** Stand-in for the 91 platform SDK, which can't be had here: nobody is signed in and nothing is paid. */
public class Nd91Help implements Nd91Interface {
	public void initApp(Activity mActivity) {
	}

	public void logon(Activity mActivity) {
	}

	public boolean isLogon(Context mContext) {
		return false;
	}

	public void logout(Context mContext) {
	}

	public void enterCenter(Context mContext) {
	}

	public void charge(Context mContext, String orderID, ChargeMenu chargeMenu) {
	}
}
