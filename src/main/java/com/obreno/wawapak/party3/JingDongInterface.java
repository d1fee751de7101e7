/*
 * Declares SDK setup from an Activity, charging a total fee, and logout.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

public interface JingDongInterface {

	public  void initSDK(Activity mContext);
	
    public void charge(Context context, int total_fee);

	public void logout(Activity mContext);
	
}
