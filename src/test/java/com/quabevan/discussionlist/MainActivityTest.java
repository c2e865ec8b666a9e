/*
 * Drives the main activity through its menu, clicks, keys, drags and activity results, then checks
 * the entry list, the slide footer and the JSON data file. The static helpers are shared with
 * EntryManagerTest: writeCards seeds the data file before start builds the activity, and
 * savedTexts reads back what the app wrote. Helpers that trigger posted work end with idle, so the
 * assertions after them see the finished state.
 */
package com.quabevan.discussionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevan.codybones.ESlidePanelPagerAdapter;
import com.quabevan.codybones.UserLogViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Context context() { return RuntimeEnvironment.getApplication(); }
    /**
     * The app loads this file at start and saves to it, and the tests overwrite it directly.
     */
    static File datafile() { return new File(context().getFilesDir(), "discussionlist_data.json"); }
    /**
     * Runs all tasks queued on the main looper, such as work posted by clicks and activity
     * results.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void writeCards(String... texts) throws Exception {
        JSONArray array = new JSONArray();
        // Each text becomes a memocard object with only its type and text set.
        for (String text : texts) array.put(new JSONObject().put("type", "memocard").put("text", text));
        Files.write(datafile().toPath(), array.toString().getBytes("UTF-8"));
    }

    static List<String> savedTexts() throws Exception {
        JSONArray array = new JSONArray(new String(Files.readAllBytes(datafile().toPath()), "UTF-8"));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) texts.add(array.getJSONObject(i).getString("text"));
        return texts;
    }

    static MainActivity_App start() {
        // setup runs the activity through create, start, resume and visible, then idle lets posted
        // startup work finish.
        MainActivity_App activity = Robolectric.buildActivity(MainActivity_App.class).setup().get();
        idle();
        return activity;
    }

    static void select(MainActivity_App activity, int id) {
        // Clicks the options menu item as the user would, so the activity's own menu handling
        // runs.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    static boolean menuShows(MainActivity_App activity, int id) {
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(id);
        // Reads visibility, so the item must be in the menu in both modes, or findItem returns
        // null and this throws.
        return item.isVisible();
    }

    static ListView list(MainActivity_App activity) { return activity.findViewById(R.id.listView_entry); }

    static List<String> listTexts(MainActivity_App activity) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list(activity).getCount(); i++) texts.add(list(activity).getItemAtPosition(i).toString());
        return texts;
    }

    static String footer(MainActivity_App activity) { return ((TextView) activity.findViewById(R.id.textView_footer)).getText().toString(); }

    // types into the editor that is open and presses OK
    static void editAndOk(String text) {
        // Takes the newest AlertDialog and expects its custom view to be a LinearLayout with the
        // EditText first, and the positive button commits the edit.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void startShowsMainPageWithEntriesOfDataFile() throws Exception {
        writeCards("First", "Second");
        MainActivity_App activity = start();
        assertEquals(List.of("First", "Second"), listTexts(activity));
        // On the main page the custom top button shows and the slide layout is hidden.
        assertTrue(activity.findViewById(R.id.buttonCustomTop).isShown());
        assertFalse(activity.findViewById(R.id.appcustom_mainlayout).isShown());
    }

    @Test
    public void addPutsNewCardInListAndDataFile() throws Exception {
        MainActivity_App activity = start();
        select(activity, R.id.action_addsingle);
        editAndOk("A new card");
        assertEquals(List.of("A new card"), listTexts(activity));
        // The new card is saved at once, not only shown.
        assertEquals(List.of("A new card"), savedTexts());
    }

    @Test
    public void longPressEditsSlideInViewAndToastsOnEndPage() throws Exception {
        writeCards("Old text");
        MainActivity_App activity = start();
        select(activity, R.id.action_slides_view);
        // A long press on the footer edits the slide in view.
        activity.findViewById(R.id.textView_footer).performLongClick();
        editAndOk("New text");
        assertEquals(List.of("New text"), savedTexts());

        // With one card, a single click moves past it to the end page, where editing has no entry
        // and shows a toast.
        activity.findViewById(R.id.textView_footer).performClick();     // to the end page
        select(activity, R.id.action_slide_edit);
        assertEquals("No item in view to edit.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slideshowShowsOneSlidePerEntryAndMoves() throws Exception {
        writeCards("One", "Two", "Three");
        MainActivity_App activity = start();
        activity.findViewById(R.id.buttonCustomTop).performClick();
        idle();
        assertTrue(activity.isInSlideShowMode());
        // Three cards make four pages: one per card plus the end page.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.eslidepanelpager)).getAdapter().getCount());
        assertEquals("1 of 3", footer(activity));

        // Clicks on the footer and on the slide layout both advance, and Page Up goes back.
        activity.findViewById(R.id.textView_footer).performClick();
        assertEquals("2 of 3", footer(activity));
        activity.findViewById(R.id.appcustom_mainlayout).performClick();
        assertEquals("3 of 3", footer(activity));
        activity.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP));
        assertEquals("2 of 3", footer(activity));
        // Right and down each advance, from slide 2 through slide 3 to the end page at index 3,
        // whose footer is empty.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        idle();
        assertEquals("", footer(activity));
        ViewPager pager = activity.findViewById(R.id.eslidepanelpager);
        assertEquals(3, pager.getCurrentItem());
        String pages = "";
        // The pager also keeps neighbouring pages as children, so their texts are joined and the
        // end page text is searched within them.
        for (int i = 0; i < pager.getChildCount(); i++) pages += ((TextView) pager.getChildAt(i).findViewById(R.id.textView_slidetext)).getText();
        assertTrue(pages.contains("USE MENU TO CHOOSE AN ACTION"));

        TextView noEndPageFooter = new TextView(activity);
        // An adapter built with the last flag false over the same three cards leaves its footer
        // empty after doRefresh.
        new ESlidePanelPagerAdapter(activity.getSupportFragmentManager(), activity.get_emanagerApp(), new ViewPager(activity), noEndPageFooter, false).doRefresh();
        assertEquals("", noEndPageFooter.getText().toString());
    }

    @Test
    public void exitsReturnToMainAndReentryGoesToLastSlide() throws Exception {
        writeCards("One", "Two", "Three");
        MainActivity_App activity = start();
        assertTrue(menuShows(activity, R.id.action_addsingle));
        assertFalse(menuShows(activity, R.id.action_slide_edit));

        // Tapping the top area enters the slides and swaps which menu items show.
        activity.findViewById(R.id.layout_appcustomtop).performClick();
        idle();
        assertFalse(menuShows(activity, R.id.action_addsingle));
        assertTrue(menuShows(activity, R.id.action_slide_edit));
        activity.findViewById(R.id.textView_footer).performClick();
        select(activity, R.id.action_slides_exit);
        assertFalse(activity.isInSlideShowMode());
        assertTrue(menuShows(activity, R.id.action_addsingle));

        // Re-entering starts at slide 2, the one in view when the show was left.
        select(activity, R.id.action_slides_view);
        assertEquals("2 of 3", footer(activity));
        select(activity, R.id.action_slides_exit2);
        assertFalse(activity.isInSlideShowMode());

        select(activity, R.id.action_slides_view);
        // Back also leaves the slide show.
        activity.onBackPressed();
        assertFalse(activity.isInSlideShowMode());
    }

    @Test
    public void restartReRandomizesAndStartsAtFirstSlide() throws Exception {
        String[] texts = new String[12];
        for (int i = 0; i < texts.length; i++) texts[i] = "Card " + i;
        // Twelve cards give 12! = 479,001,600 orders, so a restart that repeats the same order is
        // too unlikely to make the test flaky.
        writeCards(texts);
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("slide_randomize", true).commit();
        MainActivity_App activity = start();
        select(activity, R.id.action_slides_view);
        activity.findViewById(R.id.textView_footer).performClick();
        List<String> before = slideTexts(activity);

        select(activity, R.id.action_slides_restart);
        // Restart goes back to the first slide even though slide 2 was in view.
        assertEquals("1 of 12", footer(activity));
        List<String> after = slideTexts(activity);
        assertFalse(before.equals(after));
        assertEquals(texts.length, after.size());
    }

    static List<String> slideTexts(MainActivity_App activity) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < activity.slidePanelPagerAdapter.get_slideShowEntryList().size(); i++) {
            texts.add(activity.slidePanelPagerAdapter.get_slideShowEntryList().get(i).get_textstring());
        }
        return texts;
    }

    @Test
    public void sortModeFromSettingsOrdersSlidesOnReturn() throws Exception {
        writeCards("Medium text", "Short", "The longest text of all");
        MainActivity_App activity = start();
        select(activity, R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreferenceActivity_App.class.getName(), settings.getComponent().getClassName());
        // Builds the settings screen from the intent the menu started and sets the sort mode as
        // the user would.
        PreferenceActivity_App prefs = Robolectric.buildActivity(PreferenceActivity_App.class, settings).setup().get();
        ((android.preference.ListPreference) prefs.findPreference("sortmode")).setValue("memolen_desc");
        // Delivering the result (request code 0, no data) makes the activity read the sort mode
        // again, and lengths 23, 11 and 5 give this order.
        shadowOf(activity).receiveResult(settings, 0, null);
        idle();
        assertEquals(List.of("The longest text of all", "Medium text", "Short"), slideTexts(activity));
    }

    @Test
    public void dragFirstRowOntoThirdMovesItAndSaves() throws Exception {
        writeCards("A", "B", "C");
        MainActivity_App activity = start();
        ListView list = list(activity);
        // The third row is taken before the drag starts, so its top edge can serve as the drop
        // point.
        View third = list.getChildAt(2);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The clip carries the dragged row's position, 0, as plain text under this label.
        ClipData clip = ClipData.newPlainText("EntryObject_ListviewPosition", "0");
        assertTrue(list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setClipDescription(clip.getDescription()).build()));
        // Dropping a few pixels into the third row moves A to after C.
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipData(clip)
                .setClipDescription(clip.getDescription()).setX(10).setY(third.getTop() + 5).build());
        idle();
        assertEquals(List.of("B", "C", "A"), listTexts(activity));
        // The new order is saved as well as shown.
        assertEquals(List.of("B", "C", "A"), savedTexts());

        // A drag whose clip is an intent rather than plain text is refused at start.
        ClipData notText = ClipData.newIntent("intent", new Intent());
        assertFalse(list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setClipDescription(notText.getDescription()).build()));
    }

    @Test
    public void importLinesAddsOneCardPerNonBlankLine() throws Exception {
        writeCards("Kept");
        MainActivity_App activity = start();
        select(activity, R.id.action_importlines);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File lines = new File(context().getCacheDir(), "lines.txt");
        // One empty line and one line of only spaces sit among three text lines, and only the
        // three text lines become cards.
        Files.write(lines.toPath(), "First line\n\n  \nSecond line\nThird line\n".getBytes("UTF-8"));
        shadowOf(activity).receiveResult(pick, MainActivity_App.RESULT_OK, new Intent().setData(Uri.fromFile(lines)));
        idle();
        // Imported cards go after the existing one, in file order.
        assertEquals(List.of("Kept", "First line", "Second line", "Third line"), savedTexts());
        assertEquals(savedTexts(), listTexts(activity));
    }

    // taps on the version, then OK; returns whether "View log" shows
    static boolean infoDialogTapsThenOk(MainActivity_App activity, int taps) {
        select(activity, R.id.action_info);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("info");
        TextView version = dialog.getDialog().findViewById(R.id.textView_versionstring);
        assertEquals("Version 1.13", version.getText().toString());
        // Each click counts as one tap on the version label; OK closes the dialog, and the menu is
        // checked afterwards.
        for (int i = 0; i < taps; i++) version.performClick();
        dialog.getDialog().findViewById(R.id.buttonOk).performClick();
        idle();
        return menuShows(activity, R.id.action_viewlog);
    }

    @Test
    public void sixTapsOnVersionTurnAdminModeOnAndViewLogShowsLog() throws Exception {
        MainActivity_App activity = start();
        assertFalse(menuShows(activity, R.id.action_viewlog));
        // Six taps make View log visible.
        assertTrue(infoDialogTapsThenOk(activity, 6));

        select(activity, R.id.action_viewlog);
        Intent view = shadowOf(activity).getNextStartedActivity();
        // Builds the log screen from the intent that View log started; the content's only child is
        // the ScrollView holding the TextView.
        UserLogViewActivity log = Robolectric.buildActivity(UserLogViewActivity.class, view).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) log.findViewById(android.R.id.content)).getChildAt(0);
        String shown = ((TextView) scroll.getChildAt(0)).getText().toString();
        // The log holds the startup line named for the activity.
        assertTrue(shown.contains("STARTING UP ON BEHALF OF: MainActivity_App"));

        // Seven more taps leave View log hidden again.
        assertFalse(infoDialogTapsThenOk(activity, 7));
    }

    @Test
    public void superchargeShowsToast() {
        MainActivity_App activity = start();
        select(activity, R.id.action_supercharge);
        // The supercharge menu item answers with a toast.
        assertEquals("SUPERCHARGE!", ShadowToast.getTextOfLatestToast());
    }
}
