package com.obreno.wawapak.game.lord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obreno.wawapak.scene.WaWaSystem;

/**
 * Marks the screen locked when it goes off, so the table's music does not start behind the lock
 * screen, and unlocked when the user is back.
 */
public class LongPressUnlockReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		WaWaSystem.isScreenLocked = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
	}
}
