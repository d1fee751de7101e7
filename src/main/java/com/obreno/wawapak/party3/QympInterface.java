/*
 * A single setup call made with an activity.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface QympInterface {
	public void initApp(Activity mActivity);
}
