/*
 * Null-tolerant helpers to show, retitle and dismiss an indeterminate, cancelable progress dialog.
 */
package com.qh360.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

	public static ProgressDialog show(Context context, int titleRes, int messageRes,
			DialogInterface.OnCancelListener listener) {
		// The title and message come from string resources; indeterminate and cancelable are both
		// true, so the back key cancels the dialog and calls the listener.
		return ProgressDialog.show(context, context.getString(titleRes), context.getString(messageRes),
				true, true, listener);
	}

	public static void setText(ProgressDialog dialog, String title, String message,
			DialogInterface.OnCancelListener listener) {
		if (dialog != null) {
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setOnCancelListener(listener);
		}
	}

	public static void dismiss(ProgressDialog dialog) {
		// Only a dialog that is showing is dismissed, so a null or already closed dialog is left
		// alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
