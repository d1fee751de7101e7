/*
 * Declares a charge step for a ChargeMenu selection and order id, plus a hook that receives the
 * resulting activity result.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;

import com.obreno.wawapak.scene.ChargeMenu;

public interface CTShopInterface {

	public void charge(Activity mContext, ChargeMenu chargeMenu, String orderID);

	public void onActivityResult(int requestCode, int resultCode,
			Intent data);
}
