/*
 * Finds the running process's name and whether it is the app's main process, caching both in
 * static fields. getCurrentProcessName tries four sources in order and stops at the first
 * non-empty answer. The order is Application.getProcessName on API 28 and later, then
 * ActivityThread.currentProcessName by reflection, then the first NUL-terminated string of
 * /proc/<pid>/cmdline, and last a pid match in the ActivityManager's running process list.
 * isMainProcess compares that name with the package name.
 */
package unnamed;

import android.annotation.SuppressLint;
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

public class ProcessNameLookup {
    /**
     * Only a non-empty value short-circuits later lookups, so if every source fails the whole
     * chain runs again on the next call.
     */
    private static String processName;
    /**
     * The dispatcher sees the call first; when its result is flagged, its value is returned in
     * place of the real getRunningAppProcesses list.
     */
    private static List getRunningProcesses(ActivityManager activityManager) {
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        FlaggedValue interceptResult = dispatcher.dispatchPreInvoke(
                101303,
                "android/app/ActivityManager",
                "getRunningAppProcesses",
                activityManager,
                new Object[0],
                "java.util.List",
                new OptionItem(false, "()Ljava/util/List;"));
        if (interceptResult.isFlag()) {
            return (List) interceptResult.getValue();
        } else
            return activityManager.getRunningAppProcesses();
    }
    public static String getCurrentProcessName(Context context) {

        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // 1) by android p
        if (!TextUtils.isEmpty(processName = getProcessNameApi28())) {
            return processName;
        }

        // 2) by ActivityThread
        if (!TextUtils.isEmpty(processName = getProcessNameReflect())) {
            return processName;
        }
        // 3) by /proc/<pid>/cmdline
        if (!TextUtils.isEmpty(processName = readProcCmdline())) {
            return processName;
        }

        // 4) by ActivityManager
        processName = getProcessNameFromActivityManager(context);
        return processName;
    }
    private static String readProcCmdline(){
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String processName = "";

        try {

            fileInputStream = new FileInputStream("/proc/" + Process.myPid() + "/cmdline");
            // ISO-8859-1 maps each byte to exactly one char, so no byte sequence can fail to
            // decode.
            inputStreamReader = new InputStreamReader(fileInputStream, "iso-8859-1");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder processNameSB = new StringBuilder();

            int c;
            // read() returns -1 at end of file and 0 at the NUL that ends the first argument, so
            // only the process name is kept, e.g. the bytes "app:remote" followed by NUL give
            // "app:remote".
            while ((c = bufferedReader.read()) > 0) {
                processNameSB.append((char) c);
            }

            processName = processNameSB.toString();

        } catch (Throwable e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            // Any failure gives null and an empty file gives an empty string; the caller treats
            // both as no answer.
            return null;
        }
        try {
            bufferedReader.close();
        } catch (Exception e) {
        }
        return processName;
    }

    private static Boolean isMainProcessCache;

    public static boolean isMainProcess(Context con) {

        if (isMainProcessCache != null) {
            return isMainProcessCache;
        }
        String name = getCurrentProcessName(con);
        // A colon marks a secondary process, e.g. "pkg:push" gives false, and this result is
        // returned without being cached.
        if (name != null && name.contains(":")) {
            return false;
        }
        // Cached only when the name has no colon: true exactly when it equals the package name,
        // false for null or any other name.
        isMainProcessCache = name != null && name.equals(con.getPackageName());
        return isMainProcessCache;

    }
    /**
     * 通过ActivityManager 获取进程名，需要IPC通信
     */
    private static String getProcessNameFromActivityManager(Context context) {
        // This is the only source that needs a Context, for the system service.
        if (context == null) return null;

        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {

            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = getRunningProcesses(am);
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
                    if (procInfo.pid == pid) {
                        return procInfo.processName;
                    }
                }
            }
        }

        return null;
    }

    /**
     * ActivityThread 获取进程名
     */
    private static String getProcessNameReflect() {
        String processName = null;
        try {
            // The class is loaded without being initialised and its static currentProcessName is
            // invoked with a null receiver; any failure, including an absent class or method, is
            // printed and gives null.
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method declaredMethod = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null, new Object[0]);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getProcessNameApi28() {
        // Application.getProcessName exists only from API 28, so older versions go straight to
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }
}
