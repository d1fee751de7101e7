/*
 * Declares SDK setup with an app id, and charging by order number, amount and channel.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface JiaYouInterface {

	public void initSDK(Context context,String appId);
	
	public void charge(String orderNo, int amount, int channelId);
	
}
