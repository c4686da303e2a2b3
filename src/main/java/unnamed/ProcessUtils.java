/*
 * Resolves the current process name by trying several sources in turn and caches the first
 * non-empty result in a static field. The main-process and push-process checks build on that name.
 * Running-process and running-service queries first go through HeliosHookDispatcher, whose flagged
 * result replaces the ActivityManager call. The remaining static helpers cover hex and MD5
 * formatting, JSON/map conversion, stack-trace text and date formatting.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessUtils {
    /**
     * Cache read and written by getCurrentProcessName; it is reused only while non-empty.
     */
    private static String processName;

    /**
     * Application.getProcessName exists only from API 28 (P), so older devices get null here.
     */
    private static String getProcessNameFromApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String toHex(byte[] buffer) {
        return toHexWithSeparator(buffer, " ");
    }

    /**
     * Each byte becomes two upper-case hex digits plus the separator. For example, {0x0A, 0xFF}
     * with " " builds "0A FF " and trim gives "0A FF". A non-whitespace separator stays at the
     * end, as in "0A:FF:".
     */
    public static String toHexWithSeparator(byte[] buffer, String separator) {
        String s = "";
        StringBuilder result = new StringBuilder(s);
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            int unsignedInt = buffer[i];
            // Masking turns a negative byte such as -1 into 255, so toHexString yields "ff" rather
            // than "ffffffff".
            unsignedInt &= 0xff;
            String hexString = Integer.toHexString(unsignedInt);
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            result.append(hexString).append(separator);
        }
        return result.toString().toUpperCase().trim();
    }

    private static List getRunningAppProcessesSafe(ActivityManager service) {
        // Passes the call's identity, receiver, arguments and descriptor to the dispatcher. If the
        // returned FlaggedValue is flagged, its value is used and getRunningAppProcesses is not
        // called.
        FlaggedValue flagged = new HeliosHookDispatcher().dispatchPreInvoke(
                101303,
                "android/app/ActivityManager",
                "getRunningAppProcesses",
                service,
                new Object[0],
                "java.util.List",
                new OptionItem(false, "()Ljava/util/List;"));
        return flagged.isFlag() ? (List) flagged.getValue() : service.getRunningAppProcesses();
    }

    private static List getRunningServicesSafe(ActivityManager service, int maxCount) {
        // Same pre-invoke pattern as the process query, forwarding maxCount both to the dispatcher
        // and to the real call.
        FlaggedValue flagged = new HeliosHookDispatcher().dispatchPreInvoke(
                101302,
                "android/app/ActivityManager",
                "getRunningServices",
                service,
                new Object[]{maxCount},
                "java.util.List",
                new OptionItem(false, "(I)Ljava/util/List;"));
        return flagged.isFlag() ? (List) flagged.getValue() : service.getRunningServices(maxCount);
    }

    /**
     * Returns null for a null context, on any exception, or when no entry has this pid.
     */
    private static String getProcessNameFromActivityManager(Context context) {
        String result = null;
        if (context == null) {
            return null;
        }
        try {
            int pid = Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List runningProcesses = getRunningAppProcessesSafe(manager);
            // The loop does not stop at a match, so if several entries share the pid the last one
            // wins.
            for (ActivityManager.RunningAppProcessInfo processInfo : (List<ActivityManager.RunningAppProcessInfo>) runningProcesses) {
                if (processInfo.pid == pid) {
                    if (Logger.debug()) {
                        Logger.d("Process", "processName = " + processInfo.processName);
                    }
                    result = processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Lookup order is the cached value, Application.getProcessName, ActivityThread via reflection,
     * /proc cmdline, and finally ActivityManager.
     */
    public static String getCurrentProcessName(Context context) {
        String name = processName;
        if (!StringUtilsCompat.isEmpty(name)) {
            return name;
        }
        name = getProcessNameFromApi();
        // Each attempt overwrites the cache even with null or an empty value, so a failed lookup
        // repeats every step on the next call.
        processName = name;
        if (!StringUtilsCompat.isEmpty(name)) {
            return processName;
        }
        name = getProcessNameFromActivityThread();
        processName = name;
        if (!StringUtilsCompat.isEmpty(name)) {
            return processName;
        }
        name = getProcessNameFromCmdline();
        processName = name;
        if (!StringUtilsCompat.isEmpty(name)) {
            return processName;
        }
        // The last source's result is cached and returned even when it is null.
        processName = getProcessNameFromActivityManager(context);
        return processName;
    }

    /**
     * Reads /proc/<pid>/cmdline one byte at a time; ISO-8859-1 maps each byte to exactly one char.
     */
    private static String getProcessNameFromCmdline() {
        BufferedReader reader = null;
        String name;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream("/proc/" + Process.myPid() + "/cmdline"),
                            "iso-8859-1"));
            StringBuilder sb = new StringBuilder();
            while (true) {
                int ch = reader.read();
                // Stops on -1 (end of stream) or 0; cmdline separates arguments with NUL, so only
                // the first argument, the process name, is kept.
                if (ch <= 0) {
                    break;
                }
                sb.append((char) ch);
            }
            if (Logger.debug()) {
                Logger.d("Process", "get processName = " + sb.toString());
            }
            name = sb.toString();
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception exception) {
                }
            }
            return null;
        }
        try {
            reader.close();
        } catch (Exception exception) {
        }
        return name;
    }

    private static String getProcessNameFromActivityThread() {
        String name = null;
        try {
            // Passing false loads ActivityThread without running its static initialisers; the
            // hidden static currentProcessName is then invoked reflectively with a null receiver.
            Class<?> clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            Object result = method.invoke(null, new Object[0]);
            if (result instanceof String) {
                name = (String) result;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return name;
    }

    /**
     * Formats with the default locale's date-time style and the default time zone.
     */
    public static String formatDateTime(long time) {
        return DateFormat.getDateTimeInstance().format(new Date(time));
    }

    public static boolean isMainProcess(Context context) {
        String currentProcessName = getCurrentProcessName(context);
        // A name containing ":" belongs to a secondary process; only an exact match with the
        // package name counts as main, and a null name gives false.
        if (currentProcessName != null && currentProcessName.contains(":")) {
            return false;
        }
        return currentProcessName != null && currentProcessName.equals(context.getPackageName());
    }

    /**
     * Same rule as isMainProcess, applied to a name the caller already has instead of the cached
     * lookup.
     */
    public static boolean isMainProcessByName(Context context, String processName) {
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }

    public static boolean isServiceRunning(Context context, Class<? extends Service> clazz) {
        if (context != null && clazz != null) {
            try {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Integer.MAX_VALUE asks for every running service the platform will report.
                List runningServices = getRunningServicesSafe(manager, Integer.MAX_VALUE);
                Iterator iterator = runningServices.iterator();
                boolean matched = false;
                while (iterator.hasNext()) {
                    ActivityManager.RunningServiceInfo serviceInfo = (ActivityManager.RunningServiceInfo) iterator.next();
                    // Entries with a null info or component are treated as non-matching rather
                    // than throwing.
                    String className = (serviceInfo == null || serviceInfo.service == null) ? null : serviceInfo.service.getClassName();
                    // Compares fully qualified class names only; the first match ends the scan.
                    if (className != null && TextUtils.equals(clazz.getName(), className)) {
                        matched = true;
                        break;
                    }
                }
                return matched;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isPushProcess(String process) {
        return process != null && process.endsWith(":push");
    }

    /**
     * Null input gives an empty map, and empty keys are skipped. Values are stored via toString,
     * so a nested object becomes its JSON text and a JSON null (JSONObject.NULL) becomes the
     * string "null".
     */
    public static Map<String, String> jsonToMap(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = jsonObject.opt(key);
            map.put(key, value == null ? null : value.toString());
        }
        return map;
    }

    /**
     * Null or empty input gives an empty object, and empty keys are skipped. JSONObject.put with a
     * null value removes the key, so null map values are absent from the result.
     */
    public static JSONObject mapToJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map == null || map.isEmpty()) {
            return json;
        }
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            try {
                json.put(key, entry.getValue());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Writes t's trace followed by separate traces of its cause and of that cause's cause. It
     * returns null for a null argument or if printing fails; the writer is always closed.
     */
    @Nullable
    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return null;
        }
        String result = null;
        PrintWriter pw = null;
        try {
            StringWriter sw = new StringWriter();
            pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            Throwable cause = t.getCause();
            if (cause != null) {
                cause.printStackTrace(pw);
                Throwable cause2 = cause.getCause();
                if (cause2 != null) {
                    cause2.printStackTrace(pw);
                }
            }
            result = sw.toString();
        } catch (Throwable t2) {
            t2.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return result;
    }

    /**
     * A null or empty input returns "". Otherwise it returns 32 lower-case hex digits of the MD5
     * of src encoded with the platform default charset, and "" if MD5 is unavailable.
     */
    public static String md5(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(src.getBytes());
            StringBuilder builder = new StringBuilder();
            int len = bytes.length;
            for (int i = 0; i < len; i++) {
                int unsignedInt = bytes[i];
                unsignedInt &= 0xff;
                String hexString = Integer.toHexString(unsignedInt);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                builder.append(hexString);
            }
            result = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
