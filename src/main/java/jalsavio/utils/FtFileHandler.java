/*
 * Copies sound assets out to a folder, deletes them again, and saves or loads an ArrayList of
 * MyRingtone for FActivity. The lists use Java serialization and live in the activity's private
 * files. Every method reaches assets or files through the activity given to the constructor. I/O
 * failures are printed and swallowed, never thrown.
 */
package jalsavio.utils;

import android.content.Context;
import android.content.res.AssetManager;

import jalsavio.activity.FActivity;
import jalsavio.data_model.MyRingtone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class FtFileHandler {

	/**
	 * Static, so the activity from the most recently built handler serves every instance.
	 */
	private static FActivity favRef = null;

	public FtFileHandler(FActivity ref) {
		favRef = ref;
	}

	/**
	 * copies the sound from the assets (muzika or tonovi) into the dest folder
	 * 
	 * @param fileName
	 *            , name of the sound in the assets
	 * @param destDir
	 *            , folder on the sd card
	 */
	public void copyFileToDest(String fileName, String destDir) {
		AssetManager am = favRef.getAssets();
		try {
			String dirFrom = "muzika/";
			// A name that is not listed under muzika is looked up under tonovi. If it is missing
			// there too, open throws before the output file is made, so nothing is written.
			if (!Arrays.asList(am.list("muzika")).contains(fileName)) {
				dirFrom = "tonovi/";
			}
			InputStream in = am.open(dirFrom + fileName);
			OutputStream out = new FileOutputStream(new File(destDir, fileName));
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, so each pass copies up to 1024 bytes until the
			// source is drained.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.flush();
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean removeFileFromDest(String dir, String fileName) {
		File f = new File(dir, fileName);
		// Returns false when the file does not exist or cannot be deleted.
		return f.delete();
	}

	public void saveDataListToFile(ArrayList<MyRingtone> list, String fileName) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					favRef.openFileOutput(fileName, Context.MODE_PRIVATE));
			out.writeObject(list);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is missing or unreadable, or when it holds a class that cannot be
	 * found, so callers must handle null.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<MyRingtone> loadDataListFromFile(String fileName) {
		ArrayList<MyRingtone> list = null;
		try {
			ObjectInputStream in = new ObjectInputStream(
					favRef.openFileInput(fileName));
			list = (ArrayList<MyRingtone>) in.readObject();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return list;
	}
}
