/*
 * Declares a login and payment SDK bridge; the activity passes its activity results on through
 * onActivityResult.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;

public interface SinaInterface {
	public void initApp(Activity mActivity);

	public void login(Activity mActivity);

	public void switchAccount(Activity mActivity);

	public void logout();

	public void charge(String orderID, int coin,String productName);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

}
