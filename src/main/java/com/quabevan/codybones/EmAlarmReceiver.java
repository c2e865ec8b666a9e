package com.quabevan.codybones;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Random;

/**
 * The daily alarm: a notification with the text of one entry, which opens the main activity.
 * Nothing is posted when there are no entries.
 */
public abstract class EmAlarmReceiver extends BroadcastReceiver {
    public abstract Class get_MainActivityClass();
    public abstract EntryManager makeEntryManager();

    @Override
    public void onReceive(Context context, Intent intent) {
        EntryManager emanager = makeEntryManager();
        emanager.initAndLoad(getClass().getSimpleName(), context, null, null);
        EntryObjectListA entrylist = emanager.rootSection.entrylist;
        if (entrylist.size() == 0) return;
        String text = entrylist.get(new Random().nextInt(entrylist.size())).get_textstring();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("codybones", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("codybones");
        }
        PendingIntent openIntent = PendingIntent.getActivity(context, 0, new Intent(context, get_MainActivityClass()), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.appicon).setContentTitle(context.getString(R.string.app_name))
                .setContentText(text).setContentIntent(openIntent).setAutoCancel(true);
        notificationManager.notify(1, builder.build());
    }
}
