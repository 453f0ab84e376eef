/*
 * Deletes files and saves or loads an ArrayList of MyRingtone for InfoApp, using Java
 * serialization in the activity's private files. The activity is kept in a static field that all
 * instances share.
 */
package jalsavio.utils;

import android.content.Context;

import jalsavio.activity.InfoApp;
import jalsavio.data_model.MyRingtone;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class InfFileHandler {

	private static InfoApp infRef = null;

	public InfFileHandler(InfoApp ref) {
		infRef = ref;
	}

	public boolean removeFileFromDest(String dir, String fileName) {
		File f = new File(dir, fileName);
		return f.delete();
	}

	/**
	 * MODE_PRIVATE overwrites whatever the file held before.
	 */
	public void saveDataListToFile(ArrayList<MyRingtone> list, String fileName) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					infRef.openFileOutput(fileName, Context.MODE_PRIVATE));
			out.writeObject(list);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<MyRingtone> loadDataListFromFile(String fileName) {
		// Stays null, and is returned as null, when the file is missing or cannot be read.
		ArrayList<MyRingtone> list = null;
		try {
			ObjectInputStream in = new ObjectInputStream(
					infRef.openFileInput(fileName));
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
