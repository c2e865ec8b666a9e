/*
 * Drives the home-screen widget. Each update puts a click template on the entry list, and taps on
 * the list come back to this provider as broadcasts. Those broadcasts step the list forward or
 * back, or fall through to the base handling when the footer should open the app, while a LAUNCH
 * broadcast opens the app directly. An EntryManager_App is built on the first update and kept in a
 * field for the life of this provider instance.
 */
package com.quabevan.discussionlist;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quabevan.codybones.CbUtils;
import com.quabevan.codybones.CodyBonesPreferenceHelper;
import com.quabevan.codybones.CodyBonesWidgetProvider;
import com.quabevan.codybones.EntryManager;

public class WidgetProvider_App extends CodyBonesWidgetProvider {
    
    public static final String DEF_WidgetProviderAction_AdvanceSlideClick = "com.quabevan.codybones.AdvanceSlideClick";
    public static final String DEF_WidgetProviderAction_OpenClick = "com.quabevan.codybones.OpenClick";
    public static final String DEF_WidgetProviderAction_FastUpdate = "com.quabevan.codybones.APPWIDGET_FASTUPDATE";

    @Override public Class get_WidgetClass_Configurator() { return WidgetPreferenceActivity_App.class; } 
    @Override public Class get_WidgetClass_RemoteViewService() { return RemoteViewsService_App.class; }
    @Override public Class get_MainAppClass() { return MainActivity_App.class; }    
    @Override public CodyBonesPreferenceHelper makePreferenceHelper() {return new PreferenceHelper_App();}
    @Override public EntryManager makeEntryManager() { return new EntryManager_App(); }

    //----------------------------------------------------------
    EntryManager_App emanager = null;

    //-----
    @Override
    public void setupWidgetViewOnUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews widgetView) {
        super.setupWidgetViewOnUpdate(context, appWidgetManager, appWidgetId, widgetView);

        // Builds the entry manager once, on the first update this provider instance handles; later
        // updates reuse it.
        makeEmanagerIfNull(appWidgetId, context);        

        setupWidgetViewOnUpdate_WireClicks(context, appWidgetManager, appWidgetId, widgetView);
        
        get_prefhelper().get_widget_option_slide_autoadvance();
        get_prefhelper().get_widget_option_slide_autoadvance_timerSeconds();
    }


    /**
     * Order matters: the per-widget preference file name and the provider class are set before
     * preferences are cached, and postInit and the data load follow. The widget id counts only on
     * the first call; a later call with another id reuses the manager already built.
     */
    void makeEmanagerIfNull(int appWidgetId, Context context) {
        if (emanager == null) {

            emanager = (EntryManager_App) makeEntryManager();
            // init takes the data file name from the string resources.
            emanager.init(null, "WidgetProvider_App", null, null, context, context.getResources().getString(R.string.program_datafilename), false);
            emanager.set_prefFileName(CbUtils.calc_WidgetPrefFileName(appWidgetId));
            emanager.set_WidgetProviderClass(get_WidgetClass());

            emanager.simpleWidgetSetupLoadData();
            
            //by order precedence taking effect so now:
            emanager.cachePreferences();

            
            emanager.postInit();
            emanager.loadDataFromDefaultFile(false);
            emanager.ulogDebug("ATTN:DEBUG in makeEmanagerIfNull made it.");
        }
    }    
    
    
    
    //------------------------------------------------------------
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionstr = intent.getAction();

        // Only the LAUNCH action is handled here; every other action goes to the base receiver.
        if (actionstr.equals("com.quabevan.codybones.LAUNCH")) {
            handleLaunchApp(context, intent);
        } else {
            super.onReceive(context, intent);
        }
    }
    
    //------------------
    @Override
    public void setupWidgetViewOnUpdate_WireListViewClick(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews widgetView) {
        // The click template targets this provider itself, so taps on list items return through
        // onReceive as broadcasts.
        Intent clickIntent = new Intent(context, get_WidgetClass());

        clickIntent.setAction("com.quabevan.codybones.listclick");

        //set base uniqueness and our uniquing end
        putExtraWidgetIdAndUniqueifyIntent(clickIntent, appWidgetId);

        // The request code is always 0, so PendingIntents for different widgets can differ only
        // through the intent itself. FLAG_UPDATE_CURRENT refreshes the extras of a matching
        // intent, and FLAG_MUTABLE lets each row's fill-in intent add its own extras.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // The template goes on whatever list view id the helper returns for this context.
        widgetView.setPendingIntentTemplate(CbUtils.getWidgetListViewResourceIdIfAppropriate(context), clickPendingIntent);
    }        

    
    //------------------
    @Override
    public void dealwithListClickAction(Context context, Intent intent) {
        //if it's footer click, go to previous view item, if it's footer-opens-app click, defer to base behavior, otherwise advance
        boolean fIsFooterClick = intent.getBooleanExtra(context.getString(R.string.widgetExtraVarname_FooterClick),false);
        boolean fIsFooterClickOpensApp = intent.getBooleanExtra(context.getString(R.string.widgetExtraVarname_FooterClickOpensApp),false);

        // The footer flag is checked first, so if both flags are set the footer step-back wins
        // over opening the app.
        if (fIsFooterClick) {
            doAdvanceSlide(context, intent, false);
        } else if (fIsFooterClickOpensApp) {
            super.dealwithListClickAction(context, intent);
        } else {  //doing main click and ONLY main click here
            // A click with neither flag is a tap on a list row and moves forward one entry.
            doAdvanceSlide(context, intent, true);
        }
    }    

    public void doAdvanceSlide(Context context, Intent intent, boolean fAdvanceNext) {
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // A click intent without a widget id does nothing, as there is no widget to update.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return;


        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // A blank RemoteViews on the same layout carries only this one showNext or showPrevious
        // action.
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), get_widgetLayoutId());

        if (fAdvanceNext) {
            widgetView.showNext(R.id.widgetEntryListView);
        } else { widgetView.showPrevious(R.id.widgetEntryListView); }


        // A partial update keeps the list adapter and click template set in onUpdate.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, widgetView);
    }

    //------------------
    @Override
    public void customizeWidgetLayout(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews widgetView) {
    }    

    //------------------
    public void setupWidgetViewOnUpdate_WireClicks(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews widgetView) {
    }

    //------------------------------------------------------------


}
