package com.obreno.wawapak.party3;

import android.app.Activity;

public interface TCLInterface {
	/**
	 * Starts the bank's payment for the order data of the server's 640112 reply.
	 */
	public void startTCLIntent(Activity mActivity, String orderData);
}
