package com.egame.webfee;

import android.content.Context;

/**
 * Stand-in for China Telecom's EgameFee SMS billing SDK, which can't be had here: every payment
 * is answered as failed through the listener given to init.
 */
public class EgameFee {
	private static EgameFeeResultListener listener;

	public static void init(Context context, EgameFeeResultListener resultListener) {
		listener = resultListener;
	}

	public static void payBySms(int gameUserId, int fee, boolean useSms) {
		listener.egameFeeFailed();
	}
}
