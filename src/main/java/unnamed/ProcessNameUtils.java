/*
 * Finds the current process's name and whether it is the app's main process. getProcessName tries
 * Application.getProcessName on API 28 and later, then ActivityThread.currentProcessName through
 * reflection, then /proc/<pid>/cmdline, and last the ActivityManager process list. It stops at the
 * first non-empty answer and caches it in a static field that isMainProcess also reads.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 获取进程名
 */
public class ProcessNameUtils {


    /**
     * The call goes through HeliosHookDispatcher first. When the returned FlaggedValue is flagged,
     * its value is returned as the list and the real ActivityManager method is not called.
     */
    private static List getRunningAppProcesses(ActivityManager activityManager) {
        FlaggedValue result = (new HeliosHookDispatcher()).dispatchPreInvoke(101303, "android/app/ActivityManager", "getRunningAppProcesses", activityManager, new Object[0], "java.util.List", new OptionItem(false, "()Ljava/util/List;"));
        return result.isFlag() ? (List) result.getValue() : activityManager.getRunningAppProcesses();
    }

    private static String processName = "";

    private static String readProcCmdline() {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/"
                            + android.os.Process.myPid()
                            + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // Reading stops at the first NUL byte or at end of file. cmdline separates arguments
            // with NUL, so only the first argument is kept, and ISO-8859-1 maps each byte to one
            // char.
            while ((c = bufferedReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }

        // Any failure to open or read the file ends here with null, so the caller moves on to the
        // next source.
        return null;
    }


    public static String getProcessName(Context cxt) {
        if (!TextUtils.isEmpty(processName)) return processName;
        if (!TextUtils.isEmpty(processName = getProcessNameFromApi28())) return processName;
        if (!TextUtils.isEmpty(processName = getProcessNameFromActivityThread())) return processName;
        if (!TextUtils.isEmpty(processName = readProcCmdline())) return processName;
        // The last source's result is stored even when it is null or empty, so a later call runs
        // the whole chain again.
        return processName = getProcessNameFromAms(cxt);
    }

    private static String getProcessNameFromAms(Context context) {
        if (context == null) return null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> list = getRunningAppProcesses(mActivityManager);
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                    if (appProcess.pid == pid)
                        return appProcess.processName;
                }
            }
        }
        return null;
    }

    private static String getProcessNameFromApi28() {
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
        String processName = null;
        try {
            // The class is loaded without being initialized, through the Application class loader.
            // Any reflective failure is printed and null is returned.
            Class<?> activityThread = Class.forName("android.app.ActivityThread",
                    false, Application.class.getClassLoader());
            Method getMethod = activityThread.getDeclaredMethod("currentProcessName");
            getMethod.setAccessible(true);
            Object returnObject = getMethod.invoke(null);
            if (returnObject instanceof String) processName = (String) returnObject;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static Boolean isMainProcessCache = null;

    public static boolean isMainProcess(Context cxt) {
        if (isMainProcessCache != null) return isMainProcessCache;
        if (TextUtils.isEmpty(processName)) processName = getProcessName(cxt);
        // A name that contains a colon marks a secondary process. That false answer is returned
        // without being cached, while the package-name comparison below is cached.
        if (!TextUtils.isEmpty(processName) && processName.contains(":")) return false;
        return isMainProcessCache = processName.equals(cxt.getPackageName());
    }
}
