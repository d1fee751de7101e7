/*
 * Declares an Activity-based SDK bridge for setup, login, logout and charging an order from a
 * charge menu.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface SDK2066Interface {

	public void initSDK(Activity mActivity);

	public void logon(Activity mActivity);

	public void logout(Activity mActivity);

	public void charge(Activity mActivity, String orderID,
			ChargeMenu chargeMenu);

}
