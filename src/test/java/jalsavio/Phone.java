package jalsavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;


import com.fantasticringtones.jalsavio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The parts of a phone that Robolectric lacks, and the way a user starts the app. */
public class Phone {
    /**
     * The length every shadow player reports for any sound, in ms.
     */
    public static final int SOUND_MS = 500;
    public static final int WIDTH = 360;
    public static final int HEIGHT = 640;
    /**
     * Activities are keyed to their controllers so pause can drive a screen started earlier. Only
     * screens opened through start are in the map.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /** SD card, media player, MediaStore and contacts, as a phone has them. */
    public static void prepare() {
        // Static state outlives a test in the same JVM, so it is cleared first.
        screens.clear();
        // The app copies sounds to external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every data source lasts SOUND_MS, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        // "media" is the MediaStore's authority, so the app's resolver calls land in the fake.
        register(MediaStore.class, "media");
        register(Contacts.class, "com.android.contacts");
    }

    private static void register(Class<? extends ContentProvider> type, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        Robolectric.buildContentProvider(type).create(info);
    }

    /** Starts the launcher activity, waits out the splash and taps its continue button. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(intent);
        View go = splash.findViewById(R.id.splash_continue_button);
        // Waits at most 100 × 100 ms = 10 s of real time, idling the looper each round so posted
        // work runs.
        for (int i = 0; i < 100 && go.getVisibility() != View.VISIBLE; i++) {
            sleep(100);
            ShadowLooper.idleMainLooper();
        }
        go.performClick();
        return next(splash);
    }

    /** Starts the activity that the given one asked for last, pausing the given one first as a phone does. */
    public static Activity next(Activity from) {
        pause(from);
        // Each call takes the latest intent off the from-activity's started queue.
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static void pause(Activity screen) {
        screens.get(screen).pause();
    }

    /** Presses the phone's back key. */
    public static void back(Activity screen) {
        // Both down and up are sent, as a real key press delivers.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public static Activity start(Intent intent) {
        try {
            // The intent must name its component, because the class comes from it.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            Activity activity = screen.get();
            screens.put(activity, screen);
            // a phone running an app that targets an SDK below 28 always has a focused view
            shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays out the screen's whole window at a phone's size. */
    public static void show(Activity screen) {
        View window = screen.getWindow().getDecorView();
        // Idling first runs pending posted work before measuring.
        ShadowLooper.idleMainLooper();
        window.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, WIDTH, HEIGHT);
    }

    /** The view of a grid item as the screen shows it. */
    public static View item(Activity screen, int position) {
        show(screen);
        GridView grid = screen.findViewById(R.id.main_view);
        // getChildAt counts only laid-out children, so the position must fit on a 360×640 screen.
        return grid.getChildAt(position);
    }

    /** Taps an item's arrow and answers the "set as" list it opens. */
    public static ListView setAs(Activity screen, int position) {
        item(screen, position).findViewById(R.id.rstrelica_btn).performClick();
        return (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /** Chooses a row of an item's "set as" list. */
    public static void choose(Activity screen, int position, int row) {
        ListView rows = setAs(screen, position);
        // A fresh row view is built for the click, and the row serves as both position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    /** Runs the main thread until the toast with this text shows. */
    public static void awaitToast(Activity screen, int text) {
        // Waits at most 100 × 50 ms = 5 s of real time.
        for (int i = 0; i < 100 && !screen.getString(text).equals(ShadowToast.getTextOfLatestToast()); i++) {
            sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(screen.getString(text), ShadowToast.getTextOfLatestToast());
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a file in the MediaStore, as an earlier install of the app left it. */
    public static void registered(File file) {
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        // The row goes through the store's own insert, so it takes the next id like any other row.
        MediaStore.last.insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** MediaStore that accepts _data, as a phone does for apps below SDK 29. */
    public static class MediaStore extends ContentProvider {
        public final List<ContentValues> rows = new ArrayList<>();
        public static MediaStore last;
        /** ids are never reused, as on a phone */
        private long lastId;

        @Override
        public boolean onCreate() {
            last = this;
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (!matching(uri, new String[] {values.getAsString("_data")}).isEmpty()) {
                return null; // a phone's MediaStore keeps one row a file
            }
            ContentValues row = new ContentValues(values);
            // Pre-increment makes the first id 1.
            row.put("_id", ++lastId);
            rows.add(row);
            return ContentUris.withAppendedId(uri, lastId);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : matching(uri, args)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Booleans come back as 1 or 0, the way a database column holds them.
                    values[i] = row.get(projection[i]) instanceof Boolean ? ((Boolean) row.get(projection[i]) ? 1 : 0) : row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> gone = matching(uri, args);
            // Returns how many rows went, as a resolver delete does.
            rows.removeAll(gone);
            return gone.size();
        }

        /** rows by the uri's id, or by the _data given as the selection's argument */
        private List<ContentValues> matching(Uri uri, String[] args) {
            List<ContentValues> found = new ArrayList<>();
            for (ContentValues row : rows) {
                // Only a numeric last segment matches by id, so a table uri matches no row that
                // way.
                boolean byId = uri.getLastPathSegment().matches("\\d+") && row.getAsLong("_id") == ContentUris.parseId(uri);
                // Only args[0] is read; the selection text is ignored.
                if (byId || (args != null && args[0].equals(row.getAsString("_data")))) {
                    found.add(row);
                }
            }
            return found;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/x-wav";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Contacts with one contact, recording what the app writes to it. */
    public static class Contacts extends ContentProvider {
        /**
         * Holds the values of the last update. It is cleared when the provider is created.
         */
        public static ContentValues updated;

        @Override
        public boolean onCreate() {
            updated = null;
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name"});
            // Any contact uri yields one row carrying that uri's id.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), "Asha"});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updated = values;
            return 1;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
