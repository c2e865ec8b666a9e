package com.quabevan.codybones;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

/**
 * The widget's rows: one per slide of the data file, in slideshow order, each with its text, a
 * footer that steps back and an open-app control.
 */
public abstract class CodyBonesRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    Context context;
    int appWidgetId;
    EntryManagerL emanager;
    EntryObjectListA rows = new EntryObjectListA();

    public CodyBonesRemoteViewsFactory(Context context_in, Intent intent, int appWidgetId_in) {
        context = context_in;
        appWidgetId = appWidgetId_in;
    }

    public abstract EntryManagerL makeEntryManagerL();
    public abstract Class get_WidgetProviderClass();

    @Override
    public void onCreate() {
        emanager = makeEntryManagerL();
        emanager.initAndLoad(getClass().getSimpleName(), context, CbUtils.calc_WidgetPrefFileName(appWidgetId), get_WidgetProviderClass());
        emanager.fillSlideShowList(rows);
    }

    // the app saved the data file: load it again
    @Override
    public void onDataSetChanged() {
        emanager.loadDataFromDefaultFile(false);
        emanager.fillSlideShowList(rows);
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rowView = new RemoteViews(context.getPackageName(), R.layout.widget_row);
        rowView.setTextViewText(R.id.textView_widgetText, rows.get(position).get_textstring());
        rowView.setTextViewText(R.id.textView_widgetFooter, String.format("%d of %d", position + 1, rows.size()));
        rowView.setOnClickFillInIntent(R.id.textView_widgetText, new Intent());
        rowView.setOnClickFillInIntent(R.id.textView_widgetFooter,
                new Intent().putExtra(context.getString(R.string.widgetExtraVarname_FooterClick), true));
        rowView.setOnClickFillInIntent(R.id.textView_widgetOpenApp,
                new Intent().putExtra(context.getString(R.string.widgetExtraVarname_FooterClickOpensApp), true));
        return rowView;
    }

    @Override public int getCount() { return rows.size(); }
    @Override public void onDestroy() {}
    @Override public RemoteViews getLoadingView() { return null; }
    @Override public int getViewTypeCount() { return 1; }
    @Override public long getItemId(int position) { return position; }
    @Override public boolean hasStableIds() { return false; }
}
