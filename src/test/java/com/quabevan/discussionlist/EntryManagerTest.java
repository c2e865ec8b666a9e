/*
 * Robolectric tests of the entry manager and the slide list: loading and saving the JSON data
 * file, the user log, sort modes, the visible-only fill with its retry, the preliminary comparator
 * check and moving through the slide adapter. Each test writes the data file through
 * MainActivityTest helpers and then builds a fresh manager with loadedManager, so a second load
 * sees only what the first one saved.
 */
package com.quabevan.discussionlist;

import static com.quabevan.discussionlist.MainActivityTest.context;
import static com.quabevan.discussionlist.MainActivityTest.datafile;
import static com.quabevan.discussionlist.MainActivityTest.start;
import static com.quabevan.discussionlist.MainActivityTest.writeCards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.quabevan.codybones.ESlidePanelPagerAdapter;
import com.quabevan.codybones.EntryObject;
import com.quabevan.codybones.EntryObjectListA;
import com.quabevan.codybones.EntryObject_Memo;
import com.quabevan.codybones.EntryObject_MemoCard;
import com.quabevan.codybones.EntryObject_SlideEndPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryManagerTest {

    /**
     * Loads from the default data file under the label "EntryManagerTest", which is also the name
     * that the startup line of the user log carries.
     */
    static EntryManager_App loadedManager() {
        EntryManager_App emanager = new EntryManager_App();
        emanager.initAndLoad("EntryManagerTest", context(), null, null);
        return emanager;
    }

    static List<String> texts(EntryObjectListA list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) texts.add(list.get(i).get_textstring());
        return texts;
    }

    /**
     * Uses a new list on each call, so results from earlier fills never mix in.
     */
    static EntryObjectListA slides(EntryManager_App emanager) {
        EntryObjectListA list = new EntryObjectListA();
        emanager.fillSlideShowList(list);
        return list;
    }

    @Test
    public void entriesSurviveSaveAndFreshLoad() throws Exception {
        Files.write(datafile().toPath(), "[{\"type\":\"memocard\",\"guid\":\"g1\",\"text\":\"Card\",\"notes\":\"A note\"}]".getBytes("UTF-8"));
        // Importing "Imported" plus an empty line should add one entry and save it, because the
        // next manager reads only the file.
        loadedManager().importSimpleLines(new ByteArrayInputStream("Imported\n\n".getBytes("UTF-8")));

        EntryObjectListA loaded = slides(loadedManager());
        assertEquals(List.of("Card", "Imported"), texts(loaded));
        assertEquals("g1", loaded.get(0).get_guidstring());
        assertTrue(loaded.get(0).has_notes());
        // The imported line comes back as a memo card, the same type as the stored one.
        assertTrue(loaded.get(1) instanceof EntryObject_MemoCard);
    }

    @Test
    public void missingOrBrokenDataFileIsAnEmptyList() throws Exception {
        assertEquals(0, slides(loadedManager()).size());
        // Truncated JSON must load as an empty list rather than fail.
        Files.write(datafile().toPath(), "[{".getBytes("UTF-8"));
        assertEquals(0, slides(loadedManager()).size());
    }

    @Test
    public void ulogDebugWritesToTheLogFile() throws Exception {
        loadedManager().ulogDebug("a line for the log");
        String log = new String(Files.readAllBytes(new File(context().getFilesDir(), "userlog.txt").toPath()), "UTF-8");
        assertTrue(log.contains("STARTING UP ON BEHALF OF: EntryManagerTest"));
        assertTrue(log.contains("a line for the log"));
    }

    @Test
    public void sortModesOrderSlidesByLengthBothWaysOrByShowIndex() throws Exception {
        // The text lengths are 6, 4 and 11, so ascending gives Tiny, Medium, The longest, and
        // descending gives the reverse.
        writeCards("Medium", "Tiny", "The longest");
        assertEquals(1, EntryObjectListA.calcSignMultFromSortMode("memolen_asc"));
        assertEquals(-1, EntryObjectListA.calcSignMultFromSortMode("memolen_desc"));
        assertTrue(EntryObjectListA.doesSortModeMatchAscDesc("memolen_desc", "memolen"));
        // There is no comparator for "stored", so doSort leaves the entries in file order.
        assertNull(new EntryManager_App().getCustomSortComparator("stored"));

        EntryManager_App emanager = loadedManager();
        // Before any sortmode is set, the slides keep file order.
        assertEquals(List.of("Medium", "Tiny", "The longest"), texts(slides(emanager)));
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("sortmode", "memolen_asc").commit();
        assertEquals(List.of("Tiny", "Medium", "The longest"), texts(slides(emanager)));
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("sortmode", "memolen_desc").commit();
        assertEquals(List.of("The longest", "Medium", "Tiny"), texts(slides(emanager)));

        // Randomizing sorts by showIndex, and the loop passes only if the loaded show indexes are
        // exactly 0, 1 and 2.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("slide_randomize", true).commit();
        EntryObjectListA byShowIndex = slides(emanager);
        for (int i = 0; i < byShowIndex.size(); i++) {
            assertEquals(i, (int) ReflectionHelpers.getField(byShowIndex.get(i), "showIndex"));
        }
    }

    @Test
    public void prelimCheckDecidesUnlessBothAreOfTheClass() {
        EntryManager_App emanager = new EntryManager_App();
        EntryObject card = new EntryObject_MemoCard(emanager);
        EntryObject endpage = new EntryObject_SlideEndPage(emanager);
        // A memo card counts as an EntryObject_Memo and the end page does not. Both of the class
        // gives 2, only the left gives -1, only the right gives 1, and neither gives 0.
        assertEquals(2, emanager.prelimComparatorCheck(card, card, EntryObject_Memo.class));
        assertEquals(-1, emanager.prelimComparatorCheck(card, endpage, EntryObject_Memo.class));
        assertEquals(1, emanager.prelimComparatorCheck(endpage, card, EntryObject_Memo.class));
        assertEquals(0, emanager.prelimComparatorCheck(endpage, endpage, EntryObject_Memo.class));
    }

    @Test
    public void fillReplacesTheListAndRetryFindsHiddenEntries() throws Exception {
        Files.write(datafile().toPath(), ("[{\"type\":\"memocard\",\"text\":\"Hidden\",\"visible\":false},"
                + "{\"type\":\"memocard\",\"text\":\"Shown\"}]").getBytes("UTF-8"));
        EntryManager_App emanager = loadedManager();
        EntryObjectListA list = slides(emanager);
        // Filling the already filled list again still gives one entry, because the fill clears the
        // list first.
        emanager.fillSlideShowList(list);
        assertEquals(List.of("Shown"), texts(list));

        // With only a hidden entry, the visible-only pass finds nothing, so the retry without that
        // filter returns it.
        Files.write(datafile().toPath(), "[{\"type\":\"memocard\",\"text\":\"Hidden\",\"visible\":false}]".getBytes("UTF-8"));
        emanager.loadDataFromDefaultFile(false);
        assertEquals(List.of("Hidden"), texts(slides(emanager)));
    }

    @Test
    public void adapterStopsAtTheEndsAndGoesToGuids() throws Exception {
        writeCards("One", "Two");
        MainActivity_App activity = start();
        MainActivityTest.select(activity, R.id.action_slides_view);
        ESlidePanelPagerAdapter adapter = activity.slidePanelPagerAdapter;
        // Going back from the first slide stays on it.
        adapter.previousPage();
        assertEquals("One", adapter.getCurrentObject().get_textstring());
        adapter.advancePage();
        adapter.advancePage();
        // There are two slides and then the end page, so the third advance stays on the end page,
        // which has no current object.
        adapter.advancePage();
        assertNull(adapter.getCurrentObject());     // the end page

        String guidOfTwo = adapter.get_slideShowEntryList().get(1).get_guidstring();
        adapter.gotoGuidstr("_start_");
        assertEquals("One", adapter.getCurrentObject().get_textstring());
        adapter.gotoGuidstr(guidOfTwo);
        assertEquals("Two", adapter.getCurrentObject().get_textstring());
        // An unknown guid lands on the first slide, as "_start_" does.
        adapter.gotoGuidstr("no such guid");
        assertEquals("One", adapter.getCurrentObject().get_textstring());
        adapter.gotoGuidstr("_end_");
        assertNull(adapter.getCurrentObject());
    }
}
