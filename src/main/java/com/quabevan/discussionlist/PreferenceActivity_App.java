/*
 * Points the shared preferences screen at this app's preference helper, creating a new
 * PreferenceHelper_App on each request.
 */
package com.quabevan.discussionlist;

import com.quabevan.codybones.CodyBonesPreferenceHelper;
import com.quabevan.codybones.CodyBonesPreferencesActivity;

public class PreferenceActivity_App extends CodyBonesPreferencesActivity {
    
    @Override
    public CodyBonesPreferenceHelper makePreferenceHelper() { return new PreferenceHelper_App(); }

   
}
