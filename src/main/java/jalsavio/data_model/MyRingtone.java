/*
 * Holds the saved state of one sound. The constructor fixes the asset file name, which has no
 * setter, and an editable display name. Every install flag starts false, every URI starts null and
 * both positions start at -1. The fixed serial id lets lists written by
 * FileHandler.saveDataListToFile be read back by loadDataListFromFile.
 */
package jalsavio.data_model;

import java.io.Serializable;

/**
 * One sound of the app: its asset file, the name shown for it and what it is
 * installed as. The whole list is saved to a file and read back.
 */
public class MyRingtone implements Serializable {

	/**
	 * Kept at 1 so that files written earlier still deserialize after compatible class changes. If
	 * it changes, reading an old file throws InvalidClassException, an IOException, and
	 * loadDataListFromFile then returns null.
	 */
	private static final long serialVersionUID = 1L;

	private String ringtoneFilename;
	private String customizedName;
	/**
	 * All five flags start false, so a new sound is marked as installed for no use. installContact
	 * has a getter but no setter in this class.
	 */
	private boolean installRingtone = false;
	private boolean installNotification = false;
	private boolean installAlarm = false;
	private boolean installContact = false;
	private boolean installFavorite = false;
	/**
	 * Each URI stays null until its setter runs, and the setters store whatever string they are
	 * given, null included.
	 */
	private String ringtoneUri = null;
	private String notificationUri = null;
	private String alarmUri = null;
	// index of a favorite in the whole list
	private int altRbr = -1;
	// previously clicked position
	private int prethpoz = -1;

	/**
	 * Sets only the file name and display name. Every other field keeps its default: false, null
	 * or -1.
	 */
	public MyRingtone(String ringtoneFilename, String customizedName) {
		this.ringtoneFilename = ringtoneFilename;
		this.customizedName = customizedName;
	}

	public String getRingtoneFilename() {
		return ringtoneFilename;
	}

	public String getCustomizedName() {
		return customizedName;
	}

	public void setCustomizedName(String customizedName) {
		this.customizedName = customizedName;
	}

	public boolean isInstallRingtone() {
		return installRingtone;
	}

	public void setInstallRingtone(boolean installRingtone) {
		this.installRingtone = installRingtone;
	}

	public boolean isInstallNotification() {
		return installNotification;
	}

	public void setInstallNotification(boolean installNotification) {
		this.installNotification = installNotification;
	}

	public boolean isInstallAlarm() {
		return installAlarm;
	}

	public void setInstallAlarm(boolean installAlarm) {
		this.installAlarm = installAlarm;
	}

	public boolean isInstallContact() {
		return installContact;
	}

	public boolean isInstallFavorite() {
		return installFavorite;
	}

	public void setInstallFavorite(boolean installFavorite) {
		this.installFavorite = installFavorite;
	}

	public String getRingtoneUri() {
		return ringtoneUri;
	}

	public void setRingtoneUri(String ringtoneUri) {
		this.ringtoneUri = ringtoneUri;
	}

	public String getNotificationUri() {
		return notificationUri;
	}

	public void setNotificationUri(String notificationUri) {
		this.notificationUri = notificationUri;
	}

	public String getAlarmUri() {
		return alarmUri;
	}

	public void setAlarmUri(String alarmUri) {
		this.alarmUri = alarmUri;
	}

	public int getAltRbr() {
		return altRbr;
	}

	public void setAltRbr(int altRbr) {
		this.altRbr = altRbr;
	}

	public void setPrethpoz(int prethpoz) {
		this.prethpoz = prethpoz;
	}
}
