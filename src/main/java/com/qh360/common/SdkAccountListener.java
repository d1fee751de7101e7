/*
 * A pair of callbacks for an account request: an authorization code on success, or an error code.
 */
package com.qh360.common;

public interface SdkAccountListener {
	public void onGotAuthorizationCode(String authCode);

	public void onGotError(int errCode);
}
