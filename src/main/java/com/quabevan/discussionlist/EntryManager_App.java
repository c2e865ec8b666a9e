/*
 * Fits the list-based entry manager to memo cards: it adds a sort by memo text length, makes the
 * main page's top area open the slideshow, and turns each simple line import into an empty memo
 * card. Slideshow clicks go through get_activity(), cast to MainActivity_App, so the manager must
 * be bound to that activity when a click arrives.
 */
package com.quabevan.discussionlist;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quabevan.codybones.CodyBonesPreferenceHelper;
import com.quabevan.codybones.EntryManager;
import com.quabevan.codybones.EntryManagerL;
import com.quabevan.codybones.EntryObject;
import com.quabevan.codybones.EntryObjectListA;
import com.quabevan.codybones.EntryObject_Memo;
import com.quabevan.codybones.EntryObject_MemoCard;

import java.util.Comparator;

public class EntryManager_App extends EntryManagerL {
    
    @Override
    public EntryManager makeEntryManager() { return new EntryManager_App(); }
    @Override
    public CodyBonesPreferenceHelper makePreferenceHelper() { return new PreferenceHelper_App(); }
    public MainActivity_App get_MainActivity_App() { return (MainActivity_App) get_activity(); }

    
    //------------------------------------------------------------------------------
    
    //comparators
    @Override
    public Comparator<EntryObject> getCustomSortComparator(String nameForCustomSortMode) {
        // Stays null, and is returned as null, for any sort mode that is not a memo-length mode.
        Comparator<EntryObject> comparator = null;
        
        int signmult = EntryObjectListA.calcSignMultFromSortMode(nameForCustomSortMode);


        if (EntryObjectListA.doesSortModeMatchAscDesc(nameForCustomSortMode, "memolen")) {
           comparator = new Comparator<EntryObject>() {
                @Override
                public int compare(EntryObject lhs, EntryObject rhs) {
                    int prelimret = prelimComparatorCheck(lhs, rhs, EntryObject_Memo.class);
                    // Only a preliminary result of 2 falls through to the length comparison; any
                    // other value is returned as the final order.
                    if (prelimret!=2) return prelimret;  //0,1,-1 for normal case.
    
                    // With text lengths 10 and 25 the difference is -15, so an ascending sort
                    // (signmult 1) gives -1 and a descending one (signmult -1) gives 1; signum
                    // keeps every result to -1, 0 or 1.
                    EntryObject_MemoCard emomlhs = (EntryObject_MemoCard)lhs;
                    EntryObject_MemoCard emomrhs = (EntryObject_MemoCard)rhs;
                    
                    //signmult flips the order for descending sorts
                    return Integer.signum(signmult * (emomlhs.get_textlen() - emomrhs.get_textlen()));
                }
            };
        }
        
        return comparator;
    }   
     
    
        
    //------------------------------------------------------------------------------
    @Override
    public void appSpecificDisplayRefresh() {
        super.appSpecificDisplayRefresh();

        onPageViewBuilt();
    }

    /**
     * Returns without wiring anything if the page view is absent; if the custom top layout is
     * missing, the button is skipped too, because its lookup sits inside that check.
     */
    public void onPageViewBuilt() {  //wire some specific stuff into the main page fragment. called after appSpecificDisplayRefresh since that builds that
        View pageview = getPageFragmentView();
        if (pageview==null) return;

        RelativeLayout layout_appcustomtop = pageview.findViewById(R.id.layout_appcustomtop);
        if (layout_appcustomtop!=null) {
            Button butt = pageview.findViewById(R.id.buttonCustomTop);
            if (butt!=null) butt.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { clickOnEnterSlideshow(v); } });

            layout_appcustomtop.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { clickOnEnterSlideshow(v); } });
        }
    }

    public void clickOnEnterSlideshow(View v) {
        // Passing false keeps the current entry order and resumes at the last seen slide rather
        // than re-randomizing and starting over.
        get_MainActivity_App().doShowSlideshow(false);  //this will actually set everything up
    }


    //------------------------------------------------------------------------------
    //entryobject building and editing
    @Override
    public EntryObject makeNewEntryObjectForSimpleLineImport(String str, String auxStr1, String auxStr2) {
        // Ignores the line text and both auxiliary strings; each imported line yields a new memo
        // card bound to this manager.
        return new EntryObject_MemoCard(this);
    }

    //------------------------------------------------------------------------------

}
