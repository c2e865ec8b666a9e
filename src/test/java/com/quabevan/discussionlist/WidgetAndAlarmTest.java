/*
 * Tests the home-screen widget, its configuration activity and the daily alarm against Robolectric
 * shadows, and reuses the card-writing, start and idle helpers from MainActivityTest. The widget
 * test installs a shadow that reapplies partial updates to the hosted view, so one flipper
 * reference sees the effect of every click broadcast. Small helpers build click intents and read
 * started activities. The alarm helper starts the app twice, fires the single scheduled alarm and
 * returns the notifications that result.
 */
package com.quabevan.discussionlist;

import static com.quabevan.discussionlist.MainActivityTest.context;
import static com.quabevan.discussionlist.MainActivityTest.idle;
import static com.quabevan.discussionlist.MainActivityTest.start;
import static com.quabevan.discussionlist.MainActivityTest.writeCards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.AdapterViewFlipper;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetAndAlarmTest {

    /**
     * A flagId of 0 sends a plain click. Otherwise the string behind that resource id becomes a
     * boolean extra set to true; for example, listclick(id,
     * R.string.widgetExtraVarname_FooterClick) marks a footer click.
     */
    static Intent listclick(int id, int flagId) {
        Intent intent = new Intent("com.quabevan.codybones.listclick").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return flagId == 0 ? intent : intent.putExtra(context().getString(flagId), true);
    }

    /**
     * Each call removes one queued start, so two calls in a row check two separate launches.
     */
    static String startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    // A home screen applies a partial update to the widget view that it shows.
    @Implements(AppWidgetManager.class)
    public static class ShadowPartialUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // reapply runs the update's actions on the view the host already holds instead of
            // swapping it out, which is why the flipper fetched once below sees later steps.
            views.reapply(context(), getViewFor(appWidgetId));
        }
    }

    @Test
    @Config(shadows = ShadowPartialUpdates.class)
    public void widgetShowsOneRowPerEntryAndClicksStepOrOpenTheApp() throws Exception {
        writeCards("One", "Two", "Three");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));
        int id = widgets.createWidget(WidgetProvider_App.class, R.layout.widget_layout);
        new AppWidgetHostView(context()).addView(widgets.getViewFor(id));     // a home screen holds it
        // The full update is run by hand so the flipper has its adapter before any click: three
        // cards give three rows, and the first row shows One.
        new WidgetProvider_App().onUpdate(context(), AppWidgetManager.getInstance(context()), new int[] { id });
        AdapterViewFlipper flipper = widgets.getViewFor(id).findViewById(R.id.widgetEntryListView);
        assertEquals(3, flipper.getAdapter().getCount());
        assertEquals("One", ((TextView) flipper.getCurrentView().findViewById(R.id.textView_widgetText)).getText().toString());

        // The flipper starts at child 0. A plain click on this widget moves it to 1, a click with
        // the invalid id leaves it at 1, and a footer click brings it back to 0.
        new WidgetProvider_App().onReceive(context(), listclick(id, 0));
        assertEquals(1, flipper.getDisplayedChild());
        new WidgetProvider_App().onReceive(context(), listclick(AppWidgetManager.INVALID_APPWIDGET_ID, 0));
        assertEquals(1, flipper.getDisplayedChild());
        new WidgetProvider_App().onReceive(context(), listclick(id, R.string.widgetExtraVarname_FooterClick));
        assertEquals(0, flipper.getDisplayedChild());
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);       // rebuilt from the stored views
        // The rebuilt flipper must still carry its item click listener.
        assertNotNull(((AdapterViewFlipper) widgets.getViewFor(id).findViewById(R.id.widgetEntryListView)).getOnItemClickListener());

        // Both the footer flag that opens the app and the bare LAUNCH action must start
        // MainActivity_App, and each is checked against its own queued start.
        new WidgetProvider_App().onReceive(context(), listclick(id, R.string.widgetExtraVarname_FooterClickOpensApp));
        assertEquals(MainActivity_App.class.getName(), startedActivity());
        new WidgetProvider_App().onReceive(context(), new Intent("com.quabevan.codybones.LAUNCH"));
        assertEquals(MainActivity_App.class.getName(), startedActivity());
    }

    @Test
    public void configureActivityStoresOptionInWidgetFileAndReturnsId() {
        // Widget id 7 selects the preference file widgetprefs_7 that is checked below.
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        WidgetPreferenceActivity_App activity = Robolectric.buildActivity(WidgetPreferenceActivity_App.class, intent).setup().get();
        ((CheckBoxPreference) activity.findPreference("slide_autoadvance")).setChecked(true);
        // After finish the activity must return RESULT_OK with the same id, keep the checkbox
        // value in that file, and have sent APPWIDGET_UPDATE as its latest broadcast.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(context().getSharedPreferences("widgetprefs_7", Context.MODE_PRIVATE).getBoolean("slide_autoadvance", false));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    static List<Notification> alarmNotifications() {
        // Two starts must still leave exactly one scheduled alarm, and it must repeat daily.
        start();
        start();
        ShadowAlarmManager alarms = shadowOf(context().getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // idle runs the work queued by the fired alarm, so the notification exists before it is
        // read.
        alarms.fireAlarm(alarm);
        idle();
        return shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void dailyAlarmPostsOneCardThatOpensTheApp() throws Exception {
        // A single card makes the expected notification text certain.
        writeCards("Only card");
        Notification notification = alarmNotifications().get(0);
        assertEquals("Only card", shadowOf(notification).getContentText());
        assertEquals(MainActivity_App.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmWithNoEntriesPostsNothing() {
        // With no cards written the alarm still fires, but it must post nothing.
        assertEquals(0, alarmNotifications().size());
    }
}
