package com.obreno.wawapak.party3;

import android.content.Context;

/** Stand-in for the LeDou platform SDK, which can't be had here: logon leaves the user not signed in. */
public class LeDouHelp implements LeDouInterface {
	public void initApp() {
	}

	public void logon(Context context) {
	}
}
