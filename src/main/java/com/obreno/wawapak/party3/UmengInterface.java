/*
 * Declares hooks for the activity to call from its own onResume and onPause.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface UmengInterface {
	public void onResume(Context context);

	public void onPause(Context context);
}
