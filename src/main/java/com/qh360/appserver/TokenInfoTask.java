package com.qh360.appserver;

import android.content.Context;

/**
 * Swaps a 360 authorization code for a token at the app server. This game's server does that
 * swap in its logon reply (SdkUser sends the code with WaWaSystem.sendLogon) and offers no
 * separate service for it, so the answer is always "no token".
 */
public class TokenInfoTask {

	public static TokenInfoTask newInstance() {
		return new TokenInfoTask();
	}

	public void doRequest(Context context, String authCode, String appKey, TokenInfoListener listener) {
		listener.onGotTokenInfo(null);
	}

	public void doCancel() {
	}
}
