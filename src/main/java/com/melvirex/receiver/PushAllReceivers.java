package com.melvirex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAllReceivers extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
	}
}
