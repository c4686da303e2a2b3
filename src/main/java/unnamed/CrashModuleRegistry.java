package unnamed;

import com.bytedance.crash.CrashReportBuilder;
import com.bytedance.crash.CrashType;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The monitored modules (one CrashReportBuilder each) and the per-module report parts that go with
 * every crash, exception or event upload. A key is a module's builder or its MonitorCrash;
 * DEFAULT_KEY stands for the app itself.
 */
public final class CrashModuleRegistry {
    public static final Object DEFAULT_KEY = new Object();
    private static final List<CrashReportBuilder> builders = new CopyOnWriteArrayList<>();

    public static void register(CrashReportBuilder builder) {
        builders.add(builder);
    }

    private static CrashReportBuilder find(Object key) {
        for (CrashReportBuilder builder : builders) {
            if (builder == key || builder.isMonitor(key)) {
                return builder;
            }
        }
        return null;
    }

    public static String getAid(Object key) {
        CrashReportBuilder builder = find(key);
        return builder == null ? null : builder.getAid();
    }

    public static String getConfigKey(Object key) {
        return getAid(key);
    }

    public static int getAidCount() {
        return builders.size();
    }

    /** The header of the module's reports. */
    public static JSONObject getParams(Object key) {
        CrashReportBuilder builder = find(key);
        return builder == null ? new JSONObject() : builder.getHeader();
    }

    /** The headers of all modules. */
    public static JSONArray getJsonArray() {
        JSONArray array = new JSONArray();
        for (CrashReportBuilder builder : builders) {
            array.put(builder.buildReport(null));
        }
        return array;
    }

    public static JSONArray getExceptionArray(Object key) {
        return single(key, CrashType.ENSURE);
    }

    public static JSONArray getEventArray(Object key) {
        return single(key, null);
    }

    private static JSONArray single(Object key, CrashType type) {
        CrashReportBuilder builder = find(key);
        JSONArray array = new JSONArray();
        if (builder != null) {
            array.put(builder.buildReport(type));
        }
        return array;
    }

    /** The report parts of every module for a Java crash. */
    public static JSONArray buildParams(String stack, String threadName, JSONArray contextData) {
        JSONArray array = new JSONArray();
        for (CrashReportBuilder builder : builders) {
            array.put(builder.buildReport(CrashType.JAVA));
        }
        return array;
    }

    public static File getMetaFile(File crashDir) {
        return new File(crashDir, "meta.json");
    }

    /**
     * Writes the modules' report parts for a Java crash next to its log; null when the file can't
     * be written.
     */
    public static JSONArray prepareParams(Throwable throwable, Thread thread, File dir) {
        JSONArray params = buildParams(null, thread == null ? null : thread.getName(), null);
        try {
            dir.mkdirs();
            CrashFileUtils.writeString(getMetaFile(dir), params.toString(), false);
        } catch (Throwable e) {
            return null;
        }
        return params;
    }

    /** The line of the topmost frame of the reported stack, or -1. */
    public static int getExceptionLineNum(Object key, Throwable throwable, StackTraceElement[] stack) {
        return stack == null || stack.length == 0 || stack[0] == null ? -1 : stack[0].getLineNumber();
    }
}
