/*
 * Drives the app with Robolectric the way a user would. Before each test, Phone.prepare and
 * Phone.launch open the main ringtone screen and store it in main. The tests tap grid items,
 * choose rows in the set-as dialog and press bar buttons. They then check players, drawables,
 * toasts, files on external storage and the rows of Phone's MediaStore. The helpers reach items
 * through Phone.item, which lays the screen out first so that grid children exist. New screens
 * come from Phone.next, which pauses the old screen before starting the new one.
 */
package jalsavio;

import static jalsavio.Phone.awaitToast;
import static jalsavio.Phone.choose;
import static jalsavio.Phone.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fantasticringtones.jalsavio.R;

import jalsavio.activity.FActivity;
import jalsavio.activity.InfoApp;
import jalsavio.activity.MainActivity;
import jalsavio.activity.NotifyActivity;
import jalsavio.activity.SplashActivity;
import jalsavio.adapter.ButtonAdapter;
import jalsavio.adapter.FtButtonAdapter;
import jalsavio.adapter.NtButtonAdapter;
import jalsavio.media.FtRingtonePlayer;
import jalsavio.media.NtRingtonePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** One test a job of ../shared/JOBS.md, each run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private Activity main;

    @Before
    public void start() {
        // prepare must come before launch. It mounts storage, makes every sound 500 ms long and
        // registers the providers that the app writes to.
        Phone.prepare();
        main = Phone.launch();
    }

    /**
     * Reads an item's label. The same view id serves the main, notification and favorites grids.
     */
    static String name(Activity screen, int position) {
        return ((TextView) item(screen, position).findViewById(R.id.ringtone_text_btn)).getText().toString();
    }

    /**
     * Returns the tapped item so the caller can then check its drawables and its animation.
     */
    static View tap(Activity screen, int position) {
        View item = item(screen, position);
        item.findViewById(R.id.ringtone_btn).performClick();
        return item;
    }

    /**
     * Counts the adapter's entries rather than the laid-out children, so items off screen are
     * counted too.
     */
    static int count(Activity screen) {
        return ((GridView) screen.findViewById(R.id.main_view)).getAdapter().getCount();
    }

    /**
     * Fails if the click started no activity, because Phone.next then has no intent to start.
     */
    static Activity press(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return Phone.next(screen);
    }

    static File sd(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Opens an item's set-as list and reads one row's text. The wording changes between "set" and
     * "uninstall" as the item's state changes.
     */
    static String rowText(Activity screen, int position, int row) {
        ListView rows = Phone.setAs(screen, position);
        return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.textView26)).getText().toString();
    }

    /**
     * Asks the player that ButtonAdapter owns, which is the one that taps on the main grid drive.
     */
    private boolean mainPlaying() {
        return ((ButtonAdapter) ((GridView) main.findViewById(R.id.main_view)).getAdapter()).getRingtonePlayer().isPlaying();
    }

    private int image(int position) {
        return image(item(main, position));
    }

    /**
     * Reports which drawable the button shows. For example, it gives button_clicked_1 while item 0
     * plays and button_regular_1 once another item takes over.
     */
    private static int image(View item) {
        return shadowOf(((ImageView) item.findViewById(R.id.ringtone_btn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchOpensRingtonesAndWritesCounters() {
        assertTrue(main instanceof MainActivity);
        // Once the main screen shows, each of these five files must exist in the private files
        // directory.
        for (String counter : new String[] {"aclnFile", "adcol_vred", "kntFile", "sokfile", "jednptda"}) {
            assertTrue(counter, new File(main.getFilesDir(), counter).exists());
        }

        // leaving the splash before its continue button shows
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        // Any uncaught exception on any thread during the 3.5 s wait is recorded, rather than
        // lost, after the splash is torn down early.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        Phone.sleep(3500);
        // The previous handler is restored before the assert, so a failure cannot leave the swap
        // in place for later tests.
        Thread.setDefaultUncaughtExceptionHandler(phone);
        assertNull(crash[0]);
    }

    @Test
    public void ringtonesScreenShowsTheSoundsByName() {
        String[] names = main.getResources().getStringArray(R.array.ringtone_sys_name_list);
        // The grid must show every name of ringtone_sys_name_list, in the same order.
        assertEquals(names.length, count(main));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(main, i));
        }
        int[] bar = new int[2];
        main.findViewById(R.id.container_bb).getLocationInWindow(bar);
        // The bar's top plus its height must fit inside the 640-pixel window that Phone.show lays
        // out.
        assertTrue(bar[1] + main.findViewById(R.id.container_bb).getHeight() <= Phone.HEIGHT);
    }

    @Test
    public void tapPlaysSwitchesStopsAndEndsByItself() {
        // One tap starts the sound, runs the ekvilajzer animation and swaps in the clicked
        // drawable.
        View first = tap(main, 0);
        assertTrue(mainPlaying());
        assertTrue(((AnimationDrawable) ((ImageView) first.findViewById(R.id.ekvilajzer)).getDrawable()).isRunning());
        assertEquals(R.drawable.button_clicked_1, image(first));

        // Tapping another item moves playback there: item 1 shows clicked and item 0 goes back to
        // regular.
        tap(main, 1);
        assertTrue(mainPlaying());
        assertEquals(R.drawable.button_clicked_2, image(1));
        assertEquals(R.drawable.button_regular_1, image(0));

        // A second tap on the item that is playing stops it.
        tap(main, 1);
        assertFalse(mainPlaying());
        assertEquals(R.drawable.button_regular_2, image(1));

        tap(main, 2);
        assertTrue(mainPlaying());
        // Idling the looper for 500 + 10 ms lets the 500 ms sound end, so playback stops and the
        // drawable resets without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Phone.SOUND_MS + 10));
        assertFalse(mainPlaying());
        assertEquals(R.drawable.button_regular_3, image(2));

        // switching on both of the adapter's alternating branches, with no focused view
        shadowOf(main).setCurrentFocus(null);
        // After taps on 0, 1 and 2, the last item is the one playing.
        tap(main, 0);
        tap(main, 1);
        tap(main, 2);
        assertTrue(mainPlaying());
        assertEquals(R.drawable.button_clicked_3, image(2));
        ButtonAdapter adapter = (ButtonAdapter) ((GridView) main.findViewById(R.id.main_view)).getAdapter();
        adapter.onWindowFocusChanged(true);
        adapter.getRingtonePlayer().stop();
        // The stopped player has nothing prepared, so pripremaresur must give 0.
        assertEquals(0, adapter.getRingtonePlayer().pripremaresur());
    }

    @Test
    public void setAsRingtoneThenRemove() {
        // Row 0 of item 1 installs it as the default ringtone. The work ends in a toast, which
        // awaitToast waits for.
        choose(main, 1, 0);
        awaitToast(main, R.string.toast_set_default_ringtone);
        File file = sd("ringtones/r02_flute.wav");
        assertTrue(file.exists());
        // The copy on external storage is registered as the store's only row, with its path in
        // _data.
        assertEquals(1, Phone.MediaStore.last.rows.size());
        Uri row = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        assertEquals(file.getAbsolutePath(), Phone.MediaStore.last.rows.get(0).getAsString("_data"));
        assertTrue(row.toString().endsWith("/1"));
        // Once installed, the same row offers to uninstall.
        assertEquals(main.getString(R.string.ctx_menu_uninstall_ringtone), rowText(main, 1, 0));

        // Choosing row 0 again deletes the copy and its store row.
        choose(main, 1, 0);
        assertEquals(main.getString(R.string.toast_uninstall_ringtone), ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertEquals(0, Phone.MediaStore.last.rows.size());
        assertEquals("tttccc", PreferenceManager.getDefaultSharedPreferences(main).getString("ringtone", null));

        // the file is still registered from an earlier install
        Phone.registered(file);
        // The app deletes the stale row by its _data before inserting; otherwise the store's
        // insert would return null.
        choose(main, 1, 0);
        awaitToast(main, R.string.toast_set_default_ringtone);
        assertEquals(1, Phone.MediaStore.last.rows.size());
        // Ids are never reused. Row 1 was removed, the stale row took 2, so the new row is 3.
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE).toString().endsWith("/3"));
    }

    @Test
    public void setAsContactRingtone() {
        // Row 1 starts a contact pick. The test answers with contact 42, and the app then copies
        // the sound and writes its uri to that contact.
        choose(main, 0, 1);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/42")));

        assertTrue(sd("Ringtones/r01_dhol.wav").exists());
        assertEquals(1, Phone.MediaStore.last.rows.size());
        // The contact's custom_ringtone points at the first inserted row, /1.
        assertTrue(Phone.Contacts.updated.getAsString("custom_ringtone").endsWith("/1"));
        assertEquals(main.getString(R.string.set_as_contact_ringtone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesAddShowPlayRemove() {
        // Row 4 of item 3 adds the item to favorites.
        choose(main, 3, 4);
        assertEquals(main.getString(R.string.set_as_favorite_ringtone), ShadowToast.getTextOfLatestToast());
        Activity favorites = press(main, R.id.favorbtn);
        assertTrue(favorites instanceof FActivity);
        assertEquals(1, count(favorites));
        assertEquals("Jalsa Tabla", name(favorites, 0));

        tap(favorites, 0);
        GridView grid = favorites.findViewById(R.id.main_view);
        // The favorites grid plays through its own player, reached through FtButtonAdapter.
        FtRingtonePlayer player = ((FtButtonAdapter) grid.getAdapter()).getRingtonePlayer();
        assertTrue(player.isPlaying());
        player.stop();
        assertEquals(0, player.pripremaresur());

        // Row 4 now removes the favorite, and the app starts the favorites screen again, which
        // then lists nothing.
        choose(favorites, 0, 4);
        assertEquals(favorites.getString(R.string.unset_as_favorite_ringtone), ShadowToast.getTextOfLatestToast());
        Activity again = Phone.next(favorites);
        assertTrue(again instanceof FActivity);
        assertEquals(0, count(again));
    }

    @Test
    public void notificationsScreenShowsPlaysAndSets() {
        Activity notify = press(main, R.id.notifbtn);
        assertTrue(notify instanceof NotifyActivity);
        String[] names = notify.getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        assertEquals(names.length, count(notify));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(notify, i));
        }

        tap(notify, 0);
        GridView grid = notify.findViewById(R.id.main_view);
        // The notification grid has its own player, reached through NtButtonAdapter.
        NtRingtonePlayer player = ((NtButtonAdapter) grid.getAdapter()).getRingtonePlayer();
        assertTrue(player.isPlaying());

        // Row 2 sets the notification, and the sound is copied into notifications/.
        choose(notify, 0, 2);
        awaitToast(notify, R.string.toast_set_default_notification);
        assertTrue(sd("notifications/n01_bell.wav").exists());

        // the alarm's file is still registered from an earlier install
        Phone.registered(sd("alarms/n01_bell.wav"));
        // Row 3 sets the alarm. The stale row is deleted first, so the store ends with the
        // notification row and the alarm row, 2 in all.
        choose(notify, 0, 3);
        awaitToast(notify, R.string.toast_set_default_alarm);
        assertEquals(2, Phone.MediaStore.last.rows.size());

        // switching on both of the adapter's alternating branches, with no focused view
        shadowOf(notify).setCurrentFocus(null);
        // The same three taps as on the main screen leave the player still playing.
        tap(notify, 0);
        tap(notify, 1);
        tap(notify, 2);
        assertTrue(player.isPlaying());
        player.stop();
        assertEquals(0, player.pripremaresur());
    }

    @Test
    public void infoScreenShowsPrivacyLink() throws Exception {
        main.findViewById(R.id.nextSButton).performClick();
        Activity info = press(main, R.id.infoButton);
        assertTrue(info instanceof InfoApp);
        // The layout pass gives the text view its height.
        Phone.show(info);
        assertTrue(info.findViewById(R.id.textView10).getHeight() > 0);
        CharSequence text = ((TextView) info.findViewById(R.id.textView10)).getText();
        // The privacy text must carry exactly one link span.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), URLSpan.class).length);

        // settings saved by an earlier version, which had one sound fewer
        Phone.pause(info);
        // After the pause the screen's tttringtone.setting is read back. Dropping its last entry
        // makes it one entry shorter, and a new InfoApp must still start with it.
        ArrayList<?> saved = (ArrayList<?>) new ObjectInputStream(info.openFileInput("tttringtone.setting")).readObject();
        saved.remove(saved.size() - 1);
        ObjectOutputStream out = new ObjectOutputStream(info.openFileOutput("tttringtone.setting", 0));
        out.writeObject(saved);
        out.close();
        assertTrue(Phone.start(new Intent(main, InfoApp.class)) instanceof InfoApp);
    }

    @Test
    public void bottomBarNavigates() {
        // The two bars take turns: nextSButton shows container_bb2 and hides container_bb, and
        // nextPButton does the reverse.
        View bar = main.findViewById(R.id.container_bb);
        View bar2 = main.findViewById(R.id.container_bb2);
        main.findViewById(R.id.nextSButton).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, bar2.getVisibility());
        main.findViewById(R.id.nextPButton).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, bar2.getVisibility());

        main.findViewById(R.id.moreappsButton).performClick();
        // More apps opens the link from option_menu_more_link.
        assertEquals(main.getString(R.string.option_menu_more_link), shadowOf(main).getNextStartedActivity().getDataString());

        Activity notify = press(main, R.id.notifbtn);
        assertTrue(notify instanceof NotifyActivity);
        Activity favorites = press(notify, R.id.favorbtn);
        assertTrue(favorites instanceof FActivity);
        // Back from favorites and back from info both lead to a new MainActivity, fetched with
        // next. Back on that screen finishes it.
        Phone.back(favorites);
        Activity home = Phone.next(favorites);
        assertTrue(home instanceof MainActivity);
        Activity info = press(home, R.id.infoButton);
        assertTrue(info instanceof InfoApp);
        Phone.back(info);
        Activity last = Phone.next(info);
        assertTrue(last instanceof MainActivity);
        Phone.back(last);
        assertTrue(last.isFinishing());
    }

    @Test
    public void optionsMenuSharesLinksRemovesAllAndQuits() {
        main.findViewById(R.id.sharebtn).performClick();
        // The share button opens the options menu.
        assertNotNull(shadowOf(main).getOptionsMenu());

        shadowOf(main).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text names the app and its store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Listen to Jalsa Ringtones: https://play.google.com/store/apps/details?id=com.fantasticringtones.jalsavio",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate, like and more each open their own link string, paired by index.
        int[] items = {R.id.menu_rate, R.id.menu_like, R.id.menu_more};
        int[] links = {R.string.option_menu_rate_link, R.string.option_menu_like_link, R.string.option_menu_more_link};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(main.getString(links[i]), shadowOf(main).getNextStartedActivity().getDataString());
        }

        choose(main, 0, 0);
        awaitToast(main, R.string.toast_set_default_ringtone);
        // Two installs of item 0, as ringtone and as alarm, must both be undone by uninstall all:
        // both copies are gone and no store row is left.
        choose(main, 0, 3);
        awaitToast(main, R.string.toast_set_default_alarm);
        shadowOf(main).clickMenuItem(R.id.menu_uninstall_all);
        assertEquals(main.getString(R.string.toast_all_uninstall_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(sd("ringtones/r01_dhol.wav").exists());
        assertFalse(sd("alarms/r01_dhol.wav").exists());
        assertEquals(0, Phone.MediaStore.last.rows.size());

        // Quit finishes the main screen.
        shadowOf(main).clickMenuItem(R.id.menu_quit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsPersistAcrossScreens() {
        // Settings made on one screen must show on the others. Favorites lists main's item 1 and
        // then the notification screen's item 0.
        choose(main, 0, 0);
        awaitToast(main, R.string.toast_set_default_ringtone);
        choose(main, 1, 4);
        Activity notify = press(main, R.id.notifbtn);
        choose(notify, 0, 4);
        Activity favorites = press(notify, R.id.favorbtn);
        assertEquals(2, count(favorites));
        assertEquals("Jalsa Flute", name(favorites, 0));
        assertEquals("Jalsa Bell", name(favorites, 1));
        // The home button opens a new main screen, which still offers uninstall for item 0 and
        // unfavorite for item 1.
        Activity home = press(favorites, R.id.homeButton);
        assertEquals(home.getString(R.string.ctx_menu_uninstall_ringtone), rowText(home, 0, 0));
        assertEquals(home.getString(R.string.ctx_menu_uninstall_favorite), rowText(home, 1, 4));
    }
}
