/*
 * Builds a device identifier from the Android ID secure setting and an MD5 hex form of it. Each
 * read goes through getSecureString, which reports the call to a hook dispatcher before and after
 * it. The pre-call hook can supply a value in place of the real Settings lookup. getDeviceId turns
 * a failure or an empty ID into an empty string, and getImeiMd5 returns null if hashing throws.
 */
package com.ss.android.downloadlib.am.m1;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.GlobalInfo;

import unnamed.OptionItem;
import unnamed.HeliosHookDispatcher;
import unnamed.FlaggedValue;

public class DeviceUtils {
    // Reads a secure setting through the hook, which may replace the result.
    private static String getSecureString(ContentResolver contentResolver, String str) {
        HeliosHookDispatcher reflectLogger = new HeliosHookDispatcher();
        Object[] args = {contentResolver, str};
        String methodDescr = "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;";
        OptionItem signature = new OptionItem(false, methodDescr);
        FlaggedValue before = reflectLogger.dispatchPreInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, args, "java.lang.String", signature);
        // When the pre-invoke result is flagged, the real read is skipped and the hook's value is
        // returned instead.
        if (before.isFlag()) {
            // The post-invoke notice is still sent on the skipped path, with a null result and
            // false, while a real read sends true.
            reflectLogger.notifyPostInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, args, null, signature, false);
            return (String) before.getValue();
        }
        String string = Settings.Secure.getString(contentResolver, str);
        reflectLogger.notifyPostInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, args, string, signature, true);
        return string;
    }

    public static String getDeviceId() {
        return getDeviceId(GlobalInfo.getContext());
    }

    public static String getImeiMd5(Context context) {
        try {
            // This calls getDeviceId() on GlobalInfo's context rather than the context argument,
            // and the MD5 digest bytes are hex-encoded.
            return toHexReadable(DigestUtils.get(getDeviceId(), "MD5"));
        } catch (Exception unused) {
            return null;
        }
    }

    public static String toHexReadable(byte[] bytes) {
        return BinStr.byte2str(bytes);
    }

    public static String getDeviceId(Context context) {
        String androidId;
        try {
            androidId = getSecureString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            androidId = null;
        }
        // Null and empty both map to "", so this method never returns null.
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }
}
