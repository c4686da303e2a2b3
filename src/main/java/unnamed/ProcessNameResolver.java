/*
 * Finds the name of the current process and caches it in a static volatile field shared by every
 * caller. getProcessName tries four sources in turn: Application.getProcessName,
 * ActivityThread.currentProcessName by reflection, /proc/<pid>/cmdline, and the ActivityManager's
 * running processes. It stops at the first non-empty result. Each source catches its own failures
 * and returns null, so a failing source just hands over to the next one. isMainProcess compares
 * the resolved name with the package name.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameResolver {
    private static volatile String cachedProcessName;

    /**
     * When the dispatcher's FlaggedValue has its flag set, its value is used as the list;
     * otherwise getRunningAppProcesses is called directly.
     */
    private static List getRunningProcesses(ActivityManager activityManager) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(101303, "android/app/ActivityManager", "getRunningAppProcesses", activityManager, new Object[0], "java.util.List", new OptionItem(false, "()Ljava/util/List;"));
        return result.isFlag() ? (List) result.getValue() : activityManager.getRunningAppProcesses();
    }

    public static String getProcessName(Context context) {
        // The cache short-circuits only on a non-empty name, so if every source fails, null is
        // stored and the next call searches again. Two threads arriving together may both search,
        // and each stores its own result.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromActivityThread();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromProc();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromActivityManager(context);
        return cachedProcessName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            String processName = null;
            int myPid = Process.myPid();
            // Every entry is scanned and the last one whose pid matches wins. Any exception,
            // including a null list in the loop, is caught and yields null.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : (List<ActivityManager.RunningAppProcessInfo>) getRunningProcesses((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))) {
                if (runningAppProcessInfo.pid == myPid) {
                    if (LogUtil2.isDebugEnabled()) {
                        LogUtil2.d("Process", "processName = " + runningAppProcessInfo.processName);
                    }
                    processName = runningAppProcessInfo.processName;
                }
            }
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getProcessNameFromProc() {
        BufferedReader bufferedReader = null;
        String processName;
        try {
            // ISO-8859-1 maps each byte to one char. cmdline separates arguments with NUL bytes,
            // so stopping at the first 0, or at -1 for end of file, keeps only the first argument.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder sb = new StringBuilder();
            while (true) {
                int read = bufferedReader.read();
                if (read <= 0) {
                    break;
                }
                sb.append((char) read);
            }
            if (LogUtil2.isDebugEnabled()) {
                LogUtil2.d("Process", "get processName = " + sb.toString());
            }
            processName = sb.toString();
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception unused) {
                }
            }
            return null;
        }
        try {
            bufferedReader.close();
        } catch (Exception unused) {
        }
        return processName;
    }

    private static String getProcessNameFromApplication() {
        // Application.getProcessName exists only from API level P (28).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String getProcessNameFromActivityThread() {
        try {
            // A lookup or invocation failure, or a result that is not a String, yields null.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            return invoke instanceof String ? (String) invoke : null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * A null name returns false. A name containing ':' returns false without reading the package
     * name. Otherwise the name must equal context.getPackageName().
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }
}
