package com.quabevan.codybones;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The widget's configure activity. Its options go to the widget's own preferences file; leaving it
 * returns RESULT_OK with the widget id and updates that widget.
 */
public abstract class CodyBonesWidgetPreferenceActivityL extends PreferenceActivity {
    int appWidgetId;

    public abstract CodyBonesPreferenceHelper makePreferenceHelper();
    public abstract EntryManager makeEntryManager();
    public abstract Class get_WidgetClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        getPreferenceManager().setSharedPreferencesName(CbUtils.calc_WidgetPrefFileName(appWidgetId));
        addPreferencesFromResource(R.xml.widget_preferences);
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
    }

    @Override
    public void finish() {
        Intent updateIntent = new Intent(this, get_WidgetClass()).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        sendBroadcast(updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { appWidgetId }));
        super.finish();
    }
}
