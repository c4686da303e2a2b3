/*
 * Reports which kind of network the device is connected to, checking Wi-Fi before mobile, and
 * derives a Wi-Fi test from that result.
 */
package com.draberen.moreapps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SmartisanAppUtils {

    /**
     * Returns 1 for connected Wi-Fi, else 2 for connected mobile, else 0, including when no
     * connectivity service exists.
     */
    public static int getNetworkType(Context inContext) {
        ConnectivityManager connectivity = (ConnectivityManager) inContext
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return 1;
            }
            info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.isConnected()) {
                return 2;
            }
        }
        return 0;
    }

    public static boolean isWifiNetwork(Context context) {
        return 1 == getNetworkType(context);
    }
}
