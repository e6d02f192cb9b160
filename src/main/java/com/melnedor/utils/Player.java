package com.melnedor.utils;

import android.media.MediaPlayer;

import com.melnedor.constant.POQDConstant;

/**
 * Plays a live message's voice; POQDConstant.MediaPlayer_play tells the list whether it plays.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	private MediaPlayer mediaPlayer;
	private final Runnable onStop;

	/** onStop runs on the main thread when a voice ends or is stopped. */
	public Player(Runnable onStop) {
		this.onStop = onStop;
	}

	public void playUrl(String url) {
		stop();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
			POQDConstant.MediaPlayer_play = true;
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (POQDConstant.MediaPlayer_play) {
			POQDConstant.MediaPlayer_play = false;
			onStop.run();
		}
	}
}
