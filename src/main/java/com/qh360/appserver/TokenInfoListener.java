package com.qh360.appserver;

public interface TokenInfoListener {
	/** info is null when no token was got. */
	public void onGotTokenInfo(TokenInfo info);
}
