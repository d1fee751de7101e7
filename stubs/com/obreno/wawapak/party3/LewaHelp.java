package com.obreno.wawapak.party3;

import android.app.Activity;

/** Stand-in for the Lewa platform SDK, which can't be had here: login leaves the user not signed in. */
public class LewaHelp implements LewaInterface {
	public void login(Activity mActivity) {
	}

	public void logout(Activity mActivity) {
	}
}
