/*
 * A contract to set up with an activity, then buy for a ChargeMenu.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface SamsungInterface {
	public void initApp(Activity mActivity);

	public void purchase(ChargeMenu menu);
}
