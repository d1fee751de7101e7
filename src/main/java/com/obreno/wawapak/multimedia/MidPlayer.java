/*
 * Plays raw resources through MediaPlayer: each sound gets its own player that releases itself
 * when done, while music keeps one looping player that each new track replaces.
 */
package com.obreno.wawapak.multimedia;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays a raw sound once (or loops more) or a looping music track. */
public class MidPlayer {
	public static int soundState = 1;
	private final Context context;
	private MediaPlayer music;

	public MidPlayer(Context context) {
		this.context = context;
	}

	public void playSound(int resId, int loops) {
		final MediaPlayer p = MediaPlayer.create(context, resId);
		if (p == null) {
			return;
		}
		// The one-slot array lets the listener count down: loops 2 gives three plays in all, and
		// then the player is released.
		final int[] left = { loops };
		p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (left[0]-- > 0) {
					mp.start();
				} else {
					mp.release();
				}
			}
		});
		p.start();
	}

	public void playMusic(int resId) {
		// The old track is released before its field is overwritten.
		if (music != null) {
			music.release();
		}
		music = MediaPlayer.create(context, resId);
		if (music != null) {
			music.setLooping(true);
			music.start();
		}
	}
}
