/*
 * Declares charging by pay point code, order number and ChargeMenu, plus a setter taking an
 * integer status.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface LinkInterface {

	public void charge(Activity context, int payPointCode, String orderNo, ChargeMenu chargeMenu);

	public void setGoodPayStatus(int i);
	
}
