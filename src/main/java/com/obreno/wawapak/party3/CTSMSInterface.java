/*
 * A contract to set up with a Context, then send for a user id and a fee.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface CTSMSInterface {
	public void initApp(Context mContext);

	public void sendCTSMS(int ctGameUserID, int fee);
}
