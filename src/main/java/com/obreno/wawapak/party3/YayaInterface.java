/*
 * Declares an SDK bridge for login, charging an order by coin amount, and opening the personal
 * center.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface YayaInterface {

	public void logon(Activity mActivity);

	public void charge(String orderID, int coin);
	
	public void personCenter(Activity mActivity);

}
