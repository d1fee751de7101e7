/*
 * Declares SDK initialisation and a payment call taking a ChargeMenu selection and an order id.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface LTSMSInterface {

	public  void initSDK(Context mContext);

	public void sendCTSMS(ChargeMenu chargeMenu, String orderid);
	
}
