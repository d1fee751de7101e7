package com.obreno.wawapak.communication;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * Watches requests: when nothing at all comes back within TIMEOUT ms of a request, the wait
 * dialog goes and the player is told that the network is slow.
 */
public class MessageRequestCheck implements Runnable {
	private static final long TIMEOUT = 40000;
	private static final MessageRequestCheck instance = new MessageRequestCheck();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean waiting;

	public static MessageRequestCheck sharedInstance() {
		return instance;
	}

	public synchronized void wakeUp(byte[] sent) {
		if (!waiting) {
			waiting = true;
			handler.postDelayed(this, TIMEOUT);
		}
	}

	public synchronized void cancelWait(byte[] received) {
		waiting = false;
		handler.removeCallbacks(this);
	}

	public void run() {
		synchronized (this) {
			if (!waiting) {
				return;
			}
			waiting = false;
		}
		WaWaSystem.ignoreWait();
		Activity a = WaWaSystem.getActivity();
		if (a != null) {
			Toast.makeText(a, R.string.lord_toast_network_slow, Toast.LENGTH_LONG).show();
		}
	}
}
