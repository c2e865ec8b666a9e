package com.quabevan.codybones;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * The home-screen widget: the entries as slides of the remote view service, and an open-app
 * control. Row clicks come back as "com.quabevan.codybones.listclick".
 */
public abstract class CodyBonesWidgetProvider extends AppWidgetProvider {
    CodyBonesPreferenceHelper prefhelper = null;

    public abstract Class get_WidgetClass_Configurator();
    public abstract Class get_WidgetClass_RemoteViewService();
    public abstract Class get_MainAppClass();
    public abstract CodyBonesPreferenceHelper makePreferenceHelper();
    public abstract EntryManager makeEntryManager();
    public abstract void customizeWidgetLayout(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews widgetView);
    public abstract void setupWidgetViewOnUpdate_WireListViewClick(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews widgetView);

    public Class get_WidgetClass() { return getClass(); }
    public CodyBonesPreferenceHelper get_prefhelper() { return prefhelper; }
    public int get_widgetLayoutId() { return R.layout.widget_layout; }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), get_widgetLayoutId());
            setupWidgetViewOnUpdate(context, appWidgetManager, appWidgetId, widgetView);
            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }
    }

    public void setupWidgetViewOnUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews widgetView) {
        prefhelper = makePreferenceHelper();
        prefhelper.set_prefs(context.getSharedPreferences(CbUtils.calc_WidgetPrefFileName(appWidgetId), Context.MODE_PRIVATE));

        Intent serviceIntent = new Intent(context, get_WidgetClass_RemoteViewService());
        putExtraWidgetIdAndUniqueifyIntent(serviceIntent, appWidgetId);
        widgetView.setRemoteAdapter(CbUtils.getWidgetListViewResourceIdIfAppropriate(context), serviceIntent);

        customizeWidgetLayout(context, appWidgetManager, appWidgetId, widgetView);
        setupWidgetViewOnUpdate_WireListViewClick(context, appWidgetManager, appWidgetId, widgetView);

        Intent launchIntent = new Intent(context, get_WidgetClass()).setAction("com.quabevan.codybones.LAUNCH");
        widgetView.setOnClickPendingIntent(R.id.widgetOpenApp,
                PendingIntent.getBroadcast(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    // the data uri keeps intents of different widgets apart
    public void putExtraWidgetIdAndUniqueifyIntent(Intent intent, int appWidgetId) {
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.quabevan.codybones.listclick".equals(intent.getAction())) {
            dealwithListClickAction(context, intent);
        } else {
            super.onReceive(context, intent);
        }
    }

    public void dealwithListClickAction(Context context, Intent intent) {
        handleLaunchApp(context, intent);
    }

    public void handleLaunchApp(Context context, Intent intent) {
        context.startActivity(new Intent(context, get_MainAppClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
