// Stand-in for the push SDK's utility class (com.ss.android.message.util.ToolUtils): process names, the
// notification switch, URL parameters and time, from the platform APIs.
package com.ss.android.message.util;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolUtils {
    public static final String VIVO = "vivo";

    public static String getCurProcessName(Context context) {
        String name = Application.getProcessName();
        if (!TextUtils.isEmpty(name) || context == null) return name;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        return context.getPackageName();
    }

    /** The part after ':' of the process name ("main" for the main process). */
    public static String getCurProcessNameSuffix(Context context) {
        String name = getCurProcessName(context);
        if (name == null || !name.contains(":")) return "main";
        return name.substring(name.indexOf(':') + 1);
    }

    public static boolean isMainProcess(Context context) {
        String name = getCurProcessName(context);
        return context != null && (name == null || name.equals(context.getPackageName()));
    }

    /** The push SDK's own process, suffix ":push". */
    public static boolean isSmpProcess(Context context) {
        String name = getCurProcessName(context);
        return name != null && name.endsWith(":push");
    }

    /** 1 when notifications are on, 0 when off, -1 when unknown. */
    public static int areNotificationsEnabled(Context context) {
        if (context == null) return -1;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return -1;
        return nm.areNotificationsEnabled() ? 1 : 0;
    }

    public static boolean hasCreatedNotificationChannel(Context context) {
        NotificationManager nm = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && !nm.getNotificationChannels().isEmpty();
    }

    public static boolean isTargetBrandDevice(String brand) {
        return brand != null && (brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** No device registration in this build, so no device id. */
    public static String getDeviceId(Context context) {
        return null;
    }

    public static String addUrlParam(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public static Map<String, String> addNetworkTagToHeader(Map<String, String> headers) {
        return headers == null ? new HashMap<String, String>() : headers;
    }

    public static List<String> stringDividedByCommaToList(String value) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(value)) return list;
        for (String s : value.split(",")) {
            if (!TextUtils.isEmpty(s.trim())) list.add(s.trim());
        }
        return list;
    }
}
