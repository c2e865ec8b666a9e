/*
 * Supplies the widget list's row views by reusing the base factory unchanged, giving it a new
 * EntryManager_App for data and WidgetProvider_App as the provider class.
 */
package com.quabevan.discussionlist;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quabevan.codybones.CodyBonesRemoteViewsFactory;
import com.quabevan.codybones.EntryManagerL;

//docs referenced:
//https://developer.android.com/reference/android/widget/RemoteViewsService.RemoteViewsFactory.html

public class RemoteViewsFactory_App extends CodyBonesRemoteViewsFactory {

    /**
     * Passes the context, launching intent and widget id straight to the base factory.
     */
    public RemoteViewsFactory_App(Context context, Intent intent, int widgetId) { super(context, intent, widgetId); }

    //----------------------------------------------------------
    @Override public EntryManagerL makeEntryManagerL() { return new EntryManager_App(); }
    @Override public Class get_WidgetProviderClass() { return WidgetProvider_App.class; }

    //----------------------------------------------------------
    @Override
    public RemoteViews getViewAt(int position) {
        // Delegates row building entirely to the base factory.
        return super.getViewAt(position);
    }

}
