/*
 * Hands the widget framework this app's list factory: each factory request builds a new
 * RemoteViewsFactory_App for the given context, intent and widget id.
 */
package com.quabevan.discussionlist;

import android.content.Context;
import android.content.Intent;

import com.quabevan.codybones.CodyBonesRemoteViewService;
import com.quabevan.codybones.CodyBonesRemoteViewsFactory;

public class RemoteViewsService_App extends CodyBonesRemoteViewService {
    @Override
    public CodyBonesRemoteViewsFactory makeNewFactoryInstance(Context context, Intent intent, int widget_id) {
        return new RemoteViewsFactory_App(context, intent, widget_id);
    }
}
