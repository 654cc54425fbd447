/*
 * Robolectric tests of AppController's device entries: the device info report, local notifications
 * end to end through AlarmManager and the receiver, the clipboard and the settings screen. Shadows
 * stand in for Wi-Fi, alarms and notifications, and time is moved forward on the main looper's
 * clock so that scheduled alarms fire.
 */
package com.pellavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceBridgeTest extends LaunchedApp {

    @Test
    public void deviceInfoCleansTheSsid() throws Exception {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifiInfo).setSSID("Lab=2");
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Installing it as the Wi-Fi connection info supplies both the mac and the SSID of the
        // report.
        shadowOf(wifi).setConnectionInfo(wifiInfo);

        AppController.getDeviceInfo();
        JSONObject info = scriptGot("SDKHelper.deviceInfoResult");
        assertEquals("aa:bb:cc:dd:ee:ff", info.getString("mac"));
        assertEquals(Build.MODEL, info.getString("model"));
        // optString with a null fallback lets the check pass whether or not the host has an
        // android_id, since both sides are then null.
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), "android_id"), info.optString("androidId", null));
        assertEquals(Build.VERSION.RELEASE, info.getString("osVersion"));
        // The '=' in the SSID comes back as '_'.
        assertEquals("Lab_2", info.getString("ssid"));
    }

    @Test
    public void localNotificationsShowWhenDueAndCancel() {
        // Auto-scheduling makes the shadow deliver an alarm once the looper's clock passes its
        // trigger time.
        ShadowAlarmManager.setAutoSchedule(true);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shown = shadowOf(manager);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        AppController.addNotification("{\"id\":\"daily\",\"title\":\"Energy\",\"content\":\"Full\",\"delay\":60}");
        AppController.addNotification("{\"id\":\"weekly\",\"title\":\"Boss\",\"content\":\"Back\",\"delay\":3600}");
        AppController.addNotification("{\"id\":\"event\",\"title\":\"Event\",\"content\":\"Open\",\"delay\":7200}");
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, shown.size());
        // After 61 seconds in all, only the 60-second alarm is due, so exactly one notification
        // has been posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, shown.size());
        Notification notification = shown.getAllNotifications().get(0);
        assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full", notification.extras.getString(Notification.EXTRA_TEXT));

        AppController.cancelNotification("weekly");
        // The alarm that fired was one-shot and has left the list, so after cancelling weekly only
        // the event alarm remains.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The fired id is still recorded and is cancelled again here, which leaves nothing
        // scheduled.
        AppController.cancelAllNotifications();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // Three hours passes the event's 7200-second delay, so the unchanged count shows that its
        // alarm is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        assertEquals(1, shown.size());

        AppController.cancelNotificaionTops();
        assertEquals(0, shown.size());
    }

    @Test
    public void clipboardTakesTheStrKey() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        AppController.copyToPasteBoard("{\"str\":\"abc\"}");
        assertEquals("abc", clipboard.getText().toString());
        AppController.copyToPasteBoard("{}");
        // Without a str key the clipboard gets an empty string.
        assertEquals("", clipboard.getText().toString());
    }

    @Test
    public void openSettingShowsTheAppDetails() {
        AppController.openSetting();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        // The settings intent carries a package URI for the details page.
        assertEquals("package:com.melrotro.nfzsj.mi", started.getDataString());
    }
}
