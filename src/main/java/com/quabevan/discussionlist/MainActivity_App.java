package com.quabevan.discussionlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevan.codybones.CodyBonesMainActivityL;
import com.quabevan.codybones.ESlidePanelPagerAdapter;
import com.quabevan.codybones.EntryManager;
import com.quabevan.codybones.EntryObject;
import com.quabevan.codybones.EntryObject_MemoCard;

/**
 * Main activity. It adds a slideshow view mode on top of the shared list activity, driven by a
 * slide pager adapter.
 */
public class MainActivity_App extends CodyBonesMainActivityL {

    /**
     * Created in onCreate. Handlers below use it without a null check, so they depend on onCreate
     * having run.
     */
    ESlidePanelPagerAdapter slidePanelPagerAdapter = null;
    
    @Override public Activity getApplicationActivity() { return this; }
    @Override public Class get_AlarmReceiverClass() { return EmAlarmReceiver_App.class; }
    @Override public Class get_WidgetProviderClass() { return WidgetProvider_App.class; }
    @Override public EntryManager makeEntryManager() { return new EntryManager_App(); }
    public EntryManager_App get_emanagerApp() { return (EntryManager_App) get_emanager(); }

    @Override
    public Class get_PreferencesActivityClass() {
        return PreferenceActivity_App.class;
    }

    //------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come after super.onCreate, since the adapter looks up views in the content layout
        // and may fill slides at once.
        createESlidePanelPagerAdapter();
    }

    @Override
    public void addEmanagerEntryTypes() {
    }

    @Override
    public void addEmanagerMenuCreateableEntryTypes() {  //specifies the entrytypes that are creatable, so it can show add question items appropriately in menu
        get_emanagerl().addEntryTypeToMenuCreatableListByTypeIdStr(EntryObject_MemoCard.get_static_class_uniqueidstr());
    }



    //------------------------------------------------------------------------------
    public void createESlidePanelPagerAdapter() {
        FragmentManager fragman = getSupportFragmentManager();
        LinearLayout layout_mainlayout = findViewById(R.id.appcustom_mainlayout);
        ViewPager viewpager = layout_mainlayout.findViewById(R.id.eslidepanelpager);

        //keep child views from taking focus so clicks go to the layout and pager
        layout_mainlayout.setFocusable(false);
        layout_mainlayout.setFocusableInTouchMode(false);
        layout_mainlayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


        TextView footer_textview = layout_mainlayout.findViewById(R.id.textView_footer);
        slidePanelPagerAdapter = new ESlidePanelPagerAdapter(fragman, get_emanagerApp(), viewpager, footer_textview, true); //append last "add-new" slide
        // A tap on the footer or the main layout advances one slide. A long press edits the slide
        // in view.
        footer_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidePanelPagerAdapter.advancePage();
            }
        });
        footer_textview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                editCurrentSlide();
                return true;
            }
        });


        layout_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidePanelPagerAdapter.advancePage();
            }
        });
        layout_mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                editCurrentSlide();
                return true;
            }
        });

        // Fills now only when starting straight in slideshow mode. Otherwise filling waits for
        // doShowSlideshow.
        if (get_mainViewMode().equals("slideshow")) {
            fillSlidesAndRefresh(false);  //by the time we get here we've loaded emanager data so this is ok
        }
    }

    //------------------------------------------------------------------------------
    //main menu stuff
    @Override
    public boolean buildMainMenu(Menu menu) {
        super.buildMainMenu(menu);

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void hideShowMenuItems(Menu menu) {
        super.hideShowMenuItems(menu);

        String mainViewMode = get_prefhelper().get_option_mainViewMode();
        // Slideshow mode hides list editing, sync and tools items, and main mode hides the
        // slide-only items. Keep both lists in step with menu_main.
        if (mainViewMode.equals("slideshow")) {
            hideMenuItem(menu, R.id.action_addsingle);
            hideMenuItem(menu, R.id.action_add_submenu);
            hideMenuItem(menu, R.id.action_view_submenu);
            hideMenuItem(menu, R.id.action_togglecategoryedit);
            hideMenuItem(menu, R.id.action_togglecategoryedit2);
            hideMenuItem(menu, R.id.action_visible_reset);
            hideMenuItem(menu, R.id.action_visible_delete);
            hideMenuItem(menu, R.id.action_syncrefresh_manual);
            hideMenuItem(menu, R.id.action_syncrefresh_auto);
            hideMenuItem(menu, R.id.tools_submenu);

            hideMenuItem(menu, R.id.action_slides_view);

        } else {
            hideMenuItem(menu, R.id.action_slides_submenu);
            hideMenuItem(menu, R.id.action_slide_edit);

        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_supercharge) {
            showToast("SUPERCHARGE!");
            return true;
        }
        // The same three items toggle between modes: from main they start the slideshow, and from
        // any other mode they return to main.
        if (id == R.id.action_slides_view || id == R.id.action_slides_exit || id == R.id.action_slides_exit2) {
            if (get_mainViewMode().equals("main")) {
                doShowSlideshow(false);       //this will set mode to slideshow if not already
            } else {
                set_mainViewMode("main"); //quickie set back to main
                // Which menu items are visible depends on the mode, so the menu is rebuilt after
                // every mode change.
                forceRebuildMenu();
            }
            return true;
        }
        if (id == R.id.action_info) {
            SlideshowDialogFragment.newInstance(getString(R.string.app_name), getString(R.string.info_toptext),
                    "Version " + BuildConfig.VERSION_NAME, getString(R.string.info_text)).show(getFragmentManager(), "info");
            return true;
        }
        if (id == R.id.action_slides_restart) {
            doShowSlideshow(true);
        }
        if (id == R.id.action_slide_edit) {
            editCurrentSlide();
        }
        return super.onOptionsItemSelected(item);
    }

    //------------------------------------------------------------------------------

    public void editCurrentSlide() {
        // Null when no entry is in view. The user then gets a toast instead of an editor.
        EntryObject curobj = slidePanelPagerAdapter.getCurrentObject();
        if (curobj!=null) {
            get_emanagerApp().editEntryObject(curobj, null);
        } else {
            showToast("No item in view to edit.");
        }
    }
    //------------------------------------------------------------------------------
    public void setSlideshowAutoAdvanceOptions() {
        //get prefhelper and check slideshow autoadvance prefs, set it up appropriately in slidePanelPagerAdapter
    }

    /**
     * Enters slideshow mode. With true, entry order is re-randomized and the pager jumps to the
     * start instead of the last seen slide.
     */
    public void doShowSlideshow(boolean setMainViewMainStyleHere) {
        //update current slide viewer contents with data, then go right to slideshow automatically

        EntryManager.logMessage("stest: in app main soShowSlideshow 1");


        //note that mixquestions and randomize are toggled in Prefhelper and set in PreferenceVars -- but take effect as follows, minimally we go with what the options say:
        if (setMainViewMainStyleHere) {
            get_emanagerl().reRandomizeEntryIndexes();
        }
     
        EntryManager.logMessage("stest: in app main soShowSlideshow 2");


        set_mainViewMode("slideshow");   //this just guards against stuff, doesn't necessarily set (like if already in slideshow won't do anything)
        // Rebuilt right after the mode switch so the slide-only menu items appear.
        forceRebuildMenu();

        EntryManager.logMessage("stest: in app main soShowSlideshow 3");


        // Filled after the mode switch and any re-randomizing, so the pager reflects the current
        // entry order.
        fillSlidesAndRefresh(setMainViewMainStyleHere);
     
        setSlideshowAutoAdvanceOptions(); //options for the auto advance <--todo: wire this up



        EntryManager.logMessage("stest: in app main soShowSlideshow 4");

        //not crucial anymore since user somewhat has a feeling what might've happened anyway
        showToast("Swipe left and right to move through question list...");
    }

    /**
     * Refills the pager from the entry manager and restores the position: the last seen slide
     * guid, or "_start_" when restarting. An empty guid leaves the pager wherever the refresh put
     * it.
     */
    public void fillSlidesAndRefresh(boolean setMainViewMainStyleHere) {
        //do this a few places so it's worth unifying, not that we do it super-dynamically :P


        String lastseenguid = get_emanagerApp().get_lastEntrySlideGuid();


        EntryManager.logMessage("stest: in app main fill 1");
        // Fill comes before refresh, and refresh before goto, so the target guid is already among
        // the slides.
        slidePanelPagerAdapter.fillFromEmanager();
        EntryManager.logMessage("stest: in app main fill 2");

        slidePanelPagerAdapter.doRefresh();
        EntryManager.logMessage("stest: in app main fill 3");

        if (setMainViewMainStyleHere) lastseenguid = "_start_";
        if (!lastseenguid.equals("")) {
            slidePanelPagerAdapter.gotoGuidstr(lastseenguid);
        }
    }

    @Override
    public void adjustForMainViewMode() {  //"main", "slideshow"
        //switch to slideshow mode, enabling and disabling off of things
        String old_mainViewMode = get_prefhelper().get_option_mainViewMode();
        super.adjustForMainViewMode();

        //not strictly the right way to set a bunch of specific stuff, but w/e.. kinda sorta using this to set a bunch of stuff
        if (old_mainViewMode.equals("slideshow")) {
            // The adapter is null until onCreate has built it.
            if (slidePanelPagerAdapter!=null) slidePanelPagerAdapter.doRefresh();
        }
    }
    //------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back leaves slideshow for main only when the slide_backreturns option is set. Otherwise
        // the default back behaviour runs.
        if (get_prefhelper().get_option_slide_backreturns()) {
            if (!get_prefhelper().get_option_mainViewMode().equals("main")) {
                //do something similar to main Menu exit slideshow

                set_mainViewMode_Main();
                forceRebuildMenu();

                return;
            }
        }

        super.onBackPressed();
    }


    @Override
    public void rebuildAfterOptionChanges() {
        super.rebuildAfterOptionChanges();

        //pretty much always just pass this through so it knows what's going on:
        //todo: make this smart so it doesn't rebuild unless needed -- passing flag along and checking mixquestions and preselectifsingleresult for changes -- for now just always rebuild:
            slidePanelPagerAdapter.doEmpty();
            // Empty, then refresh, then fill, so slides built under the old options are discarded
            // before new ones are made.
            slidePanelPagerAdapter.doRefresh();
            fillSlidesAndRefresh(false);
    }


    //------------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed, so the slideshow exit rule applies to the key
        // as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }

        if (isInSlideShowMode()) {
            if (slidePanelPagerAdapter.onKeyDown(keyCode, event)) return true; //we just take over completely if slidePanelPagerAdapter handled it
        }

        //other option is to just not override --, but leaving this in prevents android menu from showing but that might be a desirable thing
        return false;
    }

    //------------------------------------------------------------------------------

}
