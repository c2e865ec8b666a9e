package com.quabevan.codybones;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen. The options go to the default preferences.
 */
public abstract class CodyBonesPreferencesActivity extends PreferenceActivity {
    public abstract CodyBonesPreferenceHelper makePreferenceHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
