/*
 * Declares an SDK bridge with setup, normal and quick login, logout, and charging an order by item
 * ID.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

public interface SDK3GInterface {

	public void initSDK(Context mContext);

	public void logon(Activity mActivity);

	public void quickLogon(Activity mActivity);

	public void logout();

	public void charge(Context mContext, int itemId, String orderID);
	

}
