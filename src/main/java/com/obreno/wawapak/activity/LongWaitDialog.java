/*
 * Shows a full-screen wait dialog with a looping progress bar and a hint text that blinks. Three
 * background loops share the dialog's fields. One steps mProcess, one swaps mShowTips between a
 * visible and a faded copy of the hint, and one posts both values to the views every 50 ms through
 * WaWaSystem.mainhandler. show() starts the loops after the views exist. Dismissing the dialog
 * clears each loop's run flag.
 */
package com.obreno.wawapak.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;

public class LongWaitDialog extends Dialog {
	Context mContext;

	TextView mTextView;
	ProgressBar mProgressBar;

	/**
	 * mTips holds the hint fully white and mTipsTwinkle holds the blink frame, where text is
	 * transparent. mShowTips points at whichever of the two the blink loop chose last, and stays
	 * null until that loop first runs.
	 */
	SpannableStringBuilder mTips, mTipsTwinkle, mShowTips;

	public LongWaitDialog(Context context, String waitString1, String waitString2) {
		super(context, R.style.Dialog_Fullscreen);
		this.mContext = context;

		// The spans are built here, before onCreate, so the hint can be prepared or replaced
		// before show().
		setWaitString(waitString1, waitString2);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.long_loading, null));

		mProgressBar = (ProgressBar) findViewById(R.id.wait_dialog_progress);
		mTextView = (TextView) findViewById(R.id.tv_wait_dialog_hint);

		// Alpha 128 of 255 dims the screen behind the dialog to roughly half.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));

		// Stopping only clears the run flags, so each loop leaves after its current sleep. A
		// refresh already posted to the main handler may still run once.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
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
		setCanceledOnTouchOutside(false);
	}

	/**
	 * The first string is kept white in both frames, while the second, or the default system
	 * string, is white in mTips and transparent (0x0) in mTipsTwinkle. So only the second part
	 * blinks. When both are null, the default string is used alone.
	 */
	public void setWaitString(final String waitString1, final String waitString2) {
		mTips = new SpannableStringBuilder();
		mTipsTwinkle = new SpannableStringBuilder();
		SpannableString temp1, temp2;

		if (waitString1 == null && waitString2 == null) {
			temp1 = new SpannableString(Locale.get(WaWaSystem.getActivity(), R.string.ID_SystemManager_0));
			temp2 = new SpannableString(Locale.get(WaWaSystem.getActivity(), R.string.ID_SystemManager_0));
			temp1.setSpan(new ForegroundColorSpan(0xffffffff), 0, Locale.get(WaWaSystem.getActivity(), R.string.ID_SystemManager_0).length(), 0);
			mTips.append(temp1);

			temp2.setSpan(new ForegroundColorSpan(0x0), 0, Locale.get(WaWaSystem.getActivity(), R.string.ID_SystemManager_0).length(), 0);
			mTipsTwinkle.append(temp2);

		} else if (waitString1 == null && waitString2 != null) {
			temp1 = new SpannableString(waitString2);
			temp1.setSpan(new ForegroundColorSpan(0xffffffff), 0, waitString2.length(), 0);
			mTips.append(temp1);

			temp1.setSpan(new ForegroundColorSpan(0x0), 0, waitString2.length(), 0);
			mTipsTwinkle.append(temp1);

		} else if (waitString1 != null && waitString2 == null) {
			// The first string is shared by both builders and keeps only its white span, so it
			// stays steady while the default string after it blinks.
			SpannableString waitSpannableStringString1 = new SpannableString(waitString1);
			SpannableString waitSpannableStringString2 = new SpannableString(Locale.get(WaWaSystem.getActivity(), R.string.ID_SystemManager_0));

			waitSpannableStringString1.setSpan(new ForegroundColorSpan(0xffffffff), 0, waitString1.length(), 0);
			waitSpannableStringString2.setSpan(new ForegroundColorSpan(0xffffffff), 0, Locale.get(WaWaSystem.getActivity(), R.string.ID_SystemManager_0).length(), 0);
			mTips.append(waitSpannableStringString1).append(waitSpannableStringString2);

			waitSpannableStringString2.setSpan(new ForegroundColorSpan(0x0), 0, Locale.get(WaWaSystem.getActivity(), R.string.ID_SystemManager_0).length(), 0);
			mTipsTwinkle.append(waitSpannableStringString1).append(waitSpannableStringString2);

		} else if (waitString1 != null && waitString2 != null) {
			SpannableString waitSpannableStringString1 = new SpannableString(waitString1);
			SpannableString waitSpannableStringString2 = new SpannableString(waitString2);

			waitSpannableStringString1.setSpan(new ForegroundColorSpan(0xffffffff), 0, waitString1.length(), 0);
			waitSpannableStringString2.setSpan(new ForegroundColorSpan(0xffffffff), 0, waitString2.length(), 0);
			mTips.append(waitSpannableStringString1).append(waitSpannableStringString2);

			waitSpannableStringString2.setSpan(new ForegroundColorSpan(0x0), 0, waitSpannableStringString2.length(), 0);
			mTipsTwinkle.append(waitSpannableStringString1).append(waitSpannableStringString2);
		}

	}

	public void setWaitString1(String waitString) {
		setWaitString(waitString, null);
	}

	public void setWaitString2(String waitString) {
		setWaitString(null, waitString);
	}

	/**
	 * Written by the process loop and read by the refresh loop, without any synchronization
	 * between them.
	 */
	int mProcess = 0;

	class MyThread extends Thread {
		/**
		 * volatile makes a stopMyThread call from the UI thread visible to the running loop.
		 */
		volatile boolean run = true;

		public void startMyThread() {
			run = true;
			// Thread.start may be called only once per instance, and these threads are fields
			// created with the dialog, so each dialog object can start them once.
			this.start();
		}

		public void stopMyThread() {
			run = false;
		}
	}

	MyThread mRefreshThread = new MyThread() {
		public void run() {
			while (run) {
				try {
					// The refresh loop redraws about 20 times a second.
					sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
				refresh();
			}
		}
	};

	MyThread mProcessThread = new MyThread() {
		public void run() {
			while (run) {
				try {
					sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Each 50 ms tick adds 5, so the value runs 5, 10, … 100, 105. The next tick
				// resets it to 0 and adds 5, giving a cycle of about 1.05 s.
				if (mProcess > 100) {
					mProcess = 0;
				}
				mProcess += 5;
			}
		}
	};

	MyThread mTipThread = new MyThread() {
		public void run() {
			while (run) {

				try {
					// The full hint shows for 800 ms, then the faded frame for 500 ms, which gives
					// a 1.3 s blink.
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

	public void refresh() {
		// The views may be touched only on the UI thread, so the loop thread hands the update to
		// the main handler.
		WaWaSystem.mainhandler.post(new Runnable() {
			public void run() {
				mProgressBar.setProgress(mProcess);
				mTextView.setText(mShowTips);
			}
		});
	}

	public void show() {
		// The loops start only once super.show() has run onCreate, so the views exist.
		super.show();
		// The order of the three starts does not matter, because each loop only reads or writes
		// the shared fields.
		mProcessThread.startMyThread();
		mTipThread.startMyThread();
		mRefreshThread.startMyThread();
	};

	public void setType(byte t) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// While a login or registration is running, the back key is consumed so the dialog stays
		// open. All other keys go to the default Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && (WaWaSystem.isLogoning || WaWaSystem.isRegisting)) {
			LogWawa.i("stop======login");
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
