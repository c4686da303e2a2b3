/*
 * Produces a device identifier string, preferring the modem's IMEI and falling back to the device
 * ID, a stored value or a number derived from the current time. The public getDeviceId runs
 * getDeviceIDNew, which caches its result in sIMEI and hands over to getDeviceID on any exception.
 * Both paths first reach TelephonyManager.getDefault by reflection and then the system telephony
 * service. Every telephony read passes through a HeliosHookDispatcher that can supply the result
 * in place of the real call. getDeviceID also extends short IDs with a Luhn check digit and keeps
 * its result in SharedPreferences.
 */
package com.draberen.applogdeviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;

public class ImeiUtils
{

    /**
     * Preference file and key under which getDeviceID keeps the last ID it returned. A stored ID
     * read back from here is reused only if isValidDeviceId accepts it.
     */
    private static final String USER_SHARED_PREFERENCE = "com_mitara_notes";
    private static final String DEVICE_ID_KEY = "pref_device_id_key";
    private static final String TAG = ImeiUtils.class.getSimpleName();

    /**
     * Cache for getDeviceIDNew. It is returned only once it is non-empty, so a null or empty
     * result makes the next call query the telephony APIs again.
     */
    private static String sIMEI = "";

    // Appends the Luhn check digit to a 14-digit IMEI.
    private static String appendSumToIMEI14(String input) {
        // Digits at odd indexes are doubled and the digits of the product are added; digits at
        // even indexes are added as they are. For 49015420323751, the odd-index digits
        // 9,1,4,0,2,7,1 give 9+2+8+0+4+5+2 = 30 and the even-index digits give 22. The sum of 52
        // leaves diff 2, so 8 is appended.
        char[] digests = input.toCharArray();
        int sum = 0;

        try {
            for (int i = 0; i < digests.length; i++) {
                if (i % 2 != 0) {
                    int even = Integer.parseInt(String.valueOf(digests[i]));
                    int odd = even * 2;
                    if (odd >= 10) {
                        sum += (odd / 10) + (odd % 10);
                    } else {
                        sum += odd;
                    }
                } else {
                    sum += Integer.parseInt(String.valueOf(digests[i]));
                }
            }
        } catch (Exception e) {
            // A non-digit character ends the loop at that point, and the check digit is then
            // computed from the partial sum.
            Log.e(TAG, "parser error " + e.getMessage());
        }

        int diff = sum % 10;
        // A sum already divisible by 10 appends 0; any other sum appends the digit that lifts it
        // to the next multiple of 10.
        return input + ((diff == 0) ? diff : 10 - diff);
    }

    // Routes the call through the hook dispatcher, which may supply the result instead.
    private static String getImeiHook(TelephonyManager mgr, int slotIndex) {
        String result = null;
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Object[] invokeArgs = new Object[]{slotIndex};
        OptionItem option = new OptionItem(false, "(I)Ljava/lang/String;");
        FlaggedValue flaggedValue = dispatcher.dispatchPreInvoke(101601, "android/telephony/TelephonyManager", "getImei", mgr, invokeArgs, "java.lang.String", option);
        // A set flag means the dispatcher supplied the value, so the real getImei is skipped and
        // the post-invoke notice carries a null result and false. Otherwise the real call runs
        // first and its result is reported with true.
        if (flaggedValue.isFlag()) {
            dispatcher.notifyPostInvoke(101601, "android/telephony/TelephonyManager", "getImei", mgr, invokeArgs, null, option, false);
            result = (String) flaggedValue.getValue();
        } else {
            result = mgr.getImei(slotIndex);
            dispatcher.notifyPostInvoke(101601, "android/telephony/TelephonyManager", "getImei", mgr, invokeArgs, result, option, true);
        }
        return result;
    }

    /**
     * Applies the same pre-invoke check as the getImei hook, but around a reflective
     * Method.invoke: the dispatcher gets the Method as receiver, and the target plus its args as
     * arguments. No post-invoke notice is sent. Reflection exceptions from the real invoke pass to
     * the caller.
     */
    private static Object invokeReflectMethodForImei(Method method, Object target, Object[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Object result = null;
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Object[] invokeArgs = new Object[]{target, args};
        OptionItem option = new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
        FlaggedValue flaggedValue = dispatcher.dispatchPreInvoke(110000, "java/lang/reflect/Method",
                "invoke", method, invokeArgs, "java.lang.Object", option);
        if (flaggedValue.isFlag()) {
            result = flaggedValue.getValue();
        } else {
            result = method.invoke(target, args);
        }
        return result;
    }

    /**
     * Counterpart of getImeiHook for the no-argument getDeviceId, with its own dispatcher id and
     * method descriptor.
     */
    private static String getDeviceIdHook(TelephonyManager mgr) {
        String result = null;
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Object[] invokeArgs = new Object[0];
        OptionItem option = new OptionItem(false, "()Ljava/lang/String;");
        FlaggedValue flaggedValue = dispatcher.dispatchPreInvoke(101600, "android/telephony/TelephonyManager", "getDeviceId", mgr, invokeArgs, "java.lang.String", option);
        if (flaggedValue.isFlag()) {
            dispatcher.notifyPostInvoke(101600, "android/telephony/TelephonyManager", "getDeviceId", mgr, invokeArgs, null, option, false);
            result = (String) flaggedValue.getValue();
        } else {
            result = mgr.getDeviceId();
            dispatcher.notifyPostInvoke(101600, "android/telephony/TelephonyManager", "getDeviceId", mgr, invokeArgs, result, option, true);
        }
        return result;
    }

    /**
     * Same logic as invokeReflectMethodForImei; getDeviceID uses it for its reflective getDeviceId
     * calls.
     */
    private static Object invokeReflectMethodForDeviceId(Method method, Object target, Object[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Object result = null;
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Object[] invokeArgs = new Object[]{target, args};
        OptionItem option = new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
        FlaggedValue flaggedValue = dispatcher.dispatchPreInvoke(110000, "java/lang/reflect/Method",
                "invoke", method, invokeArgs, "java.lang.Object", option);
        if (flaggedValue.isFlag()) {
            result = flaggedValue.getValue();
        } else {
            result = method.invoke(target, args);
        }
        return result;
    }

    /**
     * Returns null only for a null context; otherwise the result is never empty, because the last
     * fallback formats the current time.
     */
    private static String getDeviceID(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = "";
        try {
            // Reflective path: gets the default TelephonyManager and calls getDeviceId(int) with
            // slot 0 on multi-SIM devices, or the no-argument form otherwise. Any failure is
            // logged and leaves deviceId empty, so the service path below is tried.
            Class<?> clazz = Class.forName("android.telephony.TelephonyManager");
            Method getDefaultMethod = clazz.getMethod("getDefault", new Class[0]);
            Object instance = getDefaultMethod.invoke(clazz, new Object[0]);
            if (isMultiSimEnabled()) {
                Method getDeviceIdMethod = clazz.getMethod("getDeviceId", new Class[]{Integer.TYPE});
                deviceId = (String) invokeReflectMethodForDeviceId(getDeviceIdMethod, instance, new Object[]{Integer.valueOf(0)});
            } else {
                Method getDeviceIdMethod = clazz.getMethod("getDeviceId", new Class[0]);
                deviceId = (String) invokeReflectMethodForDeviceId(getDeviceIdMethod, instance, new Object[0]);
            }
        } catch (Exception e) {
            Log.d(TAG, "Fail to get device ID, ex:" + e.toString());
        }
        if (TextUtils.isEmpty(deviceId)) {
            // The hook may return null, which TextUtils.isEmpty also treats as empty.
            try {
                // Only SecurityException is caught here; other exceptions from the service lookup
                // or the hook reach the caller.
                deviceId = getDeviceIdHook((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            } catch (SecurityException e) {
                Log.d(TAG, "Fail to get device ID, ex:" + e.toString());
            }
        }

        // The stored value is read on every call, both as a fallback and to decide below whether a
        // write is needed.
        SharedPreferences sp = context.getSharedPreferences(
                USER_SHARED_PREFERENCE, Context.MODE_APPEND);
        String SPDeviceId = sp.getString(DEVICE_ID_KEY, "");
        if (TextUtils.isEmpty(deviceId)) {
            if (!isValidDeviceId(SPDeviceId)) {
                // With no readable ID and no valid stored one, the current time in milliseconds is
                // zero-padded to 15 digits, so 123456789 becomes 000000123456789. This value is
                // then stored, and later runs reuse it while no real ID is readable.
                deviceId = String.format(Locale.ENGLISH, "%015d", System.currentTimeMillis());
            } else {
                deviceId = SPDeviceId;
            }
        } else {
            // An ID shorter than 15 characters gets one check digit appended, so only a 14-digit
            // input reaches the IMEI length. A longer ID is only logged and is returned as it is.
            int length = deviceId.length();
            if (length < 15) {
                deviceId = appendSumToIMEI14(deviceId);
            } else if (length > 15) {
                Log.e(TAG, "IMEI large than 15");
            }
        }

        // Writes only when the ID differs from the stored one; apply() saves asynchronously.
        if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(SPDeviceId)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(DEVICE_ID_KEY, deviceId);
            editor.apply();
        }
        return deviceId;
    }

    private static String getDeviceIDNew(Context context) {
        if (!TextUtils.isEmpty(sIMEI)) {
            return sIMEI;
        } else {
            try {
                // Same reflective lookup as getDeviceID, but for getImei. An empty result falls
                // back to the hook on the telephony service for slot 0.
                Class<?> clazz = Class.forName("android.telephony.TelephonyManager");
                Method getDefaultMethod = clazz.getMethod("getDefault", new Class[0]);
                Object instance = getDefaultMethod.invoke(clazz, new Object[0]);
                if (isMultiSimEnabled()) {
                    Method getImeiMethod = clazz.getMethod("getImei", new Class[]{Integer.TYPE});
                    sIMEI = (String) invokeReflectMethodForImei(getImeiMethod, instance, new Object[]{Integer.valueOf(0)});
                } else {
                    Method getImeiMethod = clazz.getMethod("getImei", new Class[0]);
                    sIMEI = (String) invokeReflectMethodForImei(getImeiMethod, instance, new Object[0]);
                }
                if (TextUtils.isEmpty(sIMEI)) {
                    sIMEI = getImeiHook((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), 0);
                }
            } catch (Exception e) {
                // Any exception, including a SecurityException from the service call above,
                // switches to the device-ID path, and that result is cached as well.
                sIMEI = getDeviceID(context);
            }
            return sIMEI;
        }
    }

    /**
     * Public entry point. The first non-empty result is cached in sIMEI for the life of the
     * process.
     */
    public static String getDeviceId(Context context) {
        return getDeviceIDNew(context);
    }

    /**
     * True only when the default TelephonyManager reports more than one phone. The four caught
     * reflection exceptions are printed and leave the result false.
     */
    private static boolean isMultiSimEnabled() {
        boolean isMultiSim = false;
        try {
            Class<?> clazz = Class.forName("android.telephony.TelephonyManager");
            Method getDefaultMethod = clazz.getMethod("getDefault");
            Object instance = getDefaultMethod.invoke(clazz);
            Method getPhoneCount = clazz.getMethod("getPhoneCount");
            int count = ((int) getPhoneCount.invoke(instance));
            isMultiSim = count > 1;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return isMultiSim;
    }

    /**
     * Accepts only a 15-character string other than "0"; it does not check that the characters are
     * digits.
     */
    private static boolean isValidDeviceId(String deviceId) {
        return !TextUtils.isEmpty(deviceId)
                && !deviceId.equals("0") && deviceId.length() == 15;
    }

}
