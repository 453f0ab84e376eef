/*
 * Plays one sound file from the assets folder muzika through a MediaPlayer that this class owns.
 * setFiletoPlay picks the file. play or pripremaresur then releases any earlier player and builds
 * a new one for that file. stop releases the player and clears the chosen file, so play does
 * nothing until a file is set again.
 */
package jalsavio.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import jalsavio.activity.MainActivity;

import java.io.IOException;

public class RingtonePlayer {
	private MediaPlayer mediaPlayer = null;
	private int trajanje_ms;
	private MainActivity mainRef = null;
	private String ringtoneFile = null;

	public RingtonePlayer(MainActivity ref) {
		mainRef = ref;
	}

	public void play() {
		// With no file chosen, play returns at once and leaves any current player as it is.
		if (ringtoneFile == null) {
			return;
		}
		try {
			if (mediaPlayer != null) mediaPlayer.release();
			mediaPlayer = new MediaPlayer();

			AssetFileDescriptor afd = mainRef.getAssets().openFd(
					"muzika/" + ringtoneFile);
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			// The descriptor is closed once setDataSource has taken its offset and length.
			afd.close();
			mediaPlayer.prepare();
			mediaPlayer.start();
			

		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			ringtoneFile = null;
		}
	}

	public boolean isPlaying() {
		return (mediaPlayer != null) ? mediaPlayer.isPlaying() : false;
	}

	public void setFiletoPlay(String key) {
		this.ringtoneFile = key;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener arg) {
	}

	/**
	 * Prepares the file without starting it and stores its length in trajanje_ms. With no file
	 * chosen, it reports the current player's length instead, or 0 when there is no player, as
	 * after stop.
	 */
	public int pripremaresur() {
		if (ringtoneFile != null) {
			try {
				if (mediaPlayer != null) mediaPlayer.release();
				mediaPlayer = new MediaPlayer();

				AssetFileDescriptor afd = mainRef.getAssets().openFd(
						"muzika/" + ringtoneFile);
				mediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				mediaPlayer.prepare();
				trajanje_ms = mediaPlayer.getDuration();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;

	}

	public int get_trajanje_ms() {
		return trajanje_ms;
	}

}
