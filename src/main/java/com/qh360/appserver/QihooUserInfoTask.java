package com.qh360.appserver;

import android.content.Context;

/**
 * Fetches the 360 user of a token from the app server. As with TokenInfoTask, the logon reply
 * carries the user id and no separate service exists, so the answer is always "no user".
 */
public class QihooUserInfoTask {

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	public void doRequest(Context context, String accessToken, String appKey, QihooUserInfoListener listener) {
		listener.onGotUserInfo(null);
	}

	public void doCancel() {
	}
}
