/*
 * Static helpers for the install code: resolving the current process name and whether it is the
 * main process, validating and hex-encoding identifiers, merging JSON objects, and small
 * SharedPreferences and stream utilities. getProcessName fills the shared cachedProcessName.
 * isMainProcess compares that name with the package name once and caches the answer in
 * mainProcessFlag. setMainProcess can preset the flag, in which case isMainProcess never looks up
 * the name.
 */
package com.bytedance.bdinstall;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceRegister;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.InstallLogFacade;
import unnamed.OptionItem;

public class KbActionRouter {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Null until isMainProcess first computes it or setMainProcess sets it.
     */
    private static volatile Boolean mainProcessFlag = null;
    /**
     * Once non-empty, getProcessName returns it directly without any further lookup.
     */
    private static String cachedProcessName;

    /**
     * Tries four sources in order: Application.getProcessName on API 28+,
     * ActivityThread.currentProcessName, the running-process list matched by pid, and
     * /proc/<pid>/cmdline. The first two return as soon as they give a non-empty name.
     */
    static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String pn = Application.getProcessName();
            if (!TextUtils.isEmpty(pn)) {
                cachedProcessName = pn;
                return cachedProcessName;
            }
        }
        cachedProcessName = getCurrentProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = getRunningProcesses(mActivityManager);
            for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                if (appProcess.pid == pid) {
                    cachedProcessName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the value read from /proc/<pid>/cmdline takes precedence
        cachedProcessName = readProcessCmdline();
        if (InstallLogFacade.isDebugEnabled()) {
            InstallLogFacade.info("getProcessName, " + cachedProcessName);
        }
        return cachedProcessName;
    }

    /**
     * Calls the hidden static ActivityThread.currentProcessName through reflection. Any failure or
     * non-String result gives null.
     */
    public static String getCurrentProcessName() {
        String processName = null;

        // ActivityThread
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);

            Object name = method.invoke(null);
            if (name instanceof String) {
                processName = (String) name;
            }
        } catch (Throwable e) {
        }

        return processName;
    }

    /**
     * Reads the first NUL-terminated argument of the process command line, which holds the process
     * name. read() returns 0 at the separator or -1 at the end, and either stops the loop.
     * ISO-8859-1 maps each byte to one char. Returns null if the file cannot be read.
     */
    private static String readProcessCmdline() {
        BufferedReader cmdlineReader = null;

        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid()
                        + "/cmdline"), "iso-8859-1"));

            int c;
            StringBuilder processName = new StringBuilder();
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable t) {
        } finally {
            try {
                cmdlineReader.close();
            } catch (Exception e) {
            }
        }
        return null;
    }


    /**
     * Each byte yields two uppercase hex digits, high nibble first. Masking with 0xFF keeps
     * negative bytes unsigned, so {0x0F, (byte)0xA0} gives "0FA0".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] bytes1 = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            bytes1[i * 2] = HEX_DIGITS[v >>> 4];
            bytes1[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(bytes1);
    }

    /**
     * True for an empty string, for "unknown" or "None" in any case, or for a string made only of
     * '0' characters. For example, "0000" gives true and "00a0" gives false.
     */
    public static boolean isInvalidId(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if (str.equalsIgnoreCase("unknown")) {
            return true;
        }
        if (str.equalsIgnoreCase("None")) {
            return true;
        }
        boolean bRet = true;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '0') {
                bRet = false;
                break;
            }
        }
        return bRet;
    }

    /**
     * Rejects "Null" where isInvalidId rejects "None", so the two are not exact opposites: "none"
     * gives true from both methods.
     */
    public static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id) || "unknown".equalsIgnoreCase(id) || "Null".equalsIgnoreCase(id)) {
            return false;
        }
        boolean bRet = true;
        for (int i = 0; i < id.length(); i++) {
            if (id.charAt(i) != '0') {
                bRet = false;
                break;
            }

        }
        return !bRet;
    }


    /**
     * The first call needs a non-null context and fixes the answer for the process; later calls
     * ignore the context. For example, process "com.example.app:push" with package
     * "com.example.app" gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (mainProcessFlag == null) {
            if (context == null) {
                throw new NullPointerException("context is null");
            }
            mainProcessFlag = TextUtils.equals(getProcessName(context), context.getPackageName());
        }
        return mainProcessFlag;
    }

    static void setMainProcess(boolean mainProcess) {
        mainProcessFlag = mainProcess;
    }

    /**
     * Copies every key of from into back, overwriting existing keys; nothing happens if either
     * object is null. The lock on DeviceRegister.class serializes merges made through this method.
     */
    public static void mergeJson(JSONObject back, JSONObject from) {
        if (back == null) {
            return;
        }
        if (from == null) {
            return;
        }
        try {
            synchronized (DeviceRegister.class) {
                Iterator<String> it = from.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = from.opt(key);
                    back.put(key, value);
                }
            }
        } catch (JSONException e) {
            InstallLogFacade.logError(e);
        }
    }

	public static boolean isSameString(String s1, String s2) {
        // Null and "" count as equal; otherwise this is plain equals. For example, (null, "")
        // gives true and ("a", null) gives false.
        return (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) || (s1 != null && s1.equals(s2));
	}

    public static void putIfNotEmpty(JSONObject obj, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            obj.put(key, value);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Uses one editor and applies only if at least one key was present, so nothing is written when
     * no key matches.
     */
    public static void removeKeys(SharedPreferences sp, String[] keys) {
        boolean needApply = false;
        SharedPreferences.Editor editor = sp.edit();
        for (String key : keys) {
            if (sp.contains(key)) {
                needApply = true;
                editor.remove(key);
            }
        }
        if (needApply) {
            editor.apply();
        }
    }

    /**
     * 长度在 13~128 之间，且只包含十六进制字符或 '-'。
     */
    public static boolean isHexIdentifier(String value) {
        // Null is treated as length 0 and rejected. A 36-character UUID with hyphens passes, while
        // any character outside 0-9, a-f, A-F and '-' fails.
        int len = value != null ? value.length() : 0;
        if (len < 13 || len > 128) return false;
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            if ((c >= '0' && c <= '9')
                    || (c >= 'a' && c <= 'f')
                    || (c >= 'A' && c <= 'F')
                    || c == '-') {
                continue;
            }
            return false;
        }
        return true;
    }

    static Context getAppContext(Context c) {
        // Returns an Application unchanged, null as null, and the application context for any
        // other Context.
        return !(c instanceof Application) && c != null ? c.getApplicationContext() : c;
    }

    private static List getRunningProcesses(ActivityManager am) {
        // A flagged dispatcher result replaces ActivityManager.getRunningAppProcesses.
        FlaggedValue returnedValue =
                new HeliosHookDispatcher().dispatchPreInvoke(101303, "android/app/ActivityManager", "getRunningAppProcesses", am, new Object[]{}, "java.util.List", new OptionItem(false, "()Ljava/util/List;"));
        if (returnedValue.isFlag())
            return (List) returnedValue.getValue();
        return am.getRunningAppProcesses();
    }
}
