/*
 * Plays one named audio file from the app's "tonovi/" assets folder through a single MediaPlayer
 * field. Callers set the name with setFiletoPlay and then call play() to start it, or
 * pripremaresur() to prepare it and get its length in milliseconds. Each load releases the
 * previous player first. stop() releases the player and clears the name. pause, start and release
 * need a current player. checkIfInAssets still looks in "muzika/", not "tonovi/".
 */
package jalsavio.media;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import jalsavio.activity.NotifyActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class NtRingtonePlayer {
	private MediaPlayer mediaPlayer = null;
	private int trajanje_ms;
	private NotifyActivity tonoviRef = null;
	private String ringtoneFile = null;
	AssetManager am;
	List<String> mapList = null;

	public NtRingtonePlayer(NotifyActivity ref) {
		tonoviRef = ref;
	}

	/**
	 * Lists "muzika/" on the first call and caches it. It matches a bare file name exactly.
	 */
	public boolean checkIfInAssets(String resourceOriginal) {
		if (mapList == null) {
			am = tonoviRef.getAssets();

			try {
				mapList = Arrays.asList(am.list("muzika/"));
			} catch (IOException e) {
			}
		}
		return mapList.contains(resourceOriginal);
	}

	/**
	 * Checks a "folder/name" path by scanning the folder's listing for the name. An empty listing
	 * or an IOException gives false.
	 */
	private static boolean assetExists(AssetManager assets, String resourcePath) {
		try {
			File fd = new File(resourcePath);
			String parent = fd.getParent() != null ? fd.getParent() :
				"";
			String name = fd.getName();

			String[] assetList = assets.list(parent);

			if (assetList == null || assetList.length <= 0) {
				return false;
			}

			for (String assetName : assetList) {
				if (name.equals(assetName)) {
					return true;
				}
			}

		} catch (IOException e) {
			// do nothing
		}
		return false;
	}

	public void play() {
		if (ringtoneFile == null) {
			return;
		}
		try {
			// Releases the earlier player so its native resources are not held twice.
			if (mediaPlayer != null) mediaPlayer.release();
			mediaPlayer = new MediaPlayer();

			AssetFileDescriptor afd = tonoviRef.getAssets().openFd(
					"tonovi/" + ringtoneFile);
			// Offset and length select the asset's bytes within the descriptor, which is closed
			// once the data source is set.
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			mediaPlayer.prepare();
			mediaPlayer.start();
			

		} catch (IOException e) {
			// On failure the player is released and set to null, so isPlaying returns false.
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
			// Only cleared when a player existed, so play() does nothing until setFiletoPlay is
			// called again.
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

	public void pause() {
		mediaPlayer.pause();
	}

	public void release() {
		mediaPlayer.release();
	}

	public void start() {
		mediaPlayer.start();
	}

	/**
	 * Prepares the file without starting it and stores its duration for get_trajanje_ms.
	 */
	public int pripremaresur() {
		if (ringtoneFile != null) {
			try {
				if (mediaPlayer != null) mediaPlayer.release();
				mediaPlayer = new MediaPlayer();

				AssetFileDescriptor afd = tonoviRef.getAssets().openFd(
						"tonovi/" + ringtoneFile);
				mediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				mediaPlayer.prepare();
				trajanje_ms = mediaPlayer.getDuration();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// With no name set, returns the current player's duration, or 0 when none exists.
		return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;

	}

	/**
	 * Returns 0 until pripremaresur has succeeded once.
	 */
	public int get_trajanje_ms() {
		return trajanje_ms;
	}

}
