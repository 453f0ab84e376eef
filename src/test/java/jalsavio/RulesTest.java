/*
 * Robolectric tests for the rules behind installing and removing sounds from a screen's context
 * menus. They check which SD card folder each kind of sound goes to, the default sound URI, media
 * store rows, saved preferences and the menu labels shown after a restart. They also cover the
 * favorites, notifications and info screens and the case with no SD card. Each test starts from
 * the main screen that start() launches, and the helpers from JobsTest and Phone drive it.
 */
package jalsavio;

import static jalsavio.JobsTest.count;
import static jalsavio.JobsTest.name;
import static jalsavio.JobsTest.press;
import static jalsavio.JobsTest.rowText;
import static jalsavio.JobsTest.sd;
import static jalsavio.JobsTest.tap;
import static jalsavio.Phone.awaitToast;
import static jalsavio.Phone.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.fantasticringtones.jalsavio.R;

import jalsavio.adapter.FtButtonAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Activity main;

    /**
     * Runs before each test, so every test starts from its own freshly launched main screen.
     */
    @Before
    public void start() {
        Phone.prepare();
        main = Phone.launch();
    }

    @Test
    public void eachKindIsSetForItsOwnSoundAndRemovedAlone() {
        // Parallel arrays: index i holds the context row, expected toast, folder and
        // RingtoneManager type for one kind of sound. Rows 0, 2 and 3 of item 2 are ringtone,
        // notification and alarm.
        int[] rows = {0, 2, 3};
        int[] toasts = {R.string.toast_set_default_ringtone, R.string.toast_set_default_notification, R.string.toast_set_default_alarm};
        String[] dirs = {"ringtones/", "notifications/", "alarms/"};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < rows.length; i++) {
            choose(main, 2, rows[i]);
            awaitToast(main, toasts[i]);
            assertTrue(sd(dirs[i] + "r03_sitar.wav").exists());
            // Each install adds one media store row, so the default URIs end in 1, 2 and 3 in
            // install order.
            assertTrue(RingtoneManager.getActualDefaultRingtoneUri(main, types[i]).toString().endsWith("/" + (i + 1)));
        }
        // The stored title is the prefix followed by the sound's display name.
        assertEquals("Jalsa Ringtones: Jalsa Sitar", Phone.MediaStore.last.rows.get(0).getAsString("title"));

        // Row 2 now reads as uninstall, so the same choice removes only the notification copy.
        choose(main, 2, 2);
        assertEquals(main.getString(R.string.toast_uninstall_notification), ShadowToast.getTextOfLatestToast());
        assertFalse(sd("notifications/r03_sitar.wav").exists());
        assertTrue(sd("ringtones/r03_sitar.wav").exists());
        // Three rows were added above; removing one leaves two.
        assertEquals(2, Phone.MediaStore.last.rows.size());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // The notification preference no longer holds the file name, while the alarm one still
        // does.
        assertEquals("tttccc", prefs.getString("notification", null));
        assertEquals("r03_sitar.wav", prefs.getString("alarm", null));
        assertEquals(main.getString(R.string.ctx_menu_install_notification), rowText(main, 2, 2));
        assertEquals(main.getString(R.string.ctx_menu_uninstall_alarm), rowText(main, 2, 3));
    }

    @Test
    public void withoutSdCardNothingIsInstalled() {
        // External storage is reported as removed before the choice is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        choose(main, 0, 0);
        // No toast is awaited here, so the pause gives any background work time to run before the
        // absence checks.
        Phone.sleep(200);
        assertFalse(sd("ringtones/r01_dhol.wav").exists());
        assertEquals(0, Phone.MediaStore.last.rows.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedUriRemovesTheRowAfterRestart() {
        choose(main, 0, 0);
        awaitToast(main, R.string.toast_set_default_ringtone);
        // The home button opens a new activity, which builds its labels from saved state and not
        // from memory.
        Activity again = press(main, R.id.homeButton);
        assertEquals(main.getString(R.string.ctx_menu_uninstall_ringtone), rowText(again, 0, 0));
        choose(again, 0, 0);
        assertFalse(sd("ringtones/r01_dhol.wav").exists());
        assertEquals(0, Phone.MediaStore.last.rows.size());
    }

    @Test
    public void favoritesScreenActsOnTheFavoriteItShows() {
        // Row 4 of items 1 and 4 puts them on the favorites screen, which lists them in the order
        // asserted below.
        choose(main, 1, 4);
        choose(main, 3, 4);
        Activity favorites = press(main, R.id.favorbtn);
        assertEquals(2, count(favorites));
        assertEquals("Jalsa Flute", name(favorites, 0));
        assertEquals("Jalsa Tabla", name(favorites, 1));
        // switching on both of the adapter's alternating branches, with no focused view
        shadowOf(favorites).setCurrentFocus(null);
        tap(favorites, 0);
        tap(favorites, 1);
        // Tapping item 0 after item 1 must leave the shared player playing.
        tap(favorites, 0);
        GridView grid = favorites.findViewById(R.id.main_view);
        assertTrue(((FtButtonAdapter) grid.getAdapter()).getRingtonePlayer().isPlaying());

        Phone.registered(sd("ringtones/r04_tabla.wav"));
        // Row 0 of favorite item 1 (Tabla) installs it as the ringtone.
        choose(favorites, 1, 0);
        awaitToast(favorites, R.string.toast_set_default_ringtone);
        assertTrue(sd("ringtones/r04_tabla.wav").exists());

        Activity home = press(favorites, R.id.homeButton);
        // On the home screen Tabla is item 3 and shows uninstall, while item 1 (Flute) still shows
        // install. The favorites screen therefore acted on its own item and not on the home item
        // at the same position.
        assertEquals(home.getString(R.string.ctx_menu_uninstall_ringtone), rowText(home, 3, 0));
        assertEquals(home.getString(R.string.ctx_menu_install_ringtone), rowText(home, 1, 0));
    }

    @Test
    public void notificationSoundIsFoundInTonoviOnFavorites() throws Exception {
        Activity notify = press(main, R.id.notifbtn);
        choose(notify, 2, 4);
        Activity favorites = press(notify, R.id.favorbtn);
        assertEquals("Jalsa Ping", name(favorites, 0));
        tap(favorites, 0);
        GridView grid = favorites.findViewById(R.id.main_view);
        assertTrue(((FtButtonAdapter) grid.getAdapter()).getRingtonePlayer().isPlaying());
        choose(favorites, 0, 3);
        awaitToast(favorites, R.string.toast_set_default_alarm);
        assertTrue(sd("alarms/n03_ping.wav").exists());
        // The installed file must have the same length as the asset in the tonovi folder.
        assertEquals(favorites.getAssets().openFd("tonovi/n03_ping.wav").getLength(), sd("alarms/n03_ping.wav").length());
    }

    @Test
    public void removeAllOnInfoScreenIsKept() {
        choose(main, 0, 0);
        awaitToast(main, R.string.toast_set_default_ringtone);
        Activity info = press(main, R.id.infoButton);
        shadowOf(info).clickMenuItem(R.id.menu_uninstall_all);
        assertFalse(sd("ringtones/r01_dhol.wav").exists());
        // Going back from the info screen opens home anew, whose label must again offer install.
        Phone.back(info);
        Activity home = Phone.next(info);
        assertEquals(home.getString(R.string.ctx_menu_install_ringtone), rowText(home, 0, 0));
    }
}
