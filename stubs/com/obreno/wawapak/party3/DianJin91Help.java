package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the 91 DianJin SDK, which can't be had here: nobody is signed in and nothing is paid. */
public class DianJin91Help implements DianJin91Interface {
	public void initApp(Context mContext) {
	}

	public void logon(Activity context) {
	}

	public void charge(Activity context, int amount) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
