package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

/** Stand-in for the Unicom link payment SDK, which can't be had here: nothing is paid. */
public class LinkHelp implements LinkInterface {
	public void charge(Activity context, int payPointCode, String orderNo, ChargeMenu chargeMenu) {
	}

	public void setGoodPayStatus(int i) {
	}
}
