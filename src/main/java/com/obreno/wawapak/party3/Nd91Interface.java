/*
 * Declares an account and payment SDK bridge: setup and login take an Activity, while login
 * checks, logout, the user center and charging take a Context.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface Nd91Interface {
	public void initApp(Activity mActivity);

	public void logon(Activity mActivity);

	public boolean isLogon(Context mContext);

	public void logout(Context mContext);

	public void enterCenter(Context mContext);

	public void charge(Context mContext, String orderID,ChargeMenu chargeMenu);
}
