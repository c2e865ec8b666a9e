/*
 * Binds the alarm receiver base to this app's activity class and to a new EntryManager_App on each
 * request.
 */
package com.quabevan.discussionlist;

import com.quabevan.codybones.EmAlarmReceiver;
import com.quabevan.codybones.EntryManager;

public class EmAlarmReceiver_App extends EmAlarmReceiver {
    
    @Override
    public Class get_MainActivityClass(){return MainActivity_App.class;}
    
    @Override
    public EntryManager makeEntryManager() {return new EntryManager_App();}

}
