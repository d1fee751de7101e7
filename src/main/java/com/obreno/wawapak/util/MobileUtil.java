/*
 * Static helpers for hex dumps, array lookups, durations, random text and literal string work.
 */
package com.obreno.wawapak.util;

import java.util.Random;
import java.util.regex.Pattern;

public class MobileUtil {
	public static int MODELCODE;
	private static final String ASCII = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static String byte2hex(byte[] b) {
		if (b == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			// Each byte becomes two lowercase digits, high nibble first: byte -1 gives "ff", and a
			// null array gives the text "null".
			sb.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
		}
		return sb.toString();
	}

	public static String byte2hexMax2K(byte[] b) {
		// An array over 2048 bytes is cut to its first 2048 and marked with "...".
		return b != null && b.length > 2048 ? byte2hex(java.util.Arrays.copyOf(b, 2048)) + "..." : byte2hex(b);
	}

	/**
	 * Returns the first matching index, or -1 when the value is absent or the array is null.
	 */
	public static int findIndexInArray(int v, int[] a) {
		for (int i = 0; a != null && i < a.length; i++) {
			if (a[i] == v) {
				return i;
			}
		}
		return -1;
	}

	public static int findStringInArray(String v, String[] a) {
		for (int i = 0; a != null && i < a.length; i++) {
			// Null entries are skipped, and a null v never matches.
			if (a[i] != null && a[i].equals(v)) {
				return i;
			}
		}
		return -1;
	}

	/** A duration in ms as h:mm:ss. */
	public static String getTimeHMS(long ms) {
		// For example, 3725000 ms is 3725 s, which gives 1:02:05; the hours are not wrapped at 24.
		long s = ms / 1000;
		return String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	public static String randomAsciiString(int len) {
		Random r = new Random();
		char[] c = new char[len];
		for (int i = 0; i < len; i++) {
			// Each character is drawn uniformly from the 62 digits and letters.
			c[i] = ASCII.charAt(r.nextInt(ASCII.length()));
		}
		return new String(c);
	}

	public static String replaceAll(String s, String from, String to) {
		return s == null ? null : s.replace(from, to);
	}

	public static String[] split(String s, String sep) {
		return s == null ? null : s.split(Pattern.quote(sep));
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
