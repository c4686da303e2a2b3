/*
 * Helpers for a push service: a shared partial wake lock with a ten-second timeout, a single
 * pending broadcast alarm, values stored in the push_config preferences, and a device id built
 * from a stored IMEI plus an Android id. Settings reads go through HeliosHookDispatcher. The
 * dispatcher is consulted before the real Settings call, may return its own value instead, and is
 * told afterwards whether the real call ran. Static fields hold the wake lock, the alarm manager
 * with its pending intent, and the IMEI. startAlarm and cancelAlarm set and clear the alarm pair
 * together, and acquireWakeLock creates the lock lazily under lock.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServiceUtils {
    /**
     * Set only by setImei; getImei and getDeviceId see null until then.
     */
    private static String imei;
    /**
     * Guards lazy creation of the wake lock in acquireWakeLock.
     */
    private static Object lock = new Object();
    /**
     * Set together with pendingIntent by startAlarm and cleared together by cancelAlarm.
     */
    private static AlarmManager alarmManager = null;
    private static PendingIntent pendingIntent = null;
    private static PowerManager.WakeLock wakeLock = null;

    public static long getPushLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences("push_config", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void acquireWakeLock(Context context) {
        // Checked again inside the lock so two threads racing here create only one wake lock.
        if (wakeLock == null) {
            synchronized (lock) {
                if (wakeLock == null) {
                    wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExamplePushServiceUtils");
                    // Not reference counted, so a single release frees it no matter how many
                    // acquires came before.
                    wakeLock.setReferenceCounted(false);
                }
            }
        }
        // Releasing and re-acquiring restarts the 10000 ms timeout, so each call keeps the device
        // awake for ten more seconds from now.
        if (wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock.acquire(10000);
        } else {
            wakeLock.acquire(10000);
        }
        log("ExamplePushServiceUtils", "acquireWakeLock");
    }

    private static void cancelAlarm() {
        // Does nothing unless both fields are set; clearing them afterwards makes a second call a
        // no-op.
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent = null;
            alarmManager = null;
        }
    }

    private static String getSecureSetting(ContentResolver contentResolver, String key) {
        // dispatchPreInvoke receives the call's id, owner, name, arguments and JVM signature so
        // the dispatcher can decide before the real read.
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Object[] args = {contentResolver, key};
        OptionItem signature = new OptionItem(false, "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
        FlaggedValue result = dispatcher.dispatchPreInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, args, "java.lang.String", signature);
        // A hook may supply the value instead of the real settings read
        if (result.isFlag()) {
            dispatcher.notifyPostInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, args, null, signature, false);
            return (String) result.getValue();
        }
        String value = Settings.Secure.getString(contentResolver, key);
        // The last argument tells the dispatcher whether the real read ran (true) or its own value
        // was used (false).
        dispatcher.notifyPostInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, args, value, signature, true);
        return value;
    }

    private static String getSystemSetting(ContentResolver cr, String key) {
        // Same dispatch pattern as getSecureSetting, for Settings.System with a different call id.
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Object[] args = {cr, key};
        OptionItem signature = new OptionItem(false, "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
        FlaggedValue result = dispatcher.dispatchPreInvoke(102003, "android/provider/Settings$System", "getString", Settings.System.class, args, "java.lang.String", signature);
        // A hook may supply the value instead of the real settings read
        if (result.isFlag()) {
            dispatcher.notifyPostInvoke(102003, "android/provider/Settings$System", "getString", Settings.System.class, args, null, signature, false);
            return (String) result.getValue();
        }
        String value = Settings.System.getString(cr, key);
        dispatcher.notifyPostInvoke(102003, "android/provider/Settings$System", "getString", Settings.System.class, args, value, signature, true);
        return value;
    }

    /**
     * Returns the value last passed to setImei, or null if none was.
     */
    public static String getImei(Context context) {
        return imei;
    }

    public static String getAndroidId(Context context) {
        String secureString;
        // On releases above P the fixed text androidqdid is returned as is, without the
        // 16-character padding below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            secureString = "androidqdid";
        } else {
            // Lookup order: the global setting, then the configuration preferences, then the
            // secure android_id read through the hook dispatcher; each later source is tried only
            // while the result is still empty.
            secureString = Settings.Global.getString(context.getContentResolver(), "smartisan_android_id");
            if (TextUtils.isEmpty(secureString)) {
                secureString = context.getSharedPreferences("configuration", Context.MODE_PRIVATE).getString("smartisan_android_id", "");
            }
            if (TextUtils.isEmpty(secureString)) {
                secureString = getSecureSetting(context.getContentResolver(), "android_id");
            }
            // Only the secure-setting read can leave null here, since the preference fallback
            // defaults to an empty string; null is returned without padding.
            if (secureString == null) {
                return secureString;
            }
            // Normalizes to exactly 16 characters: shorter ids are right-padded with 0 and longer
            // ones cut, so abc123 gains ten zeros and an empty id becomes sixteen zeros.
            if (secureString.length() < 16) {
                while (secureString.length() < 16) {
                    secureString = secureString + "0";
                }
            } else if (secureString.length() > 16) {
                secureString = secureString.substring(0, 16);
            }
        }
        return secureString;
    }

    public static int getPushStatus(Context context) {
        String systemSetting = getSystemSetting(context.getContentResolver(), "smartisan_rls_cloud_push_status");
        // Returns 0 when the setting is missing, is not JSON or has no integer status.
        int result = 0;
        if (systemSetting == null) {
            return 0;
        }
        try {
            JSONObject jSONObject = new JSONObject(systemSetting);
            int status = jSONObject.getInt("status");
            // Status is already known here, so a missing timestamp or packagename still returns
            // the raw status rather than 0.
            try {
                long timestamp = jSONObject.getLong("timestamp");
                String packageName = jSONObject.getString("packagename");
                if (status == 1) {
                    // 10800000 ms is three hours: a status of 1 with a timestamp four hours old
                    // gives 0, while a fresh one naming this app's package gives 2.
                    if (System.currentTimeMillis() - timestamp > 10800000) {
                        log("ExamplePushServiceUtils", " push expired " + jSONObject);
                        return 0;
                    } else if (TextUtils.equals(packageName, context.getApplicationContext().getPackageName())) {
                        return 2;
                    }
                }
                // Any status other than 1, or a fresh 1 from another package, is passed through
                // unchanged.
                return status;
            } catch (JSONException e) {
                result = status;
                e.printStackTrace();
                return result;
            } catch (Exception e) {
                result = status;
                e.printStackTrace();
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String getDeviceId(Context context) {
        String deviceImei = getImei(context);
        String androidId = getAndroidId(context);
        log("ExamplePushServiceUtils", "imei : " + deviceImei + " android_id : " + androidId);
        // Plain concatenation: a null IMEI contributes the text null, and the Android id part is
        // 16 characters or androidqdid depending on the release.
        return deviceImei + androidId;
    }

    public static String getUserAgent() {
        return "Mover/0.2.2 (Android; " + Build.MODEL + "; " + Build.VERSION.RELEASE + ")";
    }

    public static boolean isNetworkAvailable(Context context, boolean isWifiOnly) {
        if (context == null) {
            return false;
        }
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = null;
        NetworkInfo.State mobileState = null;
        try {
            NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            }
            NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                wifiState = wifiInfo.getState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wi-Fi wins when both are connected: 2 is Wi-Fi, 1 mobile, 0 neither; if the lookups
        // threw, both states stay null and the result is 0.
        int net;
        if (wifiState == NetworkInfo.State.CONNECTED) {
            net = 2;
        } else if (mobileState == NetworkInfo.State.CONNECTED) {
            net = 1;
        } else {
            net = 0;
        }
        // With isWifiOnly only a Wi-Fi connection counts; otherwise any connected Wi-Fi or mobile
        // network returns true.
        if (isWifiOnly && net == 2) {
            return true;
        }
        if (isWifiOnly || net == 0) {
            return false;
        }
        return true;
    }

    public static void log(String tag, Object log) {
        TextUtils.isEmpty(log.toString());
    }

    public static void setImei(String imeiValue) {
        imei = imeiValue;
    }

    public static void releaseWakeLock() {
        log("ExamplePushServiceUtils", "releaseWakeLock");
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static void putPushLong(Context context, String key, Long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("push_config", Context.MODE_PRIVATE).edit();
        // value is unboxed, so a null Long throws here; commit writes synchronously.
        editor.putLong(key, value.longValue());
        editor.commit();
    }

    public static void putPushString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("push_config", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Synchronized so concurrent callers cannot interleave between cancelling the old alarm and
     * storing the new pair.
     */
    public synchronized static void startAlarm(Context context, long delayMs, int type) {
        // Drops the previously stored alarm before the fields are overwritten.
        cancelAlarm();
        Intent intent = new Intent("com.draberen.common.push.PENDING_INTENT");
        intent.putExtra("type", type);
        // Restricting the intent to this package means only this app receives the broadcast.
        intent.setPackage(context.getPackageName());
        // Request code 0 and an equal intent make this PendingIntent match earlier ones, since
        // extras such as type are not part of the match, so the cancel below also clears an alarm
        // the static fields no longer reference.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        try {
            // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device; a delayMs of 60000
            // fires about one minute from now and logs 60 seconds.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, pendingIntent);
            log("ExamplePushServiceUtils", "The push pendding intent will be send after " + (delayMs / 1000) + " seconds... type is " + type);
        } catch (IllegalStateException e) {
            NoteLog.logErrorThrowable("Utils.startAlarm err, type=" + type, e);
        }
    }
}
