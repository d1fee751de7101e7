package com.obreno.wawapak.util;

import android.content.Context;

/** The text of a string resource in the device's language. */
public class Locale {
	public static String get(Context context, int resId) {
		return context.getString(resId);
	}
}
