/*
 * Static helpers for a push client: they build a device identifier, schedule and cancel one
 * wake-up broadcast alarm, hold a short partial wake lock, check connectivity, store settings, and
 * read a system-wide push status. getPushUid joins the IMEI from getDeviceIMEI, completed to 15
 * digits with a check digit, to a 16-character Android ID from getAndroidID. startAlarm and
 * cancelAlarm share the static alarm and pending-intent fields, so each new alarm replaces the
 * previous one. acquireWakeLock creates the shared wake lock lazily and releaseWakeLock frees it.
 * Every preference helper reads or writes the same private preferences file.
 */
package com.draberen.common.push.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final int ANDROID_ID_STANDARD_LEN = 16;

    public static final boolean DEBUG = false;

    private static final String TAG = "SmartisanPushServiceUtils";

    private static final String CONFIG_PUSH_FILE = "push_config";

    /**
     * Caches the IMEI after the first lookup, so the telephony service is queried at most once
     * while the value is non-null.
     */
    private static String sIMEI;

    /**
     * Set together with mPendingIntent by startAlarm and cleared together by cancelAlarm; a
     * non-null pair means one alarm is tracked.
     */
    private static AlarmManager mAlarm = null;

    private static PendingIntent mPendingIntent = null;

    private static PowerManager.WakeLock mWakeLock = null;

    /**
     * Lock guarding lazy creation of mWakeLock inside acquireWakeLock.
     */
    private static Object wakeLockObject = new Object();

    public static String getDeviceIMEI(Context context) {
        if (sIMEI == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            sIMEI = telephonyManager.getDeviceId();
        }
        // A 14-digit IMEI is completed with its check digit and stored back in the cache, so later
        // calls see 15 digits and skip this step.
        if (sIMEI != null) {
            if (sIMEI.length() == 14) {
                sIMEI = appendSumToIMEI14(sIMEI);
            }
        }
        return sIMEI;
    }

    /**
     * Computes the Luhn check digit: odd positions (0-based) are doubled and their digits summed.
     * Example "49015420323751": doubled positions give 9+2+8+0+4+5+2=30, the others give 22, the
     * total is 52, and the check digit is 10-2=8, giving "490154203237518".
     */
    public static String appendSumToIMEI14(String imei14) {
        char[] imeiCharArray = imei14.toCharArray();
        int sum = 0;
        try {
            for (int i = 0; i < imeiCharArray.length; i++) {

                int doubleDigitValue;
                int doubleValue;
                if (i % 2 != 0) {
                    doubleDigitValue = Integer.valueOf(String
                            .valueOf(imeiCharArray[i]));
                    doubleValue = doubleDigitValue * 2;
                    if (doubleValue >= 10) {// 两位数
                        // 十位数
                        int hightDigit = doubleValue / 10;
                        // 个位数
                        int lowDigit = doubleValue % 10;
                        sum += hightDigit + lowDigit;
                    } else {
                        sum += doubleValue;
                    }
                } else {
                    sum += Integer.valueOf(String.valueOf(imeiCharArray[i]))
                            .intValue();
                }
            }
        } catch (Exception e) {
            log(TAG, "parser error " + e.getMessage());
        }

        int remainder = sum % 10;
        int checkDigit;
        // A remainder of 0 yields check digit 0 rather than 10, keeping the result to a single
        // digit.
        if (0 == remainder) {
            checkDigit = remainder;
        } else {
            checkDigit = 10 - remainder;
        }
        StringBuilder sb = new StringBuilder(imei14);
        sb.append(checkDigit);
        return sb.toString();
    }

    public static String getAndroidID(Context context) {

        String androidID = android.provider.Settings.System.getString(context
                .getContentResolver(), "smartisan_android_id");

        // A value in the custom system setting takes precedence; the secure ANDROID_ID is used
        // only when that setting is null or empty.
        if (TextUtils.isEmpty(androidID)) {
            androidID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        if (androidID != null) {
            // Normalises to exactly 16 characters: "1a2b" is padded to "1a2b000000000000" and a
            // longer value keeps its first 16 characters. A null ID is returned as null.
            if (androidID.length() < ANDROID_ID_STANDARD_LEN) {

                int padding = ANDROID_ID_STANDARD_LEN - androidID.length();
                for (int i = 0; i < padding; i++) {
                    // android_id 补 0
                    androidID = androidID + "0";
                }
            } else if (androidID.length() > ANDROID_ID_STANDARD_LEN) {
                androidID = androidID.substring(0, ANDROID_ID_STANDARD_LEN);
            }
        }

        return androidID;
    }

    public static String getPushUid(Context context) {
        log(TAG, "imei : " + getDeviceIMEI(context) + " android_id : "
                + getAndroidID(context));

        // String concatenation writes a null part as the text "null" instead of throwing.
        return getDeviceIMEI(context) + getAndroidID(context);
    }

    public static void startAlarm(Context context, long delay, int type) {
        // Cancelling first keeps only one alarm tracked in the static fields.
        cancelAlarm();

        Intent intent = new Intent("com.draberen.common.push.PENDING_INTENT");
        intent.putExtra("type", type);
        intent.setPackage(context.getPackageName());

        // Request code 0 and a fixed action mean each call builds a PendingIntent that matches the
        // previous one; the "type" extra tells the receiver why it fired.
        mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        mAlarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Delay is in milliseconds from elapsed time since boot, so wall-clock changes do not
        // shift the alarm, and the WAKEUP type fires even when the device sleeps.
        mAlarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock
                .elapsedRealtime()
                + delay, mPendingIntent);

        log(TAG, "The push pendding intent will be send after " + delay
                / 1000 + " seconds... type is " + type);

    }

    public static void cancelAlarm() {
        // Nothing happens unless an alarm was set since the last cancel; clearing both fields
        // makes repeated calls no-ops.
        if (mAlarm != null && mPendingIntent != null) {
            mAlarm.cancel(mPendingIntent);
            mPendingIntent = null;
            mAlarm = null;
        }
    }

    // Logging output is disabled; only the message is evaluated.
    public static void log(String TAG, Object log) {
        String result = log.toString();
        if (TextUtils.isEmpty(result)) {
            return;
        }
    }

    public static void logDivider() {
        log(TAG, "=======================");
    }

    public static void logMessage(String packageName) {
        log(TAG, "push switch changed by " + packageName);
    }

    /**
     * The wake lock is not reference-counted, so one release frees it however many times it was
     * acquired. Each acquire carries a 10-second timeout, after which the system releases it.
     */
    public static void acquireWakeLock(Context context) {
        if (mWakeLock == null) {
            synchronized (wakeLockObject) {
                if (mWakeLock == null) {
                    PowerManager pm = (PowerManager) context
                            .getSystemService(Context.POWER_SERVICE);
                    mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                            TAG);
                    mWakeLock.setReferenceCounted(false);
                }
            }
        }

        // 如果已经被持有，先 release 再重新 acquire()
        if (mWakeLock.isHeld()) {
            // Releasing and then acquiring again restarts the 10-second timeout from now, rather
            // than keeping the earlier expiry.
            mWakeLock.release();
            mWakeLock.acquire(10000);
        } else {
            mWakeLock.acquire(10000);
        }
        log(TAG, "acquireWakeLock");
    }

    public static void releaseWakeLock() {
        log(TAG, "releaseWakeLock");

        // Guards against calling release before any acquire or after the timeout has already freed
        // the lock.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Returns true only when Wi-Fi is connected if filterWIFI is set; otherwise Wi-Fi or mobile
     * data counts. A null context or any lookup failure gives false.
     */
    public static boolean isConnected(Context context, boolean filterWIFI) {
        boolean isConnected = false;
        if (context != null) {
            // 0: none, 1: mobile, 2: wifi
            int networkType = 0;
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State mobileState = null;
            NetworkInfo.State wifiState = null;
            try {
                NetworkInfo mobileNetworkInfo = connManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                mobileState = mobileNetworkInfo != null ? mobileNetworkInfo.getState() : null;
                NetworkInfo wifiNetworkInfo = connManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifiState = wifiNetworkInfo.getState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wi-Fi is checked first, so with both connected the type is 2 and the Wi-Fi filter
            // passes.
            if (wifiState == NetworkInfo.State.CONNECTED) {
                networkType = 2;
            } else if (mobileState == NetworkInfo.State.CONNECTED) {
                networkType = 1;
            } else {
                networkType = 0;
            }
            if (filterWIFI) {
                if (networkType == 2) {
                    isConnected = true;
                }
            } else {
                if (networkType != 0) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    public static void setSharedPrefence(Context context, String key,
            String value) {
        // All setters and getters share one private file; commit writes synchronously and its
        // success result is ignored.
        SharedPreferences settings = context.getSharedPreferences(
                CONFIG_PUSH_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setSharedPrefence(Context context, String key,
            Long value) {
        SharedPreferences settings = context.getSharedPreferences(
                CONFIG_PUSH_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setSharedPrefence(Context context, String key,
            Integer value) {
        SharedPreferences settings = context.getSharedPreferences(
                CONFIG_PUSH_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Each getter returns the given default when the key is absent.
     */
    public static String getSharedPrefence(Context context, String key,
            String value) {
        SharedPreferences settings = context.getSharedPreferences(
                CONFIG_PUSH_FILE, Context.MODE_PRIVATE);
        return settings.getString(key, value);
    }

    public static long getSharedPrefence(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(
                CONFIG_PUSH_FILE, Context.MODE_PRIVATE);
        return settings.getLong(key, value);
    }

    public static int getSharedPrefence(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(
                CONFIG_PUSH_FILE, Context.MODE_PRIVATE);

        return settings.getInt(key, value);
    }

    /**
     * Produces e.g. "Mover/0.2.2 (Android; <model>; <release>)" from the build's model and OS
     * release strings.
     */
    public static String getUserAgent() {
        StringBuffer sb = new StringBuffer();
        sb.append("Mover/0.2.2 (Android; ");
        sb.append(android.os.Build.MODEL);
        sb.append("; ");
        sb.append(android.os.Build.VERSION.RELEASE);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Returns 0 when the setting is missing, unparsable, or older than three hours; 2 when the
     * status is 1, recent, and set by this app's own package; otherwise it returns the stored
     * status.
     */
    public static int getPushStatus(Context context) {
        String settingsValue = Settings.System.getString(context
                .getContentResolver(), "smartisan_rls_cloud_push_status");
        if (settingsValue == null) {
            return 0;
        }
        int status = 0;
        try {
            JSONObject jObject = new JSONObject(settingsValue);
            // Status is assigned before the other keys are read, so if "timestamp" or
            // "packagename" is missing the exception leaves the raw stored status as the result.
            status = jObject.getInt("status");
            long timestamp = jObject.getLong("timestamp");
            String packagename = jObject.getString("packagename");
            if (status == 1) {
                long currentTime = System.currentTimeMillis();
                // 3*60*60*1000 = 10,800,000 ms, i.e. three hours since the setting was written.
                if (currentTime - timestamp > 3 * 60 * 60 * 1000) {
                    status = 0;
                    log(TAG, " push expired " + jObject);

                } else {
                    if (TextUtils.equals(packagename, context
                            .getApplicationContext().getPackageName())) {
                        status = 2;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }
}
