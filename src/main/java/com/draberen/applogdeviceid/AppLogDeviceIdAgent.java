/*
 * Keeps the device id reported by the analytics SDK in one lazily created instance, and offers a
 * static check for whether the calling process is the app's main process. AppLogHelper's device id
 * listener writes the id through setDid, and callers read it back through getDid. The field is
 * volatile, so a write made on the SDK's callback thread is visible to readers on other threads.
 * The main-process check asks the hook dispatcher for the running-process list before falling back
 * to ActivityManager.
 */
package com.draberen.applogdeviceid;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;

public class AppLogDeviceIdAgent {
    private final String TAG = "AppLogDeviceIdAgent";
    private SharedPreferences mSharedPreferences;
    private final Object sLogConfigLock = new Object();
    private volatile String mDeviceId;
    private volatile boolean isLocking = false;

    private static AppLogDeviceIdAgent mAppLogDeviceIdAgent;

    private AppLogDeviceIdAgent() {

    }

    /**
     * Uses double-checked locking. The outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating an agent.
     */
    public static AppLogDeviceIdAgent getInstance() {
        if (mAppLogDeviceIdAgent == null) {
            synchronized (AppLogDeviceIdAgent.class) {
                if (mAppLogDeviceIdAgent == null) {
                    mAppLogDeviceIdAgent = new AppLogDeviceIdAgent();
                }
            }
        }
        return mAppLogDeviceIdAgent;
    }

    // Lets the privacy hook dispatcher answer first, falling back to the system call.
    private static List<ActivityManager.RunningAppProcessInfo> queryRunningAppProcesses(ActivityManager activityManager) {
        // When the dispatcher flags the call as handled, its value is returned in place of the
        // system call. The cast is unchecked, so the elements are only checked as
        // RunningAppProcessInfo when isMainProcess iterates over them.
        FlaggedValue flaggedValue = (new HeliosHookDispatcher()).dispatchPreInvoke(101303, "android/app/ActivityManager", "getRunningAppProcesses", activityManager, new Object[0], "java.util.List", new OptionItem(false, "()Ljava/util/List;"));
        return flaggedValue.isFlag() ? (List) flaggedValue.getValue() : activityManager.getRunningAppProcesses();
    }

    /**
     * Left-pads the id with zeros to 15 characters, so "12345" gets ten zeros and becomes
     * "000000000012345". Ids of 15 or more characters come back unchanged, and null or empty input
     * is returned as is.
     */
    private static String fixDidLength(String did) {
        if (TextUtils.isEmpty(did)) {
            return did;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 15 - did.length(); i++) {
            sb.append("0");
        }
        sb.append(did);
        return sb.toString();
    }
    private static final boolean DEBUG = BuildConfig.DEBUG;
    private void initDid(Context context) {
    }

    /**
     * Returns true only when a running-process entry has this process's pid and a process name
     * equal to the package name, which Android uses as the default name of the main process. A
     * null context or a null list yields false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = queryRunningAppProcesses(activityManager);
        if (list == null) {
            return false;
        }
        String needProcessName = context.getPackageName();
        int currentProcessId = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == currentProcessId && needProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stays null until setDid is first called, which the listener registered in AppLogHelper.init
     * does whenever the SDK loads or fetches an id.
     */
    public String getDid() {
        return mDeviceId;
    }

    public void setDid(String did) {
        this.mDeviceId = did;
    }

}
