package jalsavio.utils;

/**
 * Tags that tell the Heyzap interstitials apart in the status listeners.
 */
public class Constants {
	public static final String HEYZAP_ENTRENCE = "entrence";
	public static final String HEYZAP_NOTIFICATIONS = "notifications";
	public static final String HEYZAP_10_CLICK = "10_click";
	public static final String HEYZAP_EXIT = "exit";
}
