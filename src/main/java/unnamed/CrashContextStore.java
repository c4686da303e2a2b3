/*
 * Saves crash-context snapshots on disk as file pairs named "<startTime>-<endTime>", where ".ctx2"
 * holds a JSON header object and ".allData" holds a JSON array, and later finds the pair whose
 * time range fits a crash. saveData builds a header and compares it with the newest .ctx2 file.
 * Depending on the result, it keeps that file, rewrites it under its old start time, or starts a
 * new pair, and then trims old files. getHeader and getAllData look up files by exact range first
 * and then by the nearest earlier end time. The newest-file, listing and state caches are fields
 * of a single lazily created instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashRuntime;
import com.bytedance.crash.entity.Header;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashContextStore {

    /**
     * Runtime context directory for the current run. The did and device_uuid files sit in its
     * parent, not in it.
     */
    private final File dir;
    private final File deviceUuidFile;
    /**
     * Stays -1 until checkState or updateState sets it. After that it is 0, 1 or 2, and nothing
     * here resets it.
     */
    private int cachedState;
    private final Context context;

    private final File didFile;
    /**
     * Filled by the first listCtxFiles call and never refreshed, so checkState and updateState do
     * not see files saved after that call.
     */
    private File[] cachedFiles;
    /**
     * Newest known .ctx2 file. It is set by the first .ctx2 listing while it is still null, and
     * after that it changes only in saveNewFiles.
     */
    private ContextFile latestFile;
    private static CrashContextStore instance;

    private CrashContextStore(Context context) {
        this.cachedState = -1;
        this.cachedFiles = null;
        File runtimeContextDir = CrashPaths.getCurrentRuntimeContextDir(context);
        // A path that exists but is not a directory is deleted and recreated. If that delete
        // fails, mkdirs is skipped and no launch flag is marked. A missing directory counts as a
        // fresh launch.
        if (!runtimeContextDir.exists() || (!runtimeContextDir.isDirectory() && runtimeContextDir.delete())) {
            runtimeContextDir.mkdirs();
            ActivityLifecycleTracker.markLaunchFlag();
        }
        this.dir = runtimeContextDir;
        this.didFile = new File(this.dir.getParent(), "did");
        this.deviceUuidFile = new File(this.dir.getParent(), "device_uuid");
        this.context = context;
    }

    /**
     * Lists the files in dir whose names end with suffix and start with two numbers of 1 to 13
     * digits joined by '-'. It parses each one and returns them sorted by ascending end time. An
     * empty suffix matches every such name, so both kinds are included. Names that fail to parse
     * are reported and skipped. While latestFile is null, a .ctx2 listing also records the entry
     * with the greatest end time; on ties, the later-listed file wins.
     */
    private ArrayList<ContextFile> listContextFiles(File dir, final String suffix) {
        File[] listFiles = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.endsWith(suffix) && Pattern.compile("^\\d{1,13}-\\d{1,13}.*").matcher(name).matches();
            }
        });
        ArrayList<ContextFile> arrayList = new ArrayList<>();
        // File.listFiles returns null when dir is not a directory or cannot be read, and that case
        // yields an empty list.
        if (listFiles == null) {
            return arrayList;
        }
        NpthLog.infoObject("foundRuntimeContextFiles " + listFiles.length);
        ContextFile newestFile = null;
        for (File listedFile : listFiles) {
            try {
                ContextFile contextFile = new ContextFile(listedFile);
                arrayList.add(contextFile);
                if (this.latestFile == null && ".ctx2".equals(suffix)) {
                    if (newestFile == null || contextFile.endTime >= newestFile.endTime) {
                        newestFile = contextFile;
                    }
                }
            } catch (Throwable th) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", th);
            }
        }
        if (this.latestFile == null && newestFile != null) {
            this.latestFile = newestFile;
        }
        // Ascending end time lets callers take the oldest entries first or stop early during an
        // ordered scan. Collections.sort is stable, so files with equal end times keep their
        // listing order.
        Collections.sort(arrayList, new Comparator<ContextFile>() {
            @Override
            public int compare(ContextFile contextFile, ContextFile contextFile2) {
                return Long.compare(contextFile.endTime, contextFile2.endTime);
            }
        });
        return arrayList;
    }

    // 0: keep the current file, 1: rewrite it under its start time, 2: start a new file
    private static int compareHeaders(JSONObject latestContent, JSONObject newContent) {
        // A latest file without an app id always leads to a new file. Otherwise, a new header
        // without an app id leaves the old file untouched.
        if (Header.lacksAppId(latestContent)) {
            return 2;
        }
        if (Header.lacksAppId(newContent)) {
            return 0;
        }
        // Both codes are compared as strings, so a code missing on both sides gives "null" equal
        // to "null". That is why the latest header must also have a code before a rewrite.
        // Example: "1200" against "1200" gives 1, and "1200" against "1300" gives 2.
        if (String.valueOf(newContent.opt("update_version_code")).equals(String.valueOf(latestContent.opt("update_version_code")))
                && Header.hasUpdateVersionCode(latestContent)) {
            return 1;
        }
        return 2;
    }

    /**
     * Lists context files of both suffixes together. Once there are more than 16, it deletes all
     * but the 8 with the latest end times. With 17 files, indices 0 to 8 are deleted and 8 remain.
     */
    private void cleanOldFiles(File dir, long currentTime) {
        try {
            ArrayList<ContextFile> listContextFiles = listContextFiles(dir, "");
            if (listContextFiles.size() <= 16) {
                return;
            }
            for (int i = 0; i < listContextFiles.size() - 8; i++) {
                listContextFiles.get(i).delete();
            }
        } catch (Throwable th) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", th);
        }
    }

    /**
     * Runs a .ctx2 listing only for its side effect of setting latestFile. It still returns null
     * when no such file exists or parses.
     */
    private ContextFile getLatestFile() {
        if (this.latestFile == null) {
            listContextFiles(this.dir, ".ctx2");
        }
        return this.latestFile;
    }

    /**
     * Matches any name that contains ".ctx", not only names ending in .ctx2.
     */
    private File[] listCtxFiles(File dir) {
        if (this.cachedFiles == null) {
            this.cachedFiles = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    return name.contains(".ctx") && Pattern.compile("^\\d{1,13}-\\d{1,13}.*").matcher(name).matches();
                }
            });
            // Storing an empty array instead of null also stops the listing from being tried
            // again.
            if (this.cachedFiles == null) {
                this.cachedFiles = new File[0];
            }
        }
        return this.cachedFiles;
    }

    /**
     * Built on the first call from the runtime context; every later call returns the same store.
     */
    public static CrashContextStore getInstance() {
        if (instance == null) {
            instance = new CrashContextStore(CrashRuntime.getContext());
        }
        return instance;
    }

    /**
     * Returns the first file, by end time, whose range contains time, both ends inclusive.
     */
    private ContextFile findAllDataFile(File dir, long time) {
        // Relies on the ascending end-time order. With ranges 100-200 and 150-300, time 180
        // returns 100-200.
        for (ContextFile contextFile : listContextFiles(dir, ".allData")) {
            if (time >= contextFile.startTime && time <= contextFile.endTime) {
                return contextFile;
            }
        }
        return null;
    }

    /**
     * Among files starting exactly at startTime, keeps the last with end time at most endTime, else the first
     * match. The scan stops at the first non-matching file after a match.
     */
    private ContextFile findContextFile(File dir, long startTime, long endTime) {
        ContextFile found = null;
        // Example in end-time order: with files 5-10, 5-20 and 5-30, endTime 25 returns 5-20, and
        // endTime 8 stays on 5-10.
        for (ContextFile contextFile : listContextFiles(dir, ".ctx2")) {
            if (startTime == contextFile.startTime) {
                if (found == null) {
                    found = contextFile;
                }
                if (endTime >= contextFile.endTime) {
                    found = contextFile;
                }
            } else if (found != null) {
                break;
            }
        }
        return found;
    }

    private ContextFile findCtxByTime(File dir, long time) {
        return findFileByTime(dir, time, ".ctx2");
    }

    private ContextFile findAllDataByTime(File dir, long time) {
        return findFileByTime(dir, time, ".allData");
    }

    /**
     * Returns the last file ending before time, or the first file if none does. It is null only when
     * there are no files. versionGetTime marks this fallback. For files ending 100, 200 and 300,
     * time=250 gives 200 and time=50 gives 100.
     */
    private ContextFile findFileByTime(File dir, long time, String suffix) {
        ContextFile found = null;
        for (ContextFile contextFile : listContextFiles(dir, suffix)) {
            if (time > contextFile.endTime) {
                // The nonzero versionGetTime is what getHeader later writes into the header. A
                // file returned by findContextFile keeps 0.
                contextFile.versionGetTime = contextFile.endTime;
                found = contextFile;
            } else {
                if (found == null) {
                    contextFile.versionGetTime = contextFile.endTime;
                    found = contextFile;
                }
                // Stops at the first file that ends at or after time, because later entries in the
                // sorted list end even later.
                return found;
            }
        }
        return found;
    }

    /**
     * Writes the header object and the data array under the same "<start>-<end>" name, so a lookup
     * for one range finds both. latestFile moves to the new .ctx2 only if neither write throws. A
     * failure is reported and can leave just the .ctx2 on disk.
     */
    private void saveNewFiles(long startTime, long endTime, JSONObject jSONObject, JSONArray jSONArray) {
        File ctxFile = new File(this.dir, startTime + "-" + endTime + ".ctx2");
        File allDataFile = new File(this.dir, startTime + "-" + endTime + ".allData");
        try {
            CrashFileUtils.writeJson(ctxFile, jSONObject, false);
            CrashFileUtils.writeJsonArray(allDataFile, jSONArray, false);
            this.latestFile = new ContextFile(ctxFile);
        } catch (Throwable th) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", th);
        }
    }

    /**
     * The first result is cached, so later calls ignore updateVersionCode. It returns 2 with no parsable newest
     * file, 1 when the newest file's update version code differs from updateVersionCode, and 0 otherwise,
     * including when reading fails.
     */
    public int checkState(String updateVersionCode) {
        int state = this.cachedState;
        if (state != -1) {
            return state;
        }
        File[] listCtxFiles = listCtxFiles(this.dir);
        if (listCtxFiles == null || listCtxFiles.length == 0) {
            this.cachedState = 2;
            return 2;
        }
        File newestFile = null;
        long newestEndTime = -1;
        for (File ctxFile : listCtxFiles) {
            try {
                // A name such as "12-345.ctx2" splits on '-' and '.' into 12, 345 and ctx2, so the
                // end time is the second part. A name that fails to parse is used only while no
                // file has been chosen, and any later parsable file replaces it.
                long endTime = Long.parseLong(ctxFile.getName().split("-|\\.")[1]);
                if (endTime > newestEndTime) {
                    newestFile = ctxFile;
                    newestEndTime = endTime;
                }
            } catch (Throwable unused) {
                if (newestFile == null) {
                    newestFile = ctxFile;
                }
            }
        }
        if (newestFile == null) {
            this.cachedState = 2;
            return 2;
        }
        try {
            // TextUtils.equals treats two nulls as equal, so a code missing on both sides yields
            // state 0.
            if (!TextUtils.equals(updateVersionCode, new ContextFile(newestFile).getUpdateVersionCode())) {
                this.cachedState = 1;
                return 1;
            }
        } catch (Throwable th) {
            NpthLog.errorCatch(th);
        }
        this.cachedState = 0;
        return 0;
    }

    /**
     * Records only state 2, for an empty listing, and otherwise leaves the state unset for
     * checkState. It shares the cached listing with checkState, so both see the same files.
     */
    public void updateState() {
        if (this.cachedState == -1) {
            File[] listCtxFiles = listCtxFiles(this.dir);
            if (listCtxFiles == null || listCtxFiles.length == 0) {
                this.cachedState = 2;
            }
        }
    }

    /**
     * Any exception from the read returns defaultValue.
     */
    public String readDeviceUuid(String defaultValue) {
        try {
            return CrashFileUtils.readFile(this.deviceUuidFile.getAbsolutePath());
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    /**
     * Any exception from the read returns "0".
     */
    String readDid() {
        try {
            return CrashFileUtils.readFile(this.didFile.getAbsolutePath());
        } catch (Throwable unused) {
            return "0";
        }
    }

    @Nullable
    public JSONObject getHeader(String processName, long startTime, long endTime) {
        // An empty process name, or the app's own package name, is looked up under "main".
        if (TextUtils.isEmpty(processName) || processName.equals(this.context.getPackageName())) {
            processName = "main";
        }
        File runtimeContextFile = CrashPaths.getRuntimeContextFile(this.context, processName);
        // Looks for an exact start-time match first. Otherwise it takes the last file ending
        // before endTime, or the oldest file.
        ContextFile findContextFile = findContextFile(runtimeContextFile, startTime, endTime);
        if (findContextFile == null) {
            findContextFile = findCtxByTime(runtimeContextFile, endTime);
        }
        JSONObject jSONObject = null;
        if (findContextFile != null) {
            String content = null;
            try {
                content = CrashFileUtils.readFile(findContextFile.file.getAbsolutePath());
                jSONObject = new JSONObject(content);
            } catch (Throwable th) {
                // A read or parse failure leaves jSONObject null. The raw content is put into the
                // message of the reported exception.
                CrashReporter.getReporter().reportError("NPTH_CATCH", new IOException("content :" + content, th));
            }
            // versionGetTime is nonzero only when findCtxByTime chose the file. It is then stored
            // as header.version_get_time.
            if (findContextFile.versionGetTime != 0) {
                CrashJsonBuilder.putNestedValue(jSONObject, "header", "version_get_time", findContextFile.versionGetTime);
            }
        }
        return jSONObject;
    }

    /**
     * Write failures are dropped, so a later readDeviceUuid can still return its default.
     */
    public void writeDeviceUuid(String deviceUuid) {
        try {
            CrashFileUtils.writeString(this.deviceUuidFile, deviceUuid, false);
        } catch (Throwable unused) {
        }
    }

    @Nullable
    public JSONArray getAllData(long time) {
        // A file whose range contains time wins. Otherwise it takes the last file ending before
        // time, or the oldest file. Lookups use only this run's directory.
        ContextFile findAllDataFile = findAllDataFile(this.dir, time);
        if (findAllDataFile == null) {
            findAllDataFile = findAllDataByTime(this.dir, time);
        }
        JSONArray jSONArray = null;
        if (findAllDataFile != null) {
            String content = null;
            try {
                content = CrashFileUtils.readFile(findAllDataFile.file.getAbsolutePath());
                jSONArray = new JSONArray(content);
            } catch (Throwable th) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", new IOException("content :" + content, th));
            }
        }
        return jSONArray;
    }

    void writeDid(String did) {
        try {
            CrashFileUtils.writeString(this.didFile, did, false);
        } catch (Throwable unused) {
        }
    }

    /**
     * The caller's map is mutated with HeaderExtras params. Headers rejected by Header.lacksAppId are
     * not saved. Cleanup is skipped when the very first file is written.
     */
    public void saveData(Map<String, Object> map, JSONArray jSONArray) {
        // A null map saves nothing.
        if (map != null) {
            map.putAll(HeaderExtras.getParams());
            JSONObject headerObject = Header.createCommonHeader(this.context).putParams(map);
            if (!Header.lacksAppId(headerObject)) {
                CrashJsonBuilder crashJsonBuilder = new CrashJsonBuilder();
                crashJsonBuilder.setHeaderObject(headerObject);
                crashJsonBuilder.putPluginInfo(CrashRuntime.getReporter().getCommonParams());
                // A new pair spans from runtime start to now. For example, start 1000 and now 5000
                // give "1000-5000.ctx2" and "1000-5000.allData".
                long startTime = CrashRuntime.getStartTime();
                long currentTimeMillis = System.currentTimeMillis();
                ContextFile latestFile = getLatestFile();
                if (latestFile == null) {
                    saveNewFiles(startTime, currentTimeMillis, crashJsonBuilder.getRoot(), jSONArray);
                    return;
                }
                // getContent reads the latest file once and caches it. An unreadable file compares
                // as an empty object.
                int compareHeaders = compareHeaders(latestFile.getContent(), crashJsonBuilder.getRoot());
                if (compareHeaders != 1) {
                    if (compareHeaders != 2) {
                        if (compareHeaders == 3) {
                            latestFile.updateTime(currentTimeMillis);
                        }
                    } else {
                        saveNewFiles(startTime, currentTimeMillis, crashJsonBuilder.getRoot(), jSONArray);
                    }
                } else {
                    // Case 1: the new pair keeps the old start time, and the old .ctx2 is deleted
                    // afterwards, so 1000-3000 becomes 1000-5000. The old .allData file stays
                    // until cleanOldFiles removes it.
                    saveNewFiles(latestFile.startTime, currentTimeMillis, crashJsonBuilder.getRoot(), jSONArray);
                    CrashFileUtils.deleteRecursive(latestFile.file);
                }
                // Runs after cases 0, 1 and 2 alike, so every accepted save after the first file
                // can trim the directory.
                cleanOldFiles(this.dir, currentTimeMillis);
            }
        }
    }

    /**
     * One context file, with the start and end times parsed from its name and its JSON content
     * loaded on first use.
     */
    private static class ContextFile {
        private JSONObject content;

        private final File file;
        private final long startTime;
        private long endTime;
        long versionGetTime;

        // File names have the form "<startTime>-<endTime>.<ext>"
        private ContextFile(File file) {
            this.versionGetTime = 0;
            this.file = file;
            // A part that is not a number throws. Every caller here catches Throwable.
            String[] split = file.getName().split("-|\\.");
            this.startTime = Long.parseLong(split[0]);
            this.endTime = Long.parseLong(split[1]);
        }

        private void delete() {
            this.file.delete();
        }

        /**
         * Read at most once. A missing or malformed file becomes an empty object, which is cached
         * as well, so the file is not read again.
         */
        private JSONObject getContent() {
            if (this.content == null) {
                try {
                    this.content = new JSONObject(CrashFileUtils.readFile(this.file.getAbsolutePath()));
                } catch (Throwable unused) {
                }
                if (this.content == null) {
                    this.content = new JSONObject();
                }
            }
            return this.content;
        }

        private String buildFileName() {
            return this.startTime + "-" + this.endTime + ".ctx2";
        }

        private JSONObject getHeaderObject() {
            return getContent().optJSONObject("header");
        }

        /**
         * Returns a numeric code as a string, so 1200 becomes "1200". Content without a header
         * object causes a NullPointerException, which is reported, and null is returned.
         */
        @Nullable
        private String getUpdateVersionCode() {
            Object versionCode;
            try {
                versionCode = getHeaderObject().opt("update_version_code");
            } catch (Throwable th) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", th);
                versionCode = null;
            }
            if (versionCode != null) {
                return String.valueOf(versionCode);
            }
            return null;
        }

        /**
         * Renames the file so its name carries the new end time, for example 1000-3000.ctx2 to
         * 1000-5000.ctx2.
         */
        private void updateTime(long endTime) {
            this.endTime = endTime;
            this.file.renameTo(new File(this.file.getParent(), buildFileName()));
        }
    }
}
