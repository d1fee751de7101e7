/*
 * A contract to log in or log out on behalf of an activity.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface LewaInterface {
	public void login(Activity mActivity);

	public void logout(Activity mActivity);
}
