/*
 * Copies an optional data file into the app's files directory, then builds the main activity
 * through its full lifecycle and drains the main looper before reading anything. It prints the
 * title and walks the decor view depth first, printing each shown TextView's text. It finishes
 * with the titles of the visible options-menu items.
 */
package com.quabevan.discussionlist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The launcher: starts MainActivity_App under Robolectric and prints the texts on screen and the
 * menu's titles. mvn test -Dtest=Start [-Ddatafile=cards.json] (a data file to start with).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String datafile = System.getProperty("datafile");
        if (datafile != null) {
            File filesdir = RuntimeEnvironment.getApplication().getFilesDir();
            // The copy has to come before the activity is built so the file is there when it
            // starts; Files.copy throws if the target already exists.
            Files.copy(Paths.get(datafile), new File(filesdir, "discussionlist_data.json").toPath());
        }
        MainActivity_App activity = Robolectric.buildActivity(MainActivity_App.class).setup().get();
        // Runs the tasks queued on the main thread during setup, so the printed views include
        // their effects.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("--- " + activity.getTitle() + " ---");
        print(activity.getWindow().getDecorView());
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) System.out.println("[menu] " + menu.getItem(i).getTitle());
        }
    }

    static void print(View v) {
        // isShown is false when this view or any ancestor is not visible, so one hidden group
        // skips its whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
