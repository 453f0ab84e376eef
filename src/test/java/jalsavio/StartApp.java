/*
 * Launches the app as the launcher does, then prints the first screen's activity class, its title
 * and a numbered list of the grid's sound names. Each name comes from a view that the grid's
 * adapter builds for that position.
 */
package jalsavio;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fantasticringtones.jalsavio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does and prints the Ringtones screen. Run: see README. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Phone.prepare();
        Activity screen = Phone.launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) screen.findViewById(R.id.main_title)).getText());
        GridView grid = screen.findViewById(R.id.main_view);
        ListAdapter items = grid.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Passing null as the reused view makes the adapter build a fresh view for each
            // position, so every item is listed and not only the ones on screen.
            TextView name = items.getView(i, null, grid).findViewById(R.id.ringtone_text_btn);
            System.out.println("  " + (i + 1) + ". " + name.getText());
        }
    }
}
