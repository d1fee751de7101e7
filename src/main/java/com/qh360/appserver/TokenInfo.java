/*
 * Holds one access token, which is set and read back as is.
 */
package com.qh360.appserver;

public class TokenInfo {
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
