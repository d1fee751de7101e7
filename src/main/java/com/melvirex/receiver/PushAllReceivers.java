/*
 * Starts PushService on every broadcast this receiver gets, without checking the intent's action.
 */
package com.melvirex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvirex.service.PushService;

public class PushAllReceivers extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, PushService.class));
	}
}
