/*
 * Colours chosen substrings of a text and sets it on a TextView.
 */
package com.obreno.wawapak.game.lord.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class FontUtil {
	private static final int HIGHLIGHT = 0xFFFF9900;

	/** Shows content with each texts[k] that starts at index[k] in the highlight colour. */
	public static void changeNumberColor(TextView view, int[] index, String[] texts, String content) {
		SpannableString s = new SpannableString(content);
		for (int k = 0; k < index.length && k < texts.length; k++) {
			// A pair is skipped if its start is negative, its text null or it would run past the
			// end; e.g. content "win 30", index {4}, texts {"30"} colours characters 4 and 5.
			if (index[k] >= 0 && texts[k] != null && index[k] + texts[k].length() <= content.length()) {
				s.setSpan(new ForegroundColorSpan(HIGHLIGHT), index[k], index[k] + texts[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		view.setText(s);
	}
}
