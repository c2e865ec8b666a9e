package com.quabevan.discussionlist;

import com.quabevan.codybones.CodyBonesPreferenceHelper;
import com.quabevan.codybones.CodyBonesWidgetPreferenceActivityL;
import com.quabevan.codybones.EntryManager;

//
//this is the configurator that shows up for the widget .. and it's hosted in android ui.. so, it's different than the main PreferenceActivity.
public class WidgetPreferenceActivity_App extends CodyBonesWidgetPreferenceActivityL {

    /**
     * The configurator builds the app's own helper, entry manager and widget class, the same ones
     * WidgetProvider_App uses.
     */
    @Override public CodyBonesPreferenceHelper makePreferenceHelper() { return new PreferenceHelper_App(); }
    @Override public EntryManager makeEntryManager() { return new EntryManager_App(); }
    @Override public Class get_WidgetClass() { return WidgetProvider_App.class; }

    //----------------------------------------------------------


}
