package com.quabevan.codybones;

import android.content.SharedPreferences;

/**
 * Reads the options from the preferences that the entry manager or the widget hands it, so a
 * changed setting counts at the next read.
 */
public class CodyBonesPreferenceHelper {
    SharedPreferences prefs;

    public void set_prefs(SharedPreferences prefs_in) { prefs = prefs_in; }

    public String get_option_mainViewMode() { return prefs.getString("mainViewMode", "main"); }     //"main", "slideshow"
    public void set_option_mainViewMode(String mode) { prefs.edit().putString("mainViewMode", mode).apply(); }
    public boolean get_option_slide_backreturns() { return prefs.getBoolean("slide_backreturns", true); }

    public boolean get_widget_option_slide_autoadvance() { return prefs.getBoolean("slide_autoadvance", false); }
    public int get_widget_option_slide_autoadvance_timerSeconds() {
        try {
            return Integer.parseInt(prefs.getString("slide_autoadvance_timerSeconds", "10"));
        } catch (NumberFormatException e) {
            return 10;      // the setting was left blank
        }
    }
}
