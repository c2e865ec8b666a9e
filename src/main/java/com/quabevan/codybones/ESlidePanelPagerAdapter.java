/*
 * Feeds a ViewPager with one fragment per entry in a slideshow list, optionally followed by an
 * extra end page, and keeps a footer label, the current entry and the manager's last-slide guid in
 * step with the selected page. The constructor installs itself as the pager's adapter and routes
 * page selections to onSlidePageSelected, which redraws the footer and shows a hint on the end
 * page. Callers fill the list with fillFromEmanager and then call doRefresh so every page is
 * rebuilt. Key presses and gotoGuidstr move the pager, and the selection listener fires whenever
 * the page actually changes.
 */
package com.quabevan.codybones;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

public class ESlidePanelPagerAdapter extends SmartFragmentStatePagerAdapter {
    public ESlidePanelPagerAdapter(FragmentManager fm, EntryManagerL emanager_in,
                                   ViewPager viewpager_in, TextView footer_in,
                                   boolean flag_showEndPage_in) {
        super(fm, viewpager_in);

        emanager = emanager_in;
        viewpager = viewpager_in;
        footerView = footer_in;
        flag_showEndpage = flag_showEndPage_in;
        // -1 means no page has been tracked yet; doUpdateFooter sets it when a page is shown, and
        // advancePage and previousPage step from it.
        currentItemIndex = -1;
        currentItemEntry = null;
        slideShowEntryList = new EntryObjectListA();
        viewpager.setAdapter(this);
        if(flag_showEndpage) {
            // The end page is backed by its own entry object that is never stored in
            // slideShowEntryList, so list indices and page positions agree for every page except
            // the last.
            entryobjectSlideEndPage = new EntryObject_SlideEndPage(emanager);
            entryobjectSlideEndPage.set_textstring("\n" + "USE MENU TO CHOOSE AN ACTION");
        }

        // Only page selection matters here; the scroll callbacks are left empty.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                onSlidePageSelected(position);
            }
        });
    }
    private EntryManagerL emanager;
    EntryObjectListA slideShowEntryList;
    ViewPager viewpager;
    TextView footerView;
    int currentItemIndex;
    EntryObject currentItemEntry;
    EntryObject_SlideEndPage entryobjectSlideEndPage;
    boolean flag_showEndpage;

    public void fillFromEmanager()
    {
        emanager.fillSlideShowList(slideShowEntryList);
    }

    public EntryObjectListA get_slideShowEntryList()
    {
        return slideShowEntryList;
    }


    // Returns the fragment to display for a particular page.
    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;
        // With the end page on, the position equal to the list size is the extra page after the
        // last entry; with 3 entries, pages 0 to 2 are entries and page 3 is the end page.
        if(flag_showEndpage==true && position==slideShowEntryList.size()) {
            fragment = ESlidePanelFragment.newInstance(emanager, entryobjectSlideEndPage);
        }
        else {
            // each page shows one entry of the list
            fragment = ESlidePanelFragment.newInstance(emanager, slideShowEntryList.get(position));
        }

        EntryManager.logMessage("stest: In ESlidePanelPagerAdapter get item " + Integer.toString(position));
        return fragment;
    }

    // Returns total number of pages.
    @Override
    public int getCount() {
        if(flag_showEndpage) {
            // The extra page is the end page, so 3 entries give 4 pages.
            return 1 + slideShowEntryList.size();
        }
        else {
            return slideShowEntryList.size();
        }
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are the zero-based page positions, so the first page is titled "0".
        return Integer.toString(position);
    }

    public void set_emanager(EntryManagerL emanager_in)
    {
        emanager = emanager_in;
    }

    public void doEmpty()       // clear the slideShowEntryList
    {
        slideShowEntryList.clear();
    }

    public void doRefresh() {       // called whenever we think the order of our items may have changed
        // Tracking is reset before notifyDataSetChanged; because getItemPosition returns
        // POSITION_NONE, every page is recreated, and the footer is then redrawn from the pager's
        // current item.
        clearAll();
        currentItemEntry = null;
        currentItemIndex = -1;
        notifyDataSetChanged();     // notify that the dataset has changed (items added or removed) so that viewpager will redisplay it
        updatePageNumber();
        EntryManager.logMessage("stest: In ESlidePanelPagerAdapter refresh.");
    }

    public void onSlidePageSelected(int position)
    {
        doUpdateFooter(position);
        doShowToastHints(position);
    }


    public void updatePageNumber()
    {
        doUpdateFooter(viewpager.getCurrentItem());
    }

    public void doUpdateFooter(int position)
    {
        // Besides drawing the footer, this records the index that advancePage and previousPage
        // step from.
        currentItemIndex = position;
        String s = "";
        // On the end page, or with no entries at all, the footer is blank. "_end_" is stored as the
        // last slide guid only when entries exist, and gotoGuidstr maps it back to this page.
        if((flag_showEndpage==true && position==slideShowEntryList.size()) || slideShowEntryList.size()==0)
        {
            if(slideShowEntryList.size() > 0) {
                emanager.set_lastEntrySlideGuid("_end_");
                currentItemEntry = null;
            }
            s = "";
        }
        else {
            // The display is one-based, so position 1 of five entries shows "2 of 5".
            s = String.format("%d of %d", position+1, slideShowEntryList.size());
            emanager.set_lastEntrySlideGuid(slideShowEntryList.get(position).get_guidstring());
            currentItemEntry = slideShowEntryList.get(position);
            if(currentItemEntry != null) {
                // Bold italic marks an entry that has notes. The typeface is only changed on entry
                // pages, so the end page keeps whatever style was set last.
                if(currentItemEntry.has_notes()==true) {
                    footerView.setTypeface(null, Typeface.BOLD_ITALIC);
                }
                else {
                    footerView.setTypeface(null, Typeface.ITALIC);
                }
            }
        }
        footerView.setText(s);
    }

    public void doShowToastHints(int position)  // for the end page
    {
        if(flag_showEndpage==true && position == slideShowEntryList.size()) {       // we are on the end page
            // The hint appears only when at least two entries come before the end page.
            if(position > 1) {
                emanager.showToast("Swipe left to go to the previous item..");
            }
        }
    }
    public void advancePage() {
        int newpos = currentItemIndex + 1;
        // The position is clamped to the list size, which is the end page's index. With 4 entries
        // and currentItemIndex 4, newpos 5 becomes 4; without an end page the check below rejects
        // 4, so the pager stays put.
        if(newpos > slideShowEntryList.size()) newpos = slideShowEntryList.size();
        if((newpos < slideShowEntryList.size()) || (flag_showEndpage == true && newpos==slideShowEntryList.size())) {
            viewpager.setCurrentItem(newpos);
        }
    }
    public void previousPage() {
        int newpos = currentItemIndex - 1;
        // The position is clamped to 0. With an empty list and no end page, 0 fails the check
        // below, so nothing moves.
        if(newpos < 0) newpos = 0;
        if((newpos < slideShowEntryList.size()) || (flag_showEndpage == true && newpos==slideShowEntryList.size())) {
            viewpager.setCurrentItem(newpos);
        }
    }

    public boolean gotoGuidstr(String guidstr)
    {
        int pos = -1;       // if pos still -1 at end of this, we'll return false
        // "_end_" maps to the end page index, matching what doUpdateFooter stores, and "_start_"
        // maps to the first page. An unfound guid (-1) falls back to page 0.
        if(guidstr.equals("_end_")) {
            pos = slideShowEntryList.size();
        }
        else if(guidstr.equals("_start_")) {
            pos = 0;
        }
        else {
            pos = slideShowEntryList.findPosByGuidstr(guidstr);
            if(pos==-1) {
                pos = 0;
            }
        }
        if(pos > -1) {
            viewpager.setCurrentItem(pos);
            return true;
        }
        return false;
    }

    public EntryObject getCurrentObject()
    {
        // Set by doUpdateFooter. It is null after doRefresh and while the end page of a non-empty
        // list is shown.
        return currentItemEntry;
    }

    public boolean onKeyDown(int i, KeyEvent evt) {
        // Page up, left and up go back; page down, right and down go forward. Every key, including
        // unmatched ones, is reported as handled.
        if ((i ==KeyEvent.KEYCODE_PAGE_UP) || (i ==KeyEvent.KEYCODE_DPAD_LEFT) || (i ==KeyEvent.KEYCODE_DPAD_UP))
        {
            previousPage();
        }
        if ((i ==KeyEvent.KEYCODE_PAGE_DOWN) || (i ==KeyEvent.KEYCODE_DPAD_RIGHT) || (i ==KeyEvent.KEYCODE_DPAD_DOWN))
        {
            advancePage();
        }
        return true;        // true since we consume the arrow keys and don't scroll normally
    }

    // always recreate pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
