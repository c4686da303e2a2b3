// Stand-in for the tracker SDK's CommonUtil (missing from the tree's partial copy): the device and
// app facts each event carries, read from the platform APIs; launch events have fixed ids.
package com.draberen.trackerlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class CommonUtil {
    public static String getChannel(Context context) {
        return context == null ? null : context.getPackageName();
    }

    public static String getDeviceId() {
        return null;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static String getSoftwareInfo() {
        return Build.DISPLAY;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getLaunchEventId(Context context) {
        return "launch";
    }

    public static String getLaunchEvent() {
        return null;
    }

    public static String getNewStartEventId(Context context) {
        return "new_user";
    }
}
