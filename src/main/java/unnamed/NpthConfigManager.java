/*
 * Loads a remote crash-module configuration into the static config and decides which of its rules
 * apply to the running process. updateConfig pulls the module string out of the incoming JSON,
 * stores it, and writes a filtered copy to the configNative file unless a recent "record" file
 * exists, in which case the file is blanked instead. Rules are objects whose "header_" and "java_"
 * keys are matched against values from a ChainedHeaderProvider, and a matching "disable" rule
 * beats any "enable" rule. filterConfig keeps only configType and coreinfo_types, and it reads
 * static state set while iterating, so key order in the JSON matters.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashRuntime;
import com.bytedance.crash.nativecrash.NativeImpl;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NpthConfigManager {


    /**
     * Set from configType's npth_enable_online_coreinfo by filterConfig and forced to 0 when a
     * coreinfo_types disable rule matches; coreinfo_types is kept only while this equals 1.
     */
    public static int onlineCoreInfoEnabled;
    /**
     * Set to true by filterMatchedRules on the first matching enable rule; nothing in this class
     * sets it back to false.
     */
    public static boolean hasEnabledRules;
    protected static JSONObject config = new JSONObject();
    /**
     * True after a written config file exceeded 500 bytes, false after the file was blanked
     * because of a recent record; otherwise it keeps its previous value.
     */
    private static boolean recordPending;

    public static void updateConfig(@Nullable JSONObject configJson) {
        if (configJson == null) {
            return;
        }
        try {
            File npthDir = CrashPaths.getNpthDir(CrashRuntime.getContext());
            String config = CrashSettings.getNpthModuleName(configJson);
            File npthConfigNativeFile = new File(CrashPaths.getBaseDir(CrashRuntime.getContext()), "npth/configCrash/configNative");
            if (config != null) {
                NpthConfigManager.config = new JSONObject(config);
                // A recent record short-circuits the update: the native file gets a single space
                // instead of being deleted, while the parsed config still replaces the old one in
                // memory.
                if (NpthConfigManager.hasRecentRecord(npthDir, "record")) {
                    CrashFileUtils.writeString(npthConfigNativeFile, " ", false);
                    recordPending = false;
                    return;
                }
                NpthConfigManager.filterConfig(NpthConfigManager.config);
                CrashFileUtils.writeJson(npthConfigNativeFile, NpthConfigManager.filterConfig(NpthConfigManager.config), false);
                if (npthConfigNativeFile.length() > 500L) {
                    recordPending = true;
                    return;
                }
                return;
            }
            // No module string: the in-memory config is reset to empty and the native file
            // removed.
            NpthConfigManager.config = new JSONObject();
            CrashFileUtils.deleteRecursive(npthConfigNativeFile);
            return;
        }
        catch (JSONException jSONException) {
            return;
        }
        catch (Throwable throwable) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", throwable);
        }
    }

    /**
     * Scans the directory for non-empty files whose name starts with prefix and whose content
     * parses as a timestamp. A timestamp less than 604800 behind now returns true; the first one
     * at or past that distance is deleted and ends the scan with false, even if later files would
     * be recent. Timestamps not earlier than now are skipped, and files that cannot be read or
     * parsed are reported and skipped.
     */
    private static boolean hasRecentRecord(File file, String prefix) {
        long recordTime;
        File[] fileArray = file.listFiles();
        long now = System.currentTimeMillis();
        int n = 0;
        while (n < fileArray.length) {
            file = fileArray[n];
            try {
                if (!file.isDirectory() && file.getName().startsWith(prefix) && file.length() > 0L) {
                    recordTime = Long.parseLong(CrashFileUtils.readFile(file.getAbsoluteFile()));
                    if (now > recordTime && now - recordTime < 604800L) {
                        return true;
                    }
                    if (now > recordTime && now - recordTime >= 604800L) {
                        CrashFileUtils.deleteRecursive(file.getAbsoluteFile());
                        return false;
                    }
                }
            }
            catch (Throwable throwable) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", throwable);
            }
            ++n;
        }
        return false;
    }

    /**
     * Returns false when no config is loaded or the key has no rule object. A matching disable
     * rule wins; otherwise at least one enable rule must match, so a key with only disable rules
     * is never enabled. A null provider is replaced by a new one.
     */
    public static boolean isEnabled(String string, ChainedHeaderProvider chainedHeaderProvider) {
        if (config == null) {
            return false;
        }
        if (chainedHeaderProvider == null) {
            chainedHeaderProvider = new ChainedHeaderProvider();
        }
        JSONObject rule = config.optJSONObject(string);
        if (rule == null) {
            return false;
        }
        if (NpthConfigManager.anyRuleMatches(rule.optJSONArray("disable"), chainedHeaderProvider)) {
            return false;
        }
        return NpthConfigManager.anyRuleMatches(rule.optJSONArray("enable"), chainedHeaderProvider);
    }

    /**
     * Like anyRuleMatches but collects every matching rule instead of stopping at the first;
     * entries that are not objects are reported and skipped.
     */
    private static JSONArray filterMatchedRules(JSONArray jSONArray, ChainedHeaderProvider chainedHeaderProvider) {
        JSONArray matchedRules = new JSONArray();
        if (JsonUtils.isEmptyArray(jSONArray)) {
            return matchedRules;
        }
        int n = 0;
        while (n < jSONArray.length()) {
            JSONObject jSONObject = jSONArray.optJSONObject(n);
            if (jSONObject == null) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", new IllegalArgumentException("err config: " + jSONArray));
            } else if (NpthConfigManager.matchesRule(jSONObject, chainedHeaderProvider)) {
                hasEnabledRules = true;
                matchedRules.put(jSONObject);
            }
            ++n;
        }
        return matchedRules;
    }

    public static boolean isRecordPending() {
        return recordPending;
    }

    /**
     * A rule matches only if it has at least one non-empty key and every "header_" and "java_" key
     * matches. Other keys are logged and ignored but still count, so {"foo":1} matches. For
     * "header_os" the part after the 7-character prefix, "os", is looked up with getValue; "java_"
     * keys drop 5 characters and use getFallbackValue.
     */
    private static boolean matchesRule(JSONObject jSONObject, ChainedHeaderProvider chainedHeaderProvider) {
        Object object;
        boolean bl = false;
        Iterator<String> keyIterator = jSONObject.keys();
        while (keyIterator.hasNext()) {
            object = keyIterator.next();
            if (TextUtils.isEmpty((CharSequence)object)) continue;
            bl = true;
            if (((String)object).startsWith("header_")) {
                if (NpthConfigManager.matchesValue(jSONObject.optJSONObject((String)object), chainedHeaderProvider.getValue(((String)object).substring(7)))) continue;
                NpthLog.infoObject("not match " + (String)object);
                return false;
            }
            if (((String)object).startsWith("java_")) {
                if (NpthConfigManager.matchesValue(jSONObject.optJSONObject((String)object), chainedHeaderProvider.getFallbackValue(((String)object).substring(5)))) continue;
                NpthLog.infoObject("not match " + (String)object);
                return false;
            }
            NpthLog.infoObject("no rules match " + (String)object);
        }
        return bl;
    }

    private static boolean anyRuleMatches(JSONArray jSONArray, ChainedHeaderProvider chainedHeaderProvider) {
        if (JsonUtils.isEmptyArray(jSONArray)) {
            return false;
        }
        int n = 0;
        while (n < jSONArray.length()) {
            JSONObject jSONObject = jSONArray.optJSONObject(n);
            if (jSONObject == null) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", new IllegalArgumentException("err config: " + jSONArray));
            } else if (NpthConfigManager.matchesRule(jSONObject, chainedHeaderProvider)) {
                return true;
            }
            ++n;
        }
        return false;
    }

    /**
     * Compares the provider value as a string, so null becomes "null". With op "=" only the first
     * entry of values counts: {"op":"=","values":["a","b"]} matches "a" but not "b". With "in" any
     * entry may match; any other op, or missing or empty values, fails.
     */
    private static boolean matchesValue(JSONObject jSONObject, Object object) {
        JSONArray jSONArray = jSONObject == null ? null : jSONObject.optJSONArray("values");
        if (jSONArray == null || jSONArray.length() == 0) {
            return false;
        }
        String op = jSONObject.optString("op");
        String value = String.valueOf(object);
        if (op.equals("=")) {
            return value.equals(String.valueOf(jSONArray.opt(0)));
        }
        if (op.equals("in")) {
            int n = 0;
            while (n < jSONArray.length()) {
                if (String.valueOf(jSONArray.opt(n)).equals(value)) {
                    return true;
                }
                ++n;
            }
        }
        return false;
    }

    /**
     * Builds a new object holding only the configType and coreinfo_types entries that pass; every
     * other key is dropped. coreinfo_types is checked against onlineCoreInfoEnabled as it stands
     * when that key is reached, so if it comes before configType the value from an earlier call is
     * used. Returns null when either entry is not an object or a coreinfo_types disable rule
     * matches.
     */
    public static JSONObject filterConfig(JSONObject configAll) {
        Iterator<String> iterator = configAll.keys();
        ChainedHeaderProvider headerProvider = new ChainedHeaderProvider();
        JSONObject jSONObject = new JSONObject();
        while (iterator.hasNext()) {
            String string = iterator.next();
            if ("configType".equals(string)) {
                try {
                    JSONObject configType = configAll.optJSONObject(string);
                    if (configType == null) {
                        CrashReporter.getReporter().reportError("NPTH_CATCH", new IllegalArgumentException("err config with key: " + string));
                        return null;
                    }
                    onlineCoreInfoEnabled = configType.getInt("npth_enable_online_coreinfo");
                    // A missing flag makes getInt throw, which the empty catch absorbs, leaving
                    // the entry out; only a value of exactly 1 keeps it and turns on online core
                    // info in native code.
                    if (onlineCoreInfoEnabled != 1) continue;
                    jSONObject.put(string, configType);
                    NativeImpl.setOnlineCoreInfo(1);
                }
                catch (JSONException jSONException) {}
                continue;
            }
            if (!"coreinfo_types".equals(string)) continue;
            try {
                JSONObject typeConfig = configAll.optJSONObject(string);
                if (typeConfig == null) {
                    CrashReporter.getReporter().reportError("NPTH_CATCH", new IllegalArgumentException("err config with key: " + string));
                    return null;
                }
                if (NpthConfigManager.anyRuleMatches(typeConfig.optJSONArray("disable"), headerProvider)) {
                    onlineCoreInfoEnabled = 0;
                    return null;
                }
                // The entry is kept only when at least one enable rule matches now, the flag is 1
                // and hasEnabledRules is set.
                if (JsonUtils.isEmptyArray(NpthConfigManager.filterMatchedRules(typeConfig.optJSONArray("enable"), headerProvider)) || onlineCoreInfoEnabled != 1 || !hasEnabledRules) continue;
                jSONObject.put(string, typeConfig);
                continue;
            }
            catch (JSONException jSONException) {
            }
        }
        return jSONObject;
    }
}
