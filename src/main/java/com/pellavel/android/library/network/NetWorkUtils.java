/*
 * Network details that the bridge reports to script.
 */
package com.pellavel.android.library.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkUtils {

    /**
     * The MAC address of the Wi-Fi connection, or an empty string when there is no connection
     * info.
     */
    public static String getMacID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo == null ? "" : wifiInfo.getMacAddress();
    }
}
