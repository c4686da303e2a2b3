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

    private final File dir;
    private final File deviceUuidFile;
    private int cachedState;
    private final Context context;

    private final File didFile;
    private File[] cachedFiles;
    private ContextFile latestFile;
    private static CrashContextStore instance;

    private CrashContextStore(Context context) {
        this.cachedState = -1;
        this.cachedFiles = null;
        File runtimeContextDir = CrashPaths.getCurrentRuntimeContextDir(context);
        // The directory is recreated when missing, or when a plain file in its place could be
        // deleted. did and device_uuid sit in its parent.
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
     * Names must start with "<digits>-<digits>", 1 to 13 digits each. Unparsable files are
     * reported and skipped. The result is sorted by ascending end time, and is empty when the
     * directory cannot be listed.
     */
    private ArrayList<ContextFile> listContextFiles(File file, final String str) {
        File[] listFiles = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.endsWith(str) && Pattern.compile("^\\d{1,13}-\\d{1,13}.*").matcher(name).matches();
            }
        });
        ArrayList<ContextFile> arrayList = new ArrayList<>();
        if (listFiles == null) {
            return arrayList;
        }
        NpthLog.infoObject("foundRuntimeContextFiles " + listFiles.length);
        ContextFile contextFile = null;
        for (File file2 : listFiles) {
            try {
                ContextFile contextFile2 = new ContextFile(file2);
                arrayList.add(contextFile2);
                // Side effect: a ".ctx2" scan with no latestFile picks the greatest end time. On
                // ties, the later one in listing order wins.
                if (this.latestFile == null && ".ctx2".equals(str)) {
                    if (contextFile == null || contextFile2.endTime >= contextFile.endTime) {
                        contextFile = contextFile2;
                    }
                }
            } catch (Throwable th) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", th);
            }
        }
        if (this.latestFile == null && contextFile != null) {
            this.latestFile = contextFile;
        }
        Collections.sort(arrayList, new Comparator<ContextFile>() {
            @Override
            public int compare(ContextFile contextFile, ContextFile contextFile2) {
                return Long.compare(contextFile.endTime, contextFile2.endTime);
            }
        });
        return arrayList;
    }

    // 0: keep the current file, 1: rewrite it under its start time, 2: start a new file
    private static int compareHeaders(JSONObject jSONObject, JSONObject jSONObject2) {
        if (Header.lacksAppId(jSONObject)) {
            return 2;
        }
        if (Header.lacksAppId(jSONObject2)) {
            return 0;
        }
        if (String.valueOf(jSONObject2.opt("update_version_code")).equals(String.valueOf(jSONObject.opt("update_version_code")))
                && Header.hasUpdateVersionCode(jSONObject)) {
            return 1;
        }
        return 2;
    }

    /**
     * The empty suffix counts every type, ctx2 and allData alike. Nothing happens up to 16 files;
     * above that, the oldest by end time go until 8 remain. With 20 files, 12 are deleted.
     */
    private void cleanOldFiles(File file, long j) {
        try {
            ArrayList<ContextFile> listContextFiles = listContextFiles(file, "");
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

    private ContextFile getLatestFile() {
        if (this.latestFile == null) {
            listContextFiles(this.dir, ".ctx2");
        }
        return this.latestFile;
    }

    /**
     * The listing is taken once and reused, so files created afterwards are not seen here.
     */
    private File[] listCtxFiles(File file) {
        if (this.cachedFiles == null) {
            this.cachedFiles = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String str) {
                    return str.contains(".ctx") && Pattern.compile("^\\d{1,13}-\\d{1,13}.*").matcher(str).matches();
                }
            });
            if (this.cachedFiles == null) {
                this.cachedFiles = new File[0];
            }
        }
        return this.cachedFiles;
    }

    public static CrashContextStore getInstance() {
        if (instance == null) {
            instance = new CrashContextStore(CrashRuntime.getContext());
        }
        return instance;
    }

    /**
     * Returns the first file, by end time, whose range contains j, both ends inclusive.
     */
    private ContextFile findAllDataFile(File file, long j) {
        for (ContextFile contextFile : listContextFiles(file, ".allData")) {
            if (j >= contextFile.startTime && j <= contextFile.endTime) {
                return contextFile;
            }
        }
        return null;
    }

    /**
     * Among files starting exactly at j, keeps the last with end time at most j2, else the first
     * match. The scan stops at the first non-matching file after a match.
     */
    private ContextFile findContextFile(File file, long j, long j2) {
        ContextFile contextFile = null;
        for (ContextFile contextFile2 : listContextFiles(file, ".ctx2")) {
            if (j == contextFile2.startTime) {
                if (contextFile == null) {
                    contextFile = contextFile2;
                }
                if (j2 >= contextFile2.endTime) {
                    contextFile = contextFile2;
                }
            } else if (contextFile != null) {
                break;
            }
        }
        return contextFile;
    }

    private ContextFile findCtxByTime(File file, long j) {
        return findFileByTime(file, j, ".ctx2");
    }

    private ContextFile findAllDataByTime(File file, long j) {
        return findFileByTime(file, j, ".allData");
    }

    /**
     * Returns the last file ending before j, or the first file if none does. It is null only when
     * there are no files. versionGetTime marks this fallback. For files ending 100, 200 and 300,
     * j=250 gives 200 and j=50 gives 100.
     */
    private ContextFile findFileByTime(File file, long j, String str) {
        ContextFile contextFile = null;
        for (ContextFile contextFile2 : listContextFiles(file, str)) {
            if (j > contextFile2.endTime) {
                contextFile2.versionGetTime = contextFile2.endTime;
                contextFile = contextFile2;
            } else {
                if (contextFile == null) {
                    contextFile2.versionGetTime = contextFile2.endTime;
                    contextFile = contextFile2;
                }
                return contextFile;
            }
        }
        return contextFile;
    }

    /**
     * Both files share one "<start>-<end>" stem, so time lookups pair them. latestFile moves only
     * if both writes succeed.
     */
    private void saveNewFiles(long j, long j2, JSONObject jSONObject, JSONArray jSONArray) {
        File file = new File(this.dir, j + "-" + j2 + ".ctx2");
        File file2 = new File(this.dir, j + "-" + j2 + ".allData");
        try {
            CrashFileUtils.writeJson(file, jSONObject, false);
            CrashFileUtils.writeJsonArray(file2, jSONArray, false);
            this.latestFile = new ContextFile(file);
        } catch (Throwable th) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", th);
        }
    }

    /**
     * The first result is cached, so later calls ignore str. It returns 2 with no parsable newest
     * file, 1 when the newest file's update version code differs from str, and 0 otherwise,
     * including when reading fails.
     */
    public int checkState(String str) {
        int i = this.cachedState;
        if (i != -1) {
            return i;
        }
        File[] listCtxFiles = listCtxFiles(this.dir);
        if (listCtxFiles == null || listCtxFiles.length == 0) {
            this.cachedState = 2;
            return 2;
        }
        File file = null;
        long j = -1;
        for (File file2 : listCtxFiles) {
            try {
                long parseLong = Long.parseLong(file2.getName().split("-|\\.")[1]);
                if (parseLong > j) {
                    file = file2;
                    j = parseLong;
                }
            } catch (Throwable unused) {
                // A file whose name has no parsable end time is used only if none was chosen yet.
                if (file == null) {
                    file = file2;
                }
            }
        }
        if (file == null) {
            this.cachedState = 2;
            return 2;
        }
        try {
            if (!TextUtils.equals(str, new ContextFile(file).getUpdateVersionCode())) {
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
     * This only settles the "no files" state. Otherwise checkState still computes it later.
     */
    public void updateState() {
        if (this.cachedState == -1) {
            File[] listCtxFiles = listCtxFiles(this.dir);
            if (listCtxFiles == null || listCtxFiles.length == 0) {
                this.cachedState = 2;
            }
        }
    }

    public String readDeviceUuid(String str) {
        try {
            return CrashFileUtils.readFile(this.deviceUuidFile.getAbsolutePath());
        } catch (Throwable unused) {
            return str;
        }
    }

    String readDid() {
        try {
            return CrashFileUtils.readFile(this.didFile.getAbsolutePath());
        } catch (Throwable unused) {
            return "0";
        }
    }

    @Nullable
    public JSONObject getHeader(String str, long j, long j2) {
        // An empty name or the main process maps to "main". An exact start-time match is tried
        // before the time fallback.
        if (TextUtils.isEmpty(str) || str.equals(this.context.getPackageName())) {
            str = "main";
        }
        File runtimeContextFile = CrashPaths.getRuntimeContextFile(this.context, str);
        ContextFile findContextFile = findContextFile(runtimeContextFile, j, j2);
        if (findContextFile == null) {
            findContextFile = findCtxByTime(runtimeContextFile, j2);
        }
        JSONObject jSONObject = null;
        if (findContextFile != null) {
            String str2 = null;
            try {
                str2 = CrashFileUtils.readFile(findContextFile.file.getAbsolutePath());
                jSONObject = new JSONObject(str2);
            } catch (Throwable th) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", new IOException("content :" + str2, th));
            }
            // Set only when the time fallback picked the file.
            if (findContextFile.versionGetTime != 0) {
                CrashJsonBuilder.putNestedValue(jSONObject, "header", "version_get_time", findContextFile.versionGetTime);
            }
        }
        return jSONObject;
    }

    public void writeDeviceUuid(String str) {
        try {
            CrashFileUtils.writeString(this.deviceUuidFile, str, false);
        } catch (Throwable unused) {
        }
    }

    @Nullable
    public JSONArray getAllData(long j) {
        ContextFile findAllDataFile = findAllDataFile(this.dir, j);
        if (findAllDataFile == null) {
            findAllDataFile = findAllDataByTime(this.dir, j);
        }
        JSONArray jSONArray = null;
        if (findAllDataFile != null) {
            String str = null;
            try {
                str = CrashFileUtils.readFile(findAllDataFile.file.getAbsolutePath());
                jSONArray = new JSONArray(str);
            } catch (Throwable th) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", new IOException("content :" + str, th));
            }
        }
        return jSONArray;
    }

    void writeDid(String str) {
        try {
            CrashFileUtils.writeString(this.didFile, str, false);
        } catch (Throwable unused) {
        }
    }

    /**
     * The caller's map is mutated with HeaderExtras params. Headers rejected by Header.lacksAppId are
     * not saved. Cleanup is skipped when the very first file is written.
     */
    public void saveData(Map<String, Object> map, JSONArray jSONArray) {
        if (map != null) {
            map.putAll(HeaderExtras.getParams());
            JSONObject headerObject = Header.createCommonHeader(this.context).putParams(map);
            if (!Header.lacksAppId(headerObject)) {
                CrashJsonBuilder crashJsonBuilder = new CrashJsonBuilder();
                crashJsonBuilder.setHeaderObject(headerObject);
                crashJsonBuilder.putPluginInfo(CrashRuntime.getReporter().getCommonParams());
                long startTime = CrashRuntime.getStartTime();
                long currentTimeMillis = System.currentTimeMillis();
                ContextFile latestFile2 = getLatestFile();
                if (latestFile2 == null) {
                    saveNewFiles(startTime, currentTimeMillis, crashJsonBuilder.getRoot(), jSONArray);
                    return;
                }
                int compareHeaders = compareHeaders(latestFile2.getContent(), crashJsonBuilder.getRoot());
                if (compareHeaders != 1) {
                    if (compareHeaders != 2) {
                        if (compareHeaders == 3) {
                            latestFile2.updateTime(currentTimeMillis);
                        }
                    } else {
                        saveNewFiles(startTime, currentTimeMillis, crashJsonBuilder.getRoot(), jSONArray);
                    }
                } else {
                    // The new file is written before the old one is deleted, so a header file
                    // always exists. Only the old .ctx2 is removed; its .allData stays until
                    // cleanup.
                    saveNewFiles(latestFile2.startTime, currentTimeMillis, crashJsonBuilder.getRoot(), jSONArray);
                    CrashFileUtils.deleteRecursive(latestFile2.file);
                }
                cleanOldFiles(this.dir, currentTimeMillis);
            }
        }
    }

    private static class ContextFile {
        private JSONObject content;

        private final File file;
        private final long startTime;
        private long endTime;
        long versionGetTime;

        // File names have the form "<startTime>-<endTime>.<ext>"
        private ContextFile(File file2) {
            this.versionGetTime = 0;
            this.file = file2;
            String[] split = file2.getName().split("-|\\.");
            this.startTime = Long.parseLong(split[0]);
            this.endTime = Long.parseLong(split[1]);
        }

        private void delete() {
            this.file.delete();
        }

        /**
         * Read once and cached. An unreadable or invalid file yields an empty object.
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

        @Nullable
        private String getUpdateVersionCode() {
            Object obj;
            try {
                // A missing header throws here, and that is reported and returns null.
                obj = getHeaderObject().opt("update_version_code");
            } catch (Throwable th) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", th);
                obj = null;
            }
            if (obj != null) {
                return String.valueOf(obj);
            }
            return null;
        }

        /**
         * The in-memory end time changes even when the rename fails.
         */
        private void updateTime(long j) {
            this.endTime = j;
            this.file.renameTo(new File(this.file.getParent(), buildFileName()));
        }
    }
}
