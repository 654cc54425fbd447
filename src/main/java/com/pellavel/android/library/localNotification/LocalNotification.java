/*
 * Schedules the game's local notifications with AlarmManager. Each one is given as JSON such as
 * {"id":"daily","title":"…","content":"…","delay":3600}, delay in seconds; when it is due,
 * LocalNotificationReceiver shows it. The ids are recorded in SharedPreferences so that
 * cancelAllNotifications can cancel every one that is still scheduled.
 */
package com.pellavel.android.library.localNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotification {

    private static final String TAG = "LocalNotification";
    private static final String PREFS = "local_notifications";
    private static final String IDS = "ids";

    private final Context context;

    public LocalNotification(Context context) {
        // Only the application context is kept, so the object holds no Activity, and every
        // instance reaches the same alarms and preferences.
        this.context = context.getApplicationContext();
    }

    public void addNotification(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing id throws JSONException, so nothing is scheduled or recorded and the data
            // is only logged; a missing title or content becomes an empty string.
            String id = json.getString("id");
            Intent intent = new Intent(context, LocalNotificationReceiver.class);
            intent.putExtra(LocalNotificationReceiver.EXTRA_ID, id);
            intent.putExtra(LocalNotificationReceiver.EXTRA_TITLE, json.optString("title"));
            intent.putExtra(LocalNotificationReceiver.EXTRA_CONTENT, json.optString("content"));
            // A missing delay reads as 0, which makes the alarm due at once; delay 60 gives now
            // plus 60000 ms on the since-boot clock, which changes to the wall clock do not move.
            long due = SystemClock.elapsedRealtime() + json.optLong("delay") * 1000L;
            // The request code is the id's hash, so adding the same id again gives the same
            // PendingIntent: FLAG_UPDATE_CURRENT takes the new extras and set replaces the earlier
            // alarm.
            alarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, due, pendingIntent(id, intent));
            Set<String> ids = recordedIds();
            ids.add(id);
            saveIds(ids);
        } catch (JSONException e) {
            Log.e(TAG, "addNotification: " + data, e);
        }
    }

    public void cancelNotification(String id) {
        cancel(id);
        Set<String> ids = recordedIds();
        ids.remove(id);
        saveIds(ids);
    }

    public void cancelAllNotifications() {
        for (String id : recordedIds()) {
            cancel(id);
        }
        saveIds(new HashSet<String>());
    }

    private void cancel(String id) {
        // A bare intent still matches the scheduled one, because PendingIntent matching compares
        // the request code and the intent's component, not its extras.
        PendingIntent pending = pendingIntent(id, new Intent(context, LocalNotificationReceiver.class));
        alarmManager().cancel(pending);
        pending.cancel();
    }

    private PendingIntent pendingIntent(String id, Intent intent) {
        return PendingIntent.getBroadcast(context, id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private Set<String> recordedIds() {
        // The set that getStringSet returns must not be modified, so callers get a copy to change
        // and save; with nothing stored the copy is empty.
        return new HashSet<String>(prefs().getStringSet(IDS, new HashSet<String>()));
    }

    private void saveIds(Set<String> ids) {
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // next recordedIds call already sees the change.
        prefs().edit().putStringSet(IDS, ids).apply();
    }
}
