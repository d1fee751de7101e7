package com.qh360.appserver;

public interface QihooUserInfoListener {
	/** info is null when no user info was got. */
	public void onGotUserInfo(QihooUserInfo info);
}
