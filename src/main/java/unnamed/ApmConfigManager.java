/*
 * Keeps a crash-config JSON array and per-aid update times on disk under the crash base directory,
 * and decides when a remote fetch is needed. aidUpdateTimes is shared state: updateAidTime fills
 * it, saveConfig writes it to the configInvalid properties file, and checkConfigInvalid reads that
 * file only while the map is still null. refreshConfig checks staleness, applies any saved config
 * through CrashSettings, then starts ApmConfigFetcher if stale; fetchTask repeats the check on the
 * default thread after scheduleFetch's delay.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ApmConfigManager {
    private static Map<String, String> aidUpdateTimes;
    private static boolean configLoaded;
    private static final Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            // Removing any other queued copy of this task first means several scheduleFetch calls
            // made close together end in a single run.
            DefaultThreadHolder.getThread().getHandler().removeCallbacks(this);
            if (ApmConfigManager.checkConfigInvalid(null)) {
                ApmConfigFetcher.startConfigRefresh();
            }
        }
    };
    private static File invalidConfigFile;
    private static boolean loadAttempted;

    public static void refreshConfig() {
        // Evaluated before the saved config is loaded, so a stale result still starts a fetch even
        // when loadConfigFile has just applied a config.
        boolean checkConfigInvalid = checkConfigInvalid((String) null);
        loadConfigFile();
        if (checkConfigInvalid) {
            NpthLog.infoObject("start fetch apmConfig");
            ApmConfigFetcher.startConfigRefresh();
        }
    }

    public static void saveConfig(boolean z, JSONArray configArray) {
        try {
            // Both writes share one try block: a failure in the config write skips the properties
            // write, and either failure is swallowed.
            CrashFileUtils.writeJsonArray(new File(CrashPaths.getBaseDir(CrashRuntime.getContext()), "npth/configCrash" + File.separator + "configFile"), configArray, false);
            CrashFileUtils.writeProperties(getInvalidConfigFile(), aidUpdateTimes);
        } catch (Throwable unused) {
        }
        NpthLog.infoObject("success saveApmConfig");
    }

    public static void scheduleFetch(long delayMillis) {
        DefaultThreadHolder.getThread().postDelayed(fetchTask, delayMillis);
    }

    static boolean checkConfigInvalid(String aid) {
        File invalidConfigFile2 = getInvalidConfigFile();
        try {
            if (aidUpdateTimes == null) {
                // Read once, lazily; after that the in-memory map, including entries added by
                // updateAidTime, is what ConfigUpdateChecker sees.
                aidUpdateTimes = CrashFileUtils.readProperties(invalidConfigFile2);
            }
            return ConfigUpdateChecker.isOutdated(aidUpdateTimes, aid);
        } catch (Throwable th) {
            NpthLog.errorWithThrowable("npth", "err", th);
            // Any read or check error counts as invalid, so the caller goes on to fetch.
            return true;
        }
    }

    @NonNull
    private static File getInvalidConfigFile() {
        // Cached after the first call; built from the runtime context's base directory.
        if (invalidConfigFile == null) {
            invalidConfigFile = new File(CrashPaths.getBaseDir(CrashRuntime.getContext()), "npth/configCrash" + File.separator + "configInvalid");
        }
        return invalidConfigFile;
    }

    public static void updateAidTime(String aid, boolean overwrite) {
        if (aidUpdateTimes == null) {
            aidUpdateTimes = new HashMap<>();
        }
        // With overwrite false, an aid keeps its first recorded time. With overwrite true, the
        // time is always reset to now.
        if (overwrite || !aidUpdateTimes.containsKey(aid)) {
            aidUpdateTimes.put(aid, String.valueOf(System.currentTimeMillis()));
            NpthLog.infoObject("udpate config time for aid " + aid);
        }
    }

    static boolean isConfigLoaded() {
        return configLoaded;
    }

    public static boolean needsFetch() {
        // True until every aid counted by CrashModuleRegistry.getAidCount has a recorded time, e.g. 2
        // recorded out of 3 returns true.
        return aidUpdateTimes == null || aidUpdateTimes.isEmpty() || aidUpdateTimes.size() < CrashModuleRegistry.getAidCount();
    }

    /**
     * configLoaded is set only after applyRemoteConfig accepts the parsed file, so a missing or
     * unreadable file lets a later call try again.
     */
    static void loadConfigFile() {
        if (!configLoaded) {
            loadAttempted = true;
            File baseDir = new File(CrashPaths.getBaseDir(CrashRuntime.getContext()));
            File file = new File(baseDir, "npth/configCrash" + File.separator + "configFile");
            if (file.exists()) {
                boolean parsed = false;
                try {
                    CrashSettings.applyRemoteConfig(new JSONArray(CrashFileUtils.readFile(file)), false);
                    parsed = true;
                } catch (Throwable unused) {
                    // A read or parse failure still calls applyRemoteConfig, passing null, and
                    // configLoaded stays false.
                    CrashSettings.applyRemoteConfig((JSONArray) null, false);
                }
                if (parsed) {
                    configLoaded = true;
                }
            }
        }
    }
}
