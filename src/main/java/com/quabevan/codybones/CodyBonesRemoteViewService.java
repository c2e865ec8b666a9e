package com.quabevan.codybones;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Gives each widget a factory for its rows.
 */
public abstract class CodyBonesRemoteViewService extends RemoteViewsService {
    public abstract CodyBonesRemoteViewsFactory makeNewFactoryInstance(Context context, Intent intent, int widget_id);

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        int widget_id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        return makeNewFactoryInstance(getApplicationContext(), intent, widget_id);
    }
}
