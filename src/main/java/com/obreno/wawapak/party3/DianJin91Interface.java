/*
 * Declares SDK setup from a Context, user logon, charging an amount from an Activity, and
 * forwarding of activity results.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface DianJin91Interface {

	public  void initApp(Context mContext);
	
    public void logon(Activity context);
	
	public void charge(Activity context, int amount);

	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
}
