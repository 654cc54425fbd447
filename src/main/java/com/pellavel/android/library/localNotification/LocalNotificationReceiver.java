/*
 * Shows a local notification that LocalNotification scheduled, when its alarm is due.
 */
package com.pellavel.android.library.localNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationReceiver extends BroadcastReceiver {

    static final String EXTRA_ID = "id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    private static final String CHANNEL = "local_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Newer Android needs the channel to exist before a notification is posted; recreating a
        // channel that already exists does not reset it, so doing this on every alarm is harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Game", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                .setAutoCancel(true)
                .build();
        // The notification id is the hash of the alarm's id, the same key LocalNotification uses
        // as the request code, so a later alarm with that id replaces the shown notification
        // instead of adding one.
        manager.notify(intent.getStringExtra(EXTRA_ID).hashCode(), notification);
    }
}
