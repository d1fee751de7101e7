package com.obreno.wawapak.game.lord;

import android.content.Context;
import android.media.MediaPlayer;

import com.obreno.wawapak.activity.GameHelp;

/**
 * The table's background music: one raw track played in a loop.
 */
public class MusicPlayer {
	private final Context context;
	private MediaPlayer player;
	private int playingRes;

	public MusicPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Starts the track, or resumes it when it is the one paused; the sound switch and the music
	 * volume of the settings apply.
	 */
	public void loopPlay(int rawRes) {
		if (player == null || playingRes != rawRes) {
			stop();
			player = MediaPlayer.create(context, rawRes);
			if (player == null) {
				return;
			}
			playingRes = rawRes;
			player.setLooping(true);
		}
		resetVolume(GameHelp.soundandmusic ? GameHelp.musicVolume : 0);
		player.start();
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void pause() {
		player.pause();
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * volume 0..100.
	 */
	public void resetVolume(int volume) {
		if (player != null) {
			player.setVolume(volume / 100f, volume / 100f);
		}
	}
}
