package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

/** Stand-in for the Gionee (JinLi) payment SDK, which can't be had here: nothing is paid. */
public class JinLiHelp implements JinLiInterface {
	public void initApp(Activity mContext) {
	}

	public void charge(Activity context, String orderNo) {
	}

	public void getOrderID(Activity mContext, ChargeMenu chargeMenu) {
	}
}
