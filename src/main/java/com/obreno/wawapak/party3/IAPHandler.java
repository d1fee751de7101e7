package com.obreno.wawapak.party3;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.obreno.wawapak.activity.GameHelp;

/**
 * Shows the SMS purchase SDK's init failure (what 10000, obj = its text) on the UI thread.
 */
public class IAPHandler extends Handler {
	private Activity mActivity;

	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			GameHelp.basicDialog(mActivity, (String) msg.obj);
		}
	}
}
