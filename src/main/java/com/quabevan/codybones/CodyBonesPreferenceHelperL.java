package com.quabevan.codybones;

/**
 * Adds the slide order options.
 */
public class CodyBonesPreferenceHelperL extends CodyBonesPreferenceHelper {
    public boolean get_option_slide_randomize() { return prefs.getBoolean("slide_randomize", false); }
    public String get_option_sortmode() { return prefs.getString("sortmode", "stored"); }
}
