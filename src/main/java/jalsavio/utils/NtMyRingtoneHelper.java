package jalsavio.utils;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.fantasticringtones.jalsavio.R;

import jalsavio.activity.NotifyActivity;

import java.io.File;

public class NtMyRingtoneHelper {

	/**
	 * Static, so every constructor call replaces the reference that all instances use.
	 */
	private static NotifyActivity tonoviRef = null;
	private static NtMyRingtoneHelper instance = null;

	public NtMyRingtoneHelper(NotifyActivity ref) {
		tonoviRef = ref;
	}

	/**
	 * inserts the ringtone into the media store and returns its uri
	 * 
	 * @param ringtone_path
	 *            , path of the ringtone to the sd card
	 * @param ringtone_code
	 *            , could be ringtone, notification or alarm
	 * @param ringtone_name
	 *            , title shown after the app name
	 */
	public String prepareDefaultRingtone(String ringtone_path,
			int ringtone_code, String ringtone_name) {
		final String ringtone_prefix = tonoviRef
				.getString(R.string.app_name);
		File f = new File(ringtone_path);
		System.out.println("f path=" + f.getAbsolutePath());
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
		// For example, an app named "Tones" and ringtone_name "Bell" give the title "Tones: Bell".
		values.put(MediaStore.MediaColumns.TITLE, ringtone_prefix + ": "
				+ ringtone_name);
		// File.length gives 0 when the file does not exist, so the row is then stored with size 0.
		values.put(MediaStore.MediaColumns.SIZE, f.length());
		// Any other code sets none of the three flags, but the row is still inserted.
		switch (ringtone_code) {
		case RingtoneManager.TYPE_RINGTONE:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			break;
		case RingtoneManager.TYPE_ALARM:
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			break;
		}
		// The content uri depends on the path, so it picks the internal or external audio table.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(f
				.getAbsolutePath());

		System.out.println("Tester0_uri=" + uri);

		// the media store keeps one row a file: an old row for it would make the insert fail
		tonoviRef.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { f.getAbsolutePath() });
		Uri newUri = tonoviRef.getContentResolver().insert(uri, values);
		System.out.println("Tester1_uri=" + newUri);
		// This string is the value that setDefaultRingtone and unSetDefaultRingtone expect.
		return newUri.toString();

	}

	public void setDefaultRingtone(int ringtone_code, String returnedUri) {
		Uri uri = Uri.parse(returnedUri);
		RingtoneManager.setActualDefaultRingtoneUri(tonoviRef, ringtone_code,
				uri);
	}

	public void unSetDefaultRingtone(String returnedUri) {
		System.out.println("delete: uri=" + returnedUri);
		// A null uri does nothing. Only the media store row is deleted, by its own uri; the file
		// is not touched.
		if (returnedUri != null) {
			int rowid = tonoviRef.getContentResolver().delete(
					Uri.parse(returnedUri), null, null);
			System.out.println("Delete row: " + rowid);
		}
	}

}
