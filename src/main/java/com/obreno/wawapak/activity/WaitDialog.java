/*
 * A loading dialog that shows a looping progress bar and a blinking hint text until it is
 * dismissed. show() starts three worker threads: one advances a shared progress counter, one swaps
 * which version of the hint is current, and one posts both values to the views through
 * WaWaSystem.mainhandler every 50 ms. The hint is prepared by setWaitString() as two same-text
 * builders, one with the blinking part opaque and one with it transparent. Dismissing the dialog
 * clears each thread's run flag so their loops end. The Back key can be swallowed for five
 * seconds.
 */
package com.obreno.wawapak.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;

public class WaitDialog extends Dialog {
	Context mContext;
	ProgressBar mProgressBar;
	TextView mTextView;
	SpannableStringBuilder mTips;
	SpannableStringBuilder mTipsTwinkle;
	SpannableStringBuilder mShowTips;
	/**
	 * Pushes the current progress and hint to the UI about 20 times a second. The loop checks run
	 * at the top, so after dismissal it may post one more update.
	 */
	MyThread mRefreshThread = new MyThread() {
		public void run() {
			while (run) {
				try {
					sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
				refresh();
			}
		}
	};
	/**
	 * Counter sequence: 5, 10, ..., 105; at 105 the check resets it to 0 and it then becomes 5.
	 * One sweep is 21 steps of 50 ms, about 1.05 s.
	 */
	MyThread mProcessThread = new MyThread() {
		public void run() {
			while (run) {
				try {
					sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mProcess > 100)
					mProcess = 0;
				mProcess += 5;
			}
		}
	};
	/**
	 * Keeps the white text current for 800 ms and the transparent version for 500 ms, a 1.3 s
	 * blink. The refresh thread displays whichever builder is assigned when it runs.
	 */
	MyThread mTipThread = new MyThread() {
		public void run() {
			while (run) {
				try {
					mShowTips = mTips;
					sleep(800);
					mShowTips = mTipsTwinkle;
					sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Written by the progress thread and read on the UI thread inside refresh().
	 */
	int mProcess = 0;
	/**
	 * Set only by the four-argument constructor, so the optional 5-second Back lock counts from
	 * construction, not from show().
	 */
	long startTime;
	boolean isDiable5s = false;

	public WaitDialog(Context context, String waitString1, String waitString2) {
		super(context);
		this.mContext = context;
		setWaitString(waitString1, waitString2);
	}

	public WaitDialog(Context context, String waitString1, String waitString2,
			boolean isDiable5s) {
		super(context);
		this.mContext = context;
		this.isDiable5s = isDiable5s;
		startTime = System.currentTimeMillis();
		setWaitString(waitString1, waitString2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.loading,
				null));
		mProgressBar = (ProgressBar) findViewById(R.id.wait_dialog_progress);
		mTextView = (TextView) findViewById(R.id.tv_wait_dialog_hint);
		// A color of 0 is fully transparent, so only the inflated layout is visible.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Each loop exits within one sleep period after its flag is cleared.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mProcessThread != null) {
					mProcessThread.stopMyThread();
				}
				if (mRefreshThread != null) {
					mRefreshThread.stopMyThread();
				}
				if (mTipThread != null) {
					mTipThread.stopMyThread();
				}
			}
		});
		this.setCanceledOnTouchOutside(false);
	}

	public void setType(byte t) {
	}

	/**
	 * Both builders hold the same characters, so the text keeps its width while only the colour
	 * changes. The transparent span (alpha 0) is applied to the blinking part. Only waitString2
	 * given: that string blinks. Only waitString1 given: it stays white and the localized default
	 * text is appended as the blinking part. Neither given: the default text alone blinks.
	 */
	public void setWaitString(String waitString1, String waitString2) {
		mTips = new SpannableStringBuilder();
		mTipsTwinkle = new SpannableStringBuilder();
		if (waitString1 == null && waitString2 == null) {
			SpannableString temp1 = new SpannableString(Locale.get(
					WaWaSystem.getActivity(), R.string.ID_SystemManager_0));
			SpannableString temp2 = new SpannableString(Locale.get(
					WaWaSystem.getActivity(), R.string.ID_SystemManager_0));
			temp1.setSpan(new ForegroundColorSpan(0xffffffff), 0,
					Locale.get(WaWaSystem.getActivity(),
							R.string.ID_SystemManager_0).length(), 0);
			mTips.append(temp1);
			temp2.setSpan(new ForegroundColorSpan(0x00000000), 0,
					Locale.get(WaWaSystem.getActivity(),
							R.string.ID_SystemManager_0).length(), 0);
			mTipsTwinkle.append(temp2);
		} else if (waitString1 == null && waitString2 != null) {
			SpannableString temp = new SpannableString(waitString2);
			temp.setSpan(new ForegroundColorSpan(0xffffffff), 0,
					waitString2.length(), 0);
			mTips.append(temp);
			temp.setSpan(new ForegroundColorSpan(0x00000000), 0,
					waitString2.length(), 0);
			mTipsTwinkle.append(temp);
		} else if (waitString1 != null && waitString2 == null) {
			SpannableString waitSpannableStringString1 = new SpannableString(
					waitString1);
			SpannableString waitSpannableStringString2 = new SpannableString(
					Locale.get(WaWaSystem.getActivity(),
							R.string.ID_SystemManager_0));
			waitSpannableStringString1.setSpan(new ForegroundColorSpan(
					0xffffffff), 0, waitString1.length(), 0);
			waitSpannableStringString2.setSpan(new ForegroundColorSpan(
					0xffffffff), 0, Locale.get(WaWaSystem.getActivity(),
					R.string.ID_SystemManager_0).length(), 0);
			mTips.append(waitSpannableStringString1).append(
					waitSpannableStringString2);
			waitSpannableStringString2.setSpan(new ForegroundColorSpan(
					0x00000000), 0, Locale.get(WaWaSystem.getActivity(),
					R.string.ID_SystemManager_0).length(), 0);
			mTipsTwinkle.append(waitSpannableStringString1).append(
					waitSpannableStringString2);
		} else if (waitString1 != null && waitString2 != null) {
			SpannableString waitSpannableStringString1 = new SpannableString(
					waitString1);
			SpannableString waitSpannableStringString2 = new SpannableString(
					waitString2);
			waitSpannableStringString1.setSpan(new ForegroundColorSpan(
					0xffffffff), 0, waitString1.length(), 0);
			waitSpannableStringString2.setSpan(new ForegroundColorSpan(
					0xffffffff), 0, waitString2.length(), 0);
			mTips.append(waitSpannableStringString1).append(
					waitSpannableStringString2);
			waitSpannableStringString2.setSpan(new ForegroundColorSpan(
					0x00000000), 0, waitSpannableStringString2.length(), 0);
			mTipsTwinkle.append(waitSpannableStringString1).append(
					waitSpannableStringString2);
		}
	}

	/**
	 * Replaces the whole hint, not just the first part.
	 */
	public void setWaitString1(String waitString) {
		setWaitString(waitString, null);
	}

	public void setWaitString2(String waitString) {
		setWaitString(null, waitString);
	}

	class MyThread extends Thread {
		/**
		 * Volatile so that a flag cleared on the UI thread is seen by the worker loop.
		 */
		volatile boolean run = true;

		public void startMyThread() {
			run = true;
			this.start();
		}

		public void stopMyThread() {
			run = false;
		}
	}

	/**
	 * Views are only touched inside the posted Runnable, which runs on the handler's thread rather
	 * than the worker's.
	 */
	public void refresh() {
		WaWaSystem.mainhandler.post(new Runnable() {
			public void run() {
				mProgressBar.setProgress(mProcess);
				mTextView.setText(mShowTips);
			}
		});
	}

	@Override
	public void show() {
		try {
			// super.show() runs onCreate on first display, so the views exist before the refresh
			// thread starts posting.
			super.show();
			mProcessThread.startMyThread();
			mTipThread.startMyThread();
			mRefreshThread.startMyThread();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed during the first 5 seconds of logon/registration
		// or, when enabled, of this dialog
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (((WaWaSystem.isLogoning || WaWaSystem.isRegisting) && (System
						.currentTimeMillis() - MainMenuActivity.logonTime < 5000))
				|| (isDiable5s && (System.currentTimeMillis() - startTime < 5000))))
			return true;
		// Other keys, and Back once the lock has expired, get the default Dialog handling.
		return super.onKeyDown(keyCode, event);
	}

}
