/*
 * Reports, from the system's active network, whether the device is online and whether that network
 * is Wi-Fi.
 */
package com.tencent.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mtt.ContextHolder;

/**
 * The network the device is on.
 */
public class Apn {

    /**
     * Needs ContextHolder.initAppContext to have run, since getAppContext returns null before
     * that. getActiveNetworkInfo gives null when there is no active network, and both checks below
     * treat that as false.
     */
    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) ContextHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiMode() {
        NetworkInfo info = activeNetwork();
        // A connected mobile network gives false here, while isNetworkAvailable gives true for it.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
