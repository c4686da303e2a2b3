/*
 * Finds and caches the current process name, then uses it to make a given name specific to this
 * process. a(Context) reads the name from Application.getProcessName on API 28 and above, or finds
 * this pid in the running-process list on older versions, and stores it in the shared volatile
 * field. a(String) appends the cached name, passed through d_2.a, to the given name, so it has
 * effect only after a(Context) has filled the cache. Both methods synchronize on the class.
 */
package com.qq.e.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;

final class i {
    /**
     * Cached process name; it stays empty until a(Context) finds one, and nothing clears it.
     */
    private static volatile String a;

    /**
     * Returns name unchanged when either name or the cached process name is empty. Otherwise it
     * appends "_" unless the process name already ends in "_". For example, "cfg" with the process
     * name "app:remote" gives "cfg_" followed by d_2.a("app:remote").
     */
    public static synchronized String a(String name) {
        String processName;
        String result = name;
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(processName = a)) {
            boolean requiresSeparator = true ^ processName.endsWith("_");
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append(requiresSeparator ? "_" : "");
            sb.append(d_2.a(processName));
            return sb.toString();
        } else {
            return result;
        }
    }

    public static synchronized String a(Context context) {
        String processName = a;
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                // The result is cached even when null or empty, but because the cache test uses
                // isEmpty, a later call asks again.
                a = Application.getProcessName();
                return a;
            } else {
                int pid = android.os.Process.myPid();
                // The string "activity" is the same key as Context.ACTIVITY_SERVICE.
                ActivityManager manager = (ActivityManager) context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> processes = com_qq_e_comm_managers_plugin_i_472051628_android_app_ActivityManager_getRunningAppProcesses(manager);
                // A null list returns null without caching, so the next call tries again.
                if (processes == null) {
                    return null;
                }
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

                // Entries that throw while being read are skipped; if no entry has this pid, the
                // result is null.
                while (iterator.hasNext()) {
                    try {
                        ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        if (process.pid == pid) {
                            a = process.processName;
                            return a;
                        }
                    } catch (Exception e) {
                        // entries that cannot be read are skipped
                    }
                }

                return null;
            }
        }
    }

    // Lets the privacy hook dispatcher answer first, falling back to the system call.
    private static List<ActivityManager.RunningAppProcessInfo> com_qq_e_comm_managers_plugin_i_472051628_android_app_ActivityManager_getRunningAppProcesses(ActivityManager activityManager) {
        // When the dispatcher flags the call as handled, its value replaces the system result.
        FlaggedValue flaggedValue = (new HeliosHookDispatcher()).dispatchPreInvoke(101303, "android/app/ActivityManager", "getRunningAppProcesses", activityManager, new Object[0], "java.util.List", new OptionItem(false, "()Ljava/util/List;"));
        return flaggedValue.isFlag() ? (List) flaggedValue.getValue() : activityManager.getRunningAppProcesses();
    }
}
