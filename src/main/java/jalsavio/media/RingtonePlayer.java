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
		if (ringtoneFile == null) {
			return;
		}
		try {
			mediaPlayer = new MediaPlayer();

			AssetFileDescriptor afd = mainRef.getAssets().openFd(
					"muzika/" + ringtoneFile);
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
			

		} catch (IOException e) {
			e.printStackTrace();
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

	public int pripremaresur() {
		if (ringtoneFile != null) {
			try {
				mediaPlayer = new MediaPlayer();

				AssetFileDescriptor afd = mainRef.getAssets().openFd(
						"muzika/" + ringtoneFile);
				mediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				mediaPlayer.prepare();
				mediaPlayer.getDuration();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return mediaPlayer.getDuration();

	}

	public int get_trajanje_ms2() {
		return trajanje_ms;
	}

}
