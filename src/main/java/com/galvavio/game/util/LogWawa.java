package com.galvavio.game.util;

import android.util.Log;

/**
 * The project's log: silent unless debug is on (MyApplication sets it from R.string.isDebug).
 */
public class LogWawa {
	private static final String TAG = "wawa";
	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	/**
	 * Logs the calling method.
	 */
	public static void i() {
		if (debug) {
			StackTraceElement e = new Throwable().getStackTrace()[1];
			Log.i(TAG, e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber());
		}
	}

	public static void i(Object msg) {
		if (debug)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		if (debug)
			Log.w(TAG, msg);
	}

	public static void e(Object msg) {
		if (debug)
			Log.e(TAG, String.valueOf(msg), msg instanceof Throwable ? (Throwable) msg : null);
	}
}
