/*
 * Process helpers. They resolve the Application from any Context, read a process name from /proc
 * to decide whether this is the main process, and cache the debuggable flag. Both caches are
 * static, and once set they are returned without being checked again.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessInfoUtils {

    /**
     * Stays null until isDebuggable succeeds once.
     */
    private static Boolean debuggableCache;
    public static String processName;

    public static Application getApplication(Context context) {
        if (context == null) {
            return null;
        }
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        return (Application) context;
    }

    /**
     * A cached name is returned whatever pid is passed, so the cache holds the name from the first
     * successful read.
     */
    public static String getProcessName(int pid) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        BufferedReader cmdlineReader = null;
        String cmdline = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" +
                    pid + "/cmdline"));
            // cmdline is NUL-separated. trim removes every character up to a space, so trailing
            // NULs and whitespace are dropped.
            cmdline = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(cmdline)) {
                cmdline = cmdline.trim();
            }
            processName = cmdline;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // A read failure returns null and leaves the cache empty, so a later call tries again.
            return null;
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

    public static boolean isDebuggable(Context context) {
        if (debuggableCache != null) {
            return debuggableCache;
        }
        // A null context, or an exception below, returns false without caching, so the flag is
        // checked again next time.
        if (context == null) {
            return false;
        }
        try {
            debuggableCache = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            return false;
        }
        return debuggableCache;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(android.os.Process.myPid());
        // A name with a colon belongs to a secondary process. Only a name equal to the package
        // name counts as the main process.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }
}
