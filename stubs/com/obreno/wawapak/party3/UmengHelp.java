package com.obreno.wawapak.party3;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK, which can't be had here: nothing is recorded. */
public class UmengHelp implements UmengInterface {
	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}
}
