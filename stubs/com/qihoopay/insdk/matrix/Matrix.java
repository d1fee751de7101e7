package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Stand-in for the 360 game SDK (sign-in, payment), which can't be had here: it answers each
 * request at once, a payment (function_code 2) as failed and anything else as not signed in.
 */
public class Matrix {

	public static void init(Activity activity, boolean isDebug, IDispatcherCallback callback) {
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		execute(context, intent, callback);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		if (callback != null) {
			callback.onFinished(intent.getIntExtra("function_code", 0) == 2
					? "{\"error_code\":1,\"error_msg\":\"360 pay is not available\"}"
					: "{\"errno\":-1,\"error_code\":-1,\"error_msg\":\"not signed in\"}");
		}
	}

	public static void destroy(Context context) {
	}

	public static String getAppKey(Context context) {
		return "";
	}
}
