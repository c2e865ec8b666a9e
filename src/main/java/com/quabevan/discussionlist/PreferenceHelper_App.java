/*
 * App-level preference helper that adds nothing to the list-based base helper.
 */
package com.quabevan.discussionlist;

import com.quabevan.codybones.CodyBonesPreferenceHelperL;

public class PreferenceHelper_App extends CodyBonesPreferenceHelperL {
}
