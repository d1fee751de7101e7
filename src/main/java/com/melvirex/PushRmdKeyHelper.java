/*
 * Cuts a fixed string at an index taken from a timestamp and caches the resulting suffix in
 * rmd_key, while createRequestTime stores its timestamp in request_time.
 */
package com.melvirex;

import com.galvavio.game.util.LogWawa;

public class PushRmdKeyHelper {
	private static final String key = "YOUR_RMD_KEY";
	public static long request_time = 0;
	public static String rmd_key = null;

	public static String getRmdKey(long time) {
		String rmdKey = null;
		if (time > 0) {
			String timeStr = String.valueOf(time);
			// the last three digits of the time select where the key is cut
			int start = Integer.valueOf(timeStr.substring(timeStr.length() - 3));
			// An index past the end returns null and leaves rmd_key unchanged; e.g. time
			// 1700000000005 gives start 5 and the suffix from index 5.
			if (start < PushRmdKeyHelper.key.length()) {
				rmdKey = PushRmdKeyHelper.key.substring(start);
				LogWawa.i("rmdKey created");
				rmd_key = rmdKey;
			}
		}
		return rmdKey;
	}

	public static long createRequestTime() {
		request_time = System.currentTimeMillis();
		return request_time;
	}
}
