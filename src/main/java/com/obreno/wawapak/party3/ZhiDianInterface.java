/*
 * Declares an SDK bridge for setup, login, closing, a web view and two Activity-based logout
 * calls.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

public interface ZhiDianInterface {
	public void initSDK(Context mContext);

	public void login(Context mContext);

	public void finish(Context mContext);

	public void showWebView(Context mContext);
	
	public void logout(Activity mContext);
	
	public void logoutAll(Activity mActivity);
}
