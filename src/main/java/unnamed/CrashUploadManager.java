/*
 * Finds crash records left by earlier runs, groups them by directory name, uploads Java, launch
 * and native crash reports (a native report may bring a core dump), and then deletes the uploaded
 * files. startUpload(true) calls loadCrashGroups, which fills the crashGroups map from several
 * crash directories and then calls checkAndProcess; that method either processes at once or
 * re-posts itself every 5 seconds on the default thread until the config is ready. processCrashes
 * runs the native pass for every group before the Java pass, so the selection the native pass
 * stores in each group affects the Java pass; it then saves the rate limiter, sets finished and
 * starts waitRunnable, which collects log lines per group and clears the map. uploadPendingCrashes
 * copies files from the asan directory into fresh subdirectories of the native log directory and
 * uploads them. Once finished is set, checkAndProcess, processCrashes and scheduleProcessing do
 * nothing more.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthCore;
import com.bytedance.crash.CrashRuntime;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.crash.util.NativeTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashUploadManager
{
    /**
     * Lazily created singleton; it is volatile so that the double-checked locking in getInstance
     * publishes a fully built instance to other threads.
     */
    private static volatile CrashUploadManager instance;
    /**
     * Static and shared: findFileWithPrefix sets it as a side effect, and checkWeeklyLimit then
     * reads it or overwrites it.
     */
    private static File recordFile;
    private final Context context;
    /**
     * Filled by uploadPendingCrashes, which adds the collected asan files on each pass of its
     * outer loop; entries leave the list only when their name matches a collected asan report
     * name.
     */
    private final List<File> pendingFiles = new ArrayList<>();
    /**
     * Keyed by group name. Null means either not loaded yet or already drained by waitRunnable;
     * loadCrashGroups builds the map only when it is null.
     */
    private HashMap<String, CrashGroup> crashGroups;
    /**
     * Cached mode: -1 not computed yet, 0 off, 1 on. isNativeEnabled computes it once and returns
     * the cached value after that.
     */
    private int coreDumpMode = -1;
    /**
     * Volatile because scheduleProcessing reads it on the caller's thread while finish writes it
     * on the worker thread.
     */
    private volatile boolean finished;
    /**
     * checkAndProcess re-posts this with a 5 second delay while the config is not ready yet.
     */
    private final Runnable checkRunnable = new Runnable()
    {
        public void run()
        {
            CrashUploadManager.this.checkAndProcess();
        }
    };
    /**
     * scheduleProcessing posts this to run a full processing pass on the default thread.
     */
    private final Runnable processRunnable = new Runnable()
    {
        public void run()
        {
            CrashUploadManager.this.processCrashes();
        }
    };
    /**
     * Polls once a second for log collection to be ready. The counter starts at 100 and is
     * decremented before each test, so the values 99 down to 1 re-post, and the run that reaches 0
     * stops: 100 runs in all, roughly 99 seconds of waiting.
     */
    private final Runnable waitRunnable = new Runnable()
    {
        private int retryCount = 100;

        public void run()
        {
            // Once ready, each group collects its log lines and then deleteGroupFiles runs on it.
            // Clearing the map releases the groups and ends the polling. Within this file the
            // runnable is started only from processCrashes, after its null check on the map.
            if (LogCollector.getInstance().isEnabled() && ConfigChecker.isReady(CrashUploadManager.this.context))
            {
                for (CrashUploadManager.CrashGroup group : CrashUploadManager.this.crashGroups.values())
                {
                    group.collectAlogLogs();
                    CrashUploadManager.this.deleteGroupFiles(group);
                }
                CrashUploadManager.this.crashGroups = null;
                return;
            }
            if (--this.retryCount > 0)
            {
                DefaultThreadHolder.getThread().postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Private; the only way to get an instance is getInstance.
     */
    private CrashUploadManager(Context context)
    {
        this.context = context;
    }

    /**
     * Returns null, after the parser has removed its files through cleanup, when the record lacks
     * a header or data; otherwise it returns the parser's JSON. Debug builds dump the parser state
     * first.
     */
    private JSONObject readCrashJson(CrashLogParser parser)
    {
        if (CrashRuntime.isDebug()) parser.dumpDebug();
        if (!parser.hasHeader())
        {
            parser.cleanup();
            return null;
        }
        if (!parser.hasData())
        {
            parser.cleanup();
            return null;
        }
        return parser.parseJson();
    }

    /**
     * Turns one crash directory into an upload request. A plain file is deleted and null is
     * returned. ANR or unknown types, and directories that hold a same-named inner file, are read
     * back as stored requests. Other records get crash and start times, filters, device id,
     * storage and jiffy added. Launch crashes are also wrapped in a root object that carries the
     * header. On any throwable the directory is deleted, the error is reported, and whatever
     * shareContent held at that point is returned.
     */
    @Nullable
    private ShareContentInfo parseCrashFile(File crashDir, CrashType type, String groupName, long crashTime, long appStartTime)
    {

        ShareContentInfo shareContent = null;
        try
        {
            // A plain file where a directory is expected is discarded. The null result leads
            // uploadJavaCrashes to delete the file as well.
            if (crashDir.isFile())
            {
                CrashFileUtils.deleteRecursive(crashDir);
                return shareContent;
            }
            boolean isLaunch = (type == CrashType.LAUNCH);
            // Example: a directory "X" that contains a file "X" is read back from "X/X" as a
            // finished request, and all of the enrichment below is skipped. The same happens for a
            // null type or ANR.
            if (type == null || (new File(crashDir, crashDir.getName()).exists() || type == CrashType.ANR))
            {
                return CrashFileUtils.parseRequest(new File(crashDir, crashDir.getName()).getAbsolutePath());
            }
            shareContent = CrashFileUtils.buildUploadRequest(crashDir, type);
            JSONObject crashJson = shareContent.getJson();
            // Null JSON means nothing can be uploaded. The directory is removed, but the info
            // object is still returned; the caller sees the null JSON and runs its own delete.
            if (shareContent.getJson() == null)
            {
                CrashFileUtils.deleteRecursive(crashDir);
                return shareContent;
            }
            // Both times come from parts 0 and 4 of the directory name, parsed in addCrashFile.
            crashJson.put("crash_time", crashTime);
            crashJson.put("app_start_time", appStartTime);
            JSONObject header = crashJson.optJSONObject("header");
            // For launch crashes the header is taken out of the crash body here and put back at
            // the root level further down.
            if (header != null && isLaunch)
            {
                crashJson.remove("header");
            }
            String sdkVersion = header.optString("sdk_version_name", null);
            // When the header has no sdk_version_name, the literal default shown here is stored
            // instead.
            CrashJsonBuilder.putNestedValue(crashJson, "filters", "sdk_version", sdkVersion != null ? sdkVersion : "3.1.6");
            // The stored logcat is kept when it has entries; only an empty array is refilled from
            // LogcatReader for this group.
            if (CrashFileUtils.isEmptyArray(crashJson.optJSONArray("logcat")))
            {
                crashJson.put("logcat", LogcatReader.readLogcat(groupName));
            }
            CrashJsonBuilder.putNestedValue(crashJson, "filters", "has_dump", "true");
            CrashJsonBuilder.putNestedValue(crashJson, "filters", "is_64_devices", String.valueOf(Header.is64BitDevice()));
            CrashJsonBuilder.putNestedValue(crashJson, "filters", "is_64_runtime", String.valueOf(NativeTools.OooOO0O().OooOo0o()));
            CrashJsonBuilder.putNestedValue(crashJson, "filters", "is_x86_devices", String.valueOf(Header.isX86Device()));
            CrashJsonBuilder.putNestedValue(crashJson, "filters", "is_root", String.valueOf(CrashLogParser.isRoot()));
            crashJson.put("launch_did", DeviceUuidFactory.getDeviceId(this.context));
            crashJson.put("crash_uuid", crashDir.getName());
            crashJson.put("jiffy", ClockTicks.TicksHolder.getDefaultTicks());
            crashJson.put("has_dump", "true");
            // Storage info is added only when the record does not already carry a "storage" value.
            if (crashJson.opt("storage") == null)
            {
                CrashJsonBuilder.putStorageInfo(crashJson, StorageInfo.getStorageInfo(CrashRuntime.getContext()));
            }
            if (Header.hasParamsError(header))
            {
                CrashJsonBuilder.putNestedValue(crashJson, "filters", "params_err", header.optString("params_err"));
            }
            AutomationTestConfig.mergeFilters(crashJson);
            // Launch crashes are wrapped as {"data":[crash],"header":header}: "data" is renamed to
            // "stack" and event_type is set to start_crash. uploadJavaCrashes later reads element
            // 0 of that array.
            if (isLaunch)
            {
                JSONObject rootJson = new JSONObject();
                crashJson.put("event_type", "start_crash");
                crashJson.put("stack", crashJson.remove("data"));
                rootJson.put("data", new JSONArray().put(crashJson));
                rootJson.put("header", header);
                shareContent.setJson(rootJson);
                return shareContent;
            }
            crashJson.put("isJava", 1);
            return shareContent;
        } catch (Throwable e)
        {
            CrashFileUtils.deleteRecursive(crashDir);
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
        }
        return shareContent;
    }

    /**
     * Accepts only names that end in "G" and split on "_" into at least 5 parts: [0] crash time,
     * [1] type, [2] group name, [4] app start time. Example: "100_java_grpG_x_50_G" gives crash
     * time 100, type JAVA, group "grpG" and start time 50. Names rejected by these checks are
     * deleted; the method returns true only when an entry was added.
     */
    private boolean addCrashFile(HashMap<String, CrashGroup> groups, File crashDir, String name)
    {
        if (name.endsWith("G"))
        {
            String[] parts = name.split("_");
            if (parts.length < 5)
            {
                CrashFileUtils.deleteRecursive(crashDir);
                return false;
            }
            long crashTime, appStartTime;
            try
            {
                crashTime = Long.parseLong(parts[0]);
                appStartTime = Long.parseLong(parts[4]);
            } catch (Throwable e)
            {
                CrashFileUtils.deleteRecursive(crashDir);
                CrashReporter.getReporter().reportError("NPTH_CATCH", new RuntimeException("err format crashTime:" + name));
                return false;
            }
            String groupName = parts[2];
            CrashType crashType;
            // An unrecognised type token leaves the type null. parseCrashFile treats that like ANR
            // and reads the stored request back.
            switch (parts[1])
            {
                case "launch":
                    crashType = CrashType.LAUNCH;
                    break;
                case "anr":
                    crashType = CrashType.ANR;
                    break;
                case "java":
                    crashType = CrashType.JAVA;
                    break;
                default:
                    crashType = null;
            }
            // A group is created on first sight of its name, so several crash directories can
            // share one group.
            CrashGroup group = groups.get(groupName);
            if (group == null)
            {
                group = new CrashGroup(groupName);
                groups.put(groupName, group);
            }
            CrashFile latest = new CrashFile(crashDir, crashTime, crashType);
            latest.appStartTime = appStartTime;
            // latestCrash holds the smallest crash time among launch and Java entries. ANR and
            // null types never qualify, and names containing "ignore" are listed but never chosen.
            if ((group.latestCrash == null || group.latestCrash.crashTime > latest.crashTime) && crashType != null && crashType != CrashType.ANR)
            {
                if (!name.contains("ignore")) group.latestCrash = latest;
            }
            group.javaCrashes.add(latest);
            return true;
        }
        CrashFileUtils.deleteRecursive(crashDir);
        return false;
    }

    /**
     * Stops at the first non-empty regular file whose name starts with the prefix and stores its
     * absolute path in the static recordFile. An error on one entry is reported and the scan
     * continues with the next entry.
     */
    private static boolean findFileWithPrefix(File dir, String prefix)
    {
        boolean found = false;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            try
            {
                if (!file.isDirectory() && file.getName().startsWith(prefix) && file.length() > 0L)
                {
                    recordFile = file.getAbsoluteFile();
                    found = true;
                    break;
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
            }
        }
        return found;
    }

    /**
     * Removes the whole alog crash directory. startUpload calls this right after loadCrashGroups.
     */
    private void clearLaunchDir()
    {
        CrashFileUtils.deleteRecursive(CrashPaths.getAlogCrashDir(this.context));
    }

    /**
     * Returns at once when the asan directory is missing or empty. When the native log directory
     * has entries, collected files whose names match an "asan_report." file found there are
     * dropped before upload; otherwise every collected file is uploaded. fromStart is passed
     * through as the isNative flag, and only a true value makes uploadCrashDir upload anything.
     */
    private void uploadPendingCrashes(boolean fromStart)
    {
        File[] asanDirs = CrashPaths.getAsanDir(this.context).listFiles();
        if (asanDirs == null || asanDirs.length == 0) return;
        CrashLogParser parser = new CrashLogParser(this.context);
        List<File> foundAsanDirs = new ArrayList<>();
        collectFiles(parser, CrashPaths.getAsanDir(this.context), foundAsanDirs);
        File[] nativeLogDirs = CrashPaths.getNativeLogDirFor(this.context).listFiles();
        if (nativeLogDirs != null && nativeLogDirs.length != 0)
        {
            int i = 0;
            // The outer loop is bounded by the smaller of the entry count and 5. Each pass adds
            // the collected asan files to pendingFiles again.
            while (i < nativeLogDirs.length && i < 5)
            {
                pendingFiles.addAll(foundAsanDirs);
                if (!pendingFiles.isEmpty())
                {
                    List<String> asanFiles = new ArrayList<>();
                    collectAsanReports(parser, CrashPaths.getNativeLogDirFor(this.context), asanFiles);
                    // No asan report names were found under the native log directory, so every
                    // pending file is uploaded.
                    if (asanFiles.size() == 0)
                    {
                        for (int j = 0; j < pendingFiles.size(); j++)
                        {
                            uploadCrashDir(parser, pendingFiles.get(j), CrashPaths.getNativeLogDirFor(this.context), fromStart);
                        }
                    } else if (asanFiles.size() > 0)
                    {
                        for (int j = 0; j < pendingFiles.size(); j++)
                        {
                            for (int k = 0; k < asanFiles.size(); k++)
                            {
                                if (asanFiles.get(k).equals(pendingFiles.get(j).getName()))
                                {
                                    // Stepping j back after the removal makes the loop check the
                                    // element that shifted into slot j. Example: with pending [a,
                                    // b] and a matching, a is removed, j becomes -1 and then 0,
                                    // and b is checked next.
                                    pendingFiles.remove(j--);
                                    break;
                                }
                            }
                        }
                        if (pendingFiles.size() > 0)
                        {
                            for (int j = 0; j < pendingFiles.size(); j++)
                            {
                                uploadCrashDir(parser, pendingFiles.get(j), CrashPaths.getNativeLogDirFor(this.context), fromStart);
                            }
                        }

                    }
                }
                i++;
            }
        } else
        {
            for (int j = 0; j < foundAsanDirs.size(); j++)
            {
                uploadCrashDir(parser, foundAsanDirs.get(j), CrashPaths.getNativeLogDirFor(this.context), fromStart);
            }
        }
    }

    /**
     * Recursive, but takes only the first 5 entries of each directory in listFiles order. Plain
     * files are added with their full path; an entry that throws is reported and deleted.
     */
    private void collectFiles(CrashLogParser parser, File dir, List<File> output)
    {
        File[] dirs = dir.listFiles();
        for (int i = 0; i < dirs.length && i < 5; i++)
        {
            File item = dirs[i];
            try
            {
                if (item.isDirectory())
                {
                    collectFiles(parser, item, output);
                } else
                {
                    output.add(item);
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                CrashFileUtils.deleteRecursive(item);
            }
        }
    }

    /**
     * Collects bare file names, not paths, of files whose names contain "asan_report.". Like
     * collectFiles, it takes at most 5 entries per directory, and a failing entry is deleted.
     */
    private void collectAsanReports(CrashLogParser parser, File dir, List<String> output)
    {
        File[] dirs = dir.listFiles();
        for (int i = 0; i < dirs.length && i < 5; i++)
        {
            File item = dirs[i];
            try
            {
                if (item.isDirectory())
                {
                    collectAsanReports(parser, item, output);
                } else if (item.getName().contains("asan_report."))
                {
                    output.add(item.getName());
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                CrashFileUtils.deleteRecursive(item);
            }
        }
    }

    /**
     * Returns false only when the source does not exist; every other outcome returns true, whether
     * or not anything was uploaded. The source is copied into a new subdirectory of destDir and
     * the parser is pointed at the copy. Only when isNative is true is the JSON uploaded with the
     * dump zip. On success the source is deleted, and if the parser's cleanup fails the copy is
     * marked for deletion.
     */
    private boolean uploadCrashDir(CrashLogParser parser, File source, File destDir, boolean isNative)
    {
        if (!source.exists()) return false;
        if (destDir.exists())
        {
            // A random token as the name gives each copied source its own output directory.
            File outputDir = new File(destDir, CrashRuntime.createRandomToken());
            if (!outputDir.exists())
            {
                outputDir.mkdir();
            }
            parser.setSourcePath(source.getPath());
            parser.setTargetDir(outputDir);
            File[] logDirs = CrashPaths.getNativeLogDirFor(this.context).listFiles();
            if (logDirs != null || logDirs.length != 0)
            {
                CrashFileUtils.copyFile(source, new File(outputDir, source.getName()));
                JSONObject crashJson = parser.buildCrashJson();
                if (crashJson != null && crashJson.length() != 0)
                {
                    if (isNative && crashJson.length() != 0)
                    {
                        File dumpZip = CrashPaths.getDumpZipFile(outputDir);
                        if (CrashUploader.getInstance().uploadCrashFiles(crashJson, dumpZip, outputDir))
                        {
                            CrashFileUtils.deleteRecursive(source);
                            if (!parser.cleanup())
                            {
                                CrashRateLimiter.markDeleted(outputDir);
                            }
                        }
                    }
                } else
                {
                    // An empty or null crash JSON gets no upload; only the parser's cleanup runs.
                    parser.cleanup();
                }
            }
        }
        return true;
    }

    /**
     * Checks in order: finished, upload allowed, config ready. Only a missing config leads to a
     * retry, 5 seconds later; the other two simply return.
     */
    private void checkAndProcess()
    {
        if (finished) return;
        if (!NpthCore.isCrashUploadAllowed()) return;
        if (ConfigChecker.isReady(this.context))
        {
            processCrashes();
        } else
        {
            DefaultThreadHolder.getThread().postDelayed(checkRunnable, 5000L);
        }
    }

    /**
     * Group files are kept when uploadDone is set. The native pass sets that flag when the config
     * was not ready, so those files survive for a later start.
     */
    private void deleteGroupFiles(CrashGroup group)
    {
        if (!group.uploadDone)
        {
            CrashFileUtils.deleteRecursive(CrashPaths.getCrashCommonLogFile(this.context, group.name));
            CrashFileUtils.deleteRecursive(CrashPaths.file(group.name));
        }
    }

    /**
     * Builds the map only once. The scans add groups from the common log directory, its "asdawd"
     * subdirectory, the Java log directory and the native log directory, and delete the simple log
     * directory. With no groups found it finishes without processing; otherwise it calls
     * checkAndProcess.
     */
    private void loadCrashGroups()
    {
        if (crashGroups != null) return;
        crashGroups = new HashMap<>();
        scanCrashDirs(this.crashGroups);
        scanAsdawdDir(this.crashGroups);
        collectLaunchCrashes(this.crashGroups);
        deleteTempDir(this.crashGroups);
        collectNativeDirs(this.crashGroups);
        NpthCore.ensureNativeMonitor();
        if (crashGroups.isEmpty())
        {
            finish(); return;
        }
        checkAndProcess();
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static CrashUploadManager getInstance()
    {
        if (instance == null)
        {
            synchronized (CrashUploadManager.class)
            {
                if (instance == null)
                {
                    instance = new CrashUploadManager(CrashRuntime.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Runs three passes over all groups: leak info and directory cleanup, then native uploads,
     * then Java uploads. The native pass comes first because it sets selectedCrash, latestSelected
     * and coreDumpUuid, which the Java pass reads.
     */
    private void processCrashes()
    {
        if (finished) return;
        if (crashGroups == null) return;
        if (!NpthCore.isCrashUploadAllowed()) return;
        if (!ConfigChecker.isReady(this.context))
        {
            finish();
        }
        boolean nativeMode = isNativeEnabled();
        for (CrashGroup group : crashGroups.values())
        {
            // Leak info for every group is loaded before any upload, so fillLeakInfo in both
            // upload passes finds it.
            group.loadLeakInfo();
            group.cleanDir();
        }
        CrashRateLimiter rateLimiter = CrashRateLimiter.getInstance();
        for (CrashGroup group : crashGroups.values())
        {
            uploadNativeCrashes(group, nativeMode, rateLimiter);
        }
        for (CrashGroup group : crashGroups.values())
        {
            uploadJavaCrashes(group, nativeMode, rateLimiter);
        }
        // Rate limiter times are saved once, after all groups, so every check in this pass runs
        // against the same in-memory state.
        rateLimiter.saveTimes();
        finish();
        // The first check runs directly on this thread; after that the runnable re-posts itself
        // once a second.
        waitRunnable.run();
    }

    /**
     * The timestamp in the "record" file gates core dump uploads. A stored time less than
     * 7*24*60*60*1000 = 604,800,000 ms behind now blocks the upload. A stored time at or ahead of now never
     * blocks and is never deleted. An expired record is deleted without writing a new one, so a
     * fresh one is only written on a later call.
     */
    private static boolean checkWeeklyLimit()
    {
        // The automation-test core dump flag skips the limit entirely and writes no record.
        if (AutomationTestConfig.isCoreDumpEnabled()) return true;
        boolean allowed = true;
        File npthDir = CrashPaths.getNpthDir(CrashRuntime.getContext());
        if (!npthDir.exists() || !npthDir.isDirectory()) npthDir.mkdirs();
        long now = System.currentTimeMillis();
        if (findFileWithPrefix(npthDir, "record"))
        {
            try
            {
                String line = CrashFileUtils.readFile(recordFile);
                long time = Long.parseLong(line);
                // Example: record 1,000 and now 3,601,000 gives a gap of 3,600,000 ms, which is
                // under the week, so the result is false.
                if (now > time && now - time < 7L * 24 * 60 * 60 * 1000) return allowed = false;
                if (now > time && now - time >= 7L * 24 * 60 * 60 * 1000)
                {
                    CrashFileUtils.deleteRecursive(recordFile);
                }
            } catch (Throwable e)
            {
                // A read or parse failure is reported and the result stays true; the unreadable
                // record is left in place.
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
            }
        } else
        {
            // With no record present, the upload is allowed. Local test runs write no record, so
            // in those runs every call finds none and allows.
            if (!CrashRuntime.isLocalTest())
            {
                recordFile = new File(npthDir, "record");
                try
                {
                    CrashFileUtils.writeString(recordFile, Long.toString(now), false);
                } catch (Throwable e)
                {
                    CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                }
            }
        }
        return allowed;
    }

    /**
     * Looks at only the first 5 entries. Directories whose names end in "G" become empty groups;
     * other entries are deleted, and so is any entry that throws.
     */
    private void scanCrashDirs(HashMap<String, CrashGroup> groups)
    {
        File[] dirs = CrashPaths.getCrashCommonLogDir(this.context).listFiles();
        if (dirs == null || dirs.length == 0) return;
        int i = 0;
        while (i < dirs.length && i < 5)
        {
            File dir = dirs[i];
            try
            {
                // "asdawd" is handled by scanAsdawdDir. Skipping it here still uses up one of the
                // five slots.
                if (dir.getName().equals("asdawd"))
                {
                    i++;
                    continue;
                }
                if (!dir.isDirectory())
                {
                    CrashFileUtils.deleteRecursive(dir);
                } else if (!dir.getName().endsWith("G"))
                {
                    CrashFileUtils.deleteRecursive(dir);
                } else
                {
                    String name = dir.getName();
                    CrashGroup existing = groups.get(name);
                    if (existing == null)
                    {
                        groups.put(name, new CrashGroup(name));
                    }
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                CrashFileUtils.deleteRecursive(dir);
            }
            i++;
        }
    }

    /**
     * Same rules as scanCrashDirs, applied to the first 5 entries of the "asdawd" subdirectory.
     */
    private void scanAsdawdDir(HashMap<String, CrashGroup> groups)
    {
        File[] dirs = new File(CrashPaths.getCrashCommonLogDir(this.context), "asdawd").listFiles();
        if (dirs == null || dirs.length == 0) return;
        for (int i = 0; i < dirs.length && i < 5; i++)
        {
            File dir = dirs[i];
            try
            {
                if (!dir.isDirectory())
                {
                    CrashFileUtils.deleteRecursive(dir);
                } else if (!dir.getName().endsWith("G"))
                {
                    CrashFileUtils.deleteRecursive(dir);
                } else
                {
                    String name = dir.getName();
                    CrashGroup existing = groups.get(name);
                    if (existing == null)
                    {
                        groups.put(name, new CrashGroup(name));
                    }
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                CrashFileUtils.deleteRecursive(dir);
            }
        }
    }

    /**
     * Files sort by path, and reverse order takes the greatest names first. For names that start
     * with crash times of equal digit count, that means newest first. Only entries accepted by
     * addCrashFile count toward the limit of 5; skipped or deleted entries do not.
     */
    private void collectLaunchCrashes(HashMap<String, CrashGroup> groups)
    {
        File[] logFiles = CrashPaths.getCrashLogJavaDir(this.context).listFiles();
        if (logFiles == null) return;
        Arrays.sort(logFiles, Collections.<File>reverseOrder());
        int collectedCount = 0;
        for (int i = 0; i < logFiles.length && collectedCount < 5; i++)
        {
            File file = logFiles[i];
            try
            {
                // Entries marked by markDeleted, because an earlier deletion failed, are removed
                // now instead of being uploaded again.
                if (CrashRateLimiter.isDeleted(file))
                {
                    CrashFileUtils.deleteRecursive(file); continue;
                }
                // Locked entries, and entries JavaCrashHandler reports a marker for, are left on
                // disk for a later pass.
                if (CrashFileUtils.isLocked(file) || JavaCrashHandler.getInstance().hasMarker(file.getName()))
                {
                    continue;
                }
                if (file.isFile())
                {
                    CrashFileUtils.deleteRecursive(file);
                } else if (addCrashFile(groups, file, file.getName()))
                {
                    collectedCount++;
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
            }
        }
    }

    /**
     * The map argument is not used; the whole simple log directory is deleted.
     */
    private void deleteTempDir(HashMap<String, CrashGroup> groups)
    {
        CrashFileUtils.deleteRecursive(CrashPaths.getCrashLogSimpleDir(this.context));
    }

    /**
     * Looks at only the first 5 entries. Each directory whose name ends in "G" becomes, or joins,
     * the group of that same name as a native crash. Files, marked entries and other names are
     * deleted.
     */
    private void collectNativeDirs(HashMap<String, CrashGroup> groups)
    {
        File[] dirs = CrashPaths.getNativeLogDirFor(this.context).listFiles();
        if (dirs == null || dirs.length == 0) return;
        int i = 0;
        while (i < dirs.length && i < 5)
        {
            File dir = dirs[i];
            CrashGroup group;
            try
            {
                if (!dir.isDirectory() || CrashRateLimiter.isDeleted(dir))
                {
                    CrashFileUtils.deleteRecursive(dir); i++; continue;
                }
                if (dir.getName().endsWith("G"))
                {
                    String name = dir.getName();
                    group = groups.get(name);
                    if (group == null)
                    {
                        group = new CrashGroup(name);
                        groups.put(name, group);
                    }
                    group.nativeCrashes.add(new CrashFile(dir, CrashType.NATIVE));
                } else
                {
                    CrashFileUtils.deleteRecursive(dir);
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                CrashFileUtils.deleteRecursive(dir);
            }
            i++;
        }
    }

    /**
     * The mode is 1 only when the npth setting and the upload-crash setting are both on. Any other
     * combination caches 0.
     */
    private boolean isNativeEnabled()
    {
        if (this.coreDumpMode == -1)
        {
            if (!CrashSettings.isNpthEnabled()) this.coreDumpMode = 0;
            else if (CrashSettings.isUploadCrashCrash()) this.coreDumpMode = 1;
            else this.coreDumpMode = 0;
        }
        return this.coreDumpMode == 1;
    }

    /**
     * Returns true only when a core dump zip was uploaded. On every other path it sets
     * coreDumpState to the reason: 0 empty core directory, 1 uploads disabled, 2 weekly limit, 3
     * no matching core file, 4 zip too large off wifi, 5 upload not requested. States 1, 2, 3 and
     * 5 also delete the core directory.
     */
    private boolean checkCoreDump(CrashGroup group)
    {
        // Without a uuid nothing is checked, and coreDumpState keeps whatever value it had.
        if (group.coreDumpUuid == null) return false;
        boolean hasCoreDump = false;
        File coreDir = CrashPaths.file(group.name);
        if (!CrashSettings.isUploadCoreDump())
        {
            group.coreDumpState = 1;
            CrashFileUtils.deleteRecursive(coreDir);
            return false;
        }
        File[] files = coreDir.listFiles();
        if (files == null || files.length == 0)
        {
            group.coreDumpState = 0; return false;
        }
        int fileCount = 0;
        while (fileCount < files.length)
        {
            File file = files[fileCount];
            try
            {
                // Only non-empty files named with the "core-" prefix count. The stored hash is
                // read as the expected byte size. Example: a hash of "1048576" matches a core file
                // of 1,048,576 bytes; on a mismatch the last mismatching size is stored in
                // coreDumpSize.
                if (file.getName().startsWith("core-") && file.length() > 0L)
                {
                    // A hash that does not parse is reported, and that core file is deleted.
                    long targetSize = Long.parseLong(group.coreDumpHash.trim());
                    if (targetSize == file.length())
                    {
                        hasCoreDump = true;
                    } else group.coreDumpSize = file.length();
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                CrashFileUtils.deleteRecursive(file);
            }
            fileCount++;
        }
        if (!hasCoreDump)
        {
            group.coreDumpState = 3;
            CrashFileUtils.deleteRecursive(coreDir);
            return false;
        }
        if (!checkWeeklyLimit())
        {
            group.coreDumpState = 2;
            CrashFileUtils.deleteRecursive(coreDir);
            return false;
        }
        if (ApmConfigFetcher.shouldUploadCoreDump())
        {
            File zipFile = new File(CrashPaths.getCrashCommonLogDir(CrashRuntime.getContext()).getAbsolutePath() + "/coredump.zip");
            try
            {
                CrashFileUtils.zipDirectory(coreDir.getAbsolutePath(), zipFile.getAbsolutePath());
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
            }
            // 35 * 1024 * 1024 = 36,700,160 bytes. A larger zip is uploaded only when
            // uploadNetwork equals "wifi". If zipping failed, the length of the missing zip is 0
            // and the upload is still attempted.
            if ("wifi".equals(group.uploadNetwork) || zipFile.length() <= 35 * 1024 * 1024)
            {
                return CrashUploadClient.uploadCoreDump(zipFile, group.coreDumpUuid);
            }
            // State 4 leaves both the core directory and the zip on disk.
            group.coreDumpState = 4;
            return false;
        }
        group.coreDumpState = 5;
        CrashFileUtils.deleteRecursive(coreDir);
        return false;
    }

    /**
     * The flag is set first, so checkAndProcess, processCrashes and scheduleProcessing stop before
     * the native call and the exit notice run.
     */
    private void finish()
    {
        this.finished = true;
        NativeImpl.OooOOoo();
        CrashListener.notifyExit();
    }

    /**
     * Uploads each Java, launch or stored crash in the group. Crashes later than the selected one,
     * and names containing "ignore", are tagged and pass without a rate check. The others must
     * pass the rate limiter or are deleted. Directories are removed after a successful upload, and
     * listeners hear of each crash that reaches the upload step. Any throwable deletes that
     * crash's directory.
     */
    private void uploadJavaCrashes(CrashGroup group, boolean nativeMode, @Nullable CrashRateLimiter rateLimiter)
    {
        if (group.javaCrashes.isEmpty()) return;
        // When the native pass left no selection, the earliest launch or Java crash chosen in
        // addCrashFile is used.
        if (group.selectedCrash == null) group.selectedCrash = group.latestCrash;
        for (CrashFile crashFile : group.javaCrashes)
        {
            try
            {
                final CrashFile crash = crashFile;
                final File crashDir = crashFile.file;
                final CrashType type = crashFile.type;
                final ShareContentInfo info = parseCrashFile(crashDir, type, group.name, crash.crashTime, crash.appStartTime);
                if (info == null)
                {
                    CrashFileUtils.deleteRecursive(crashDir);
                } else
                {
                    JSONObject root = info.getJson();
                    if (root == null)
                    {
                        CrashFileUtils.deleteRecursive(crashDir);
                    } else
                    {
                        JSONObject header = root.optJSONObject("header");
                        if (header == null)
                        {
                            CrashFileUtils.deleteRecursive(crashDir);
                        } else
                        {
                            // Launch crashes, and any root whose "data" is a JSONArray, use
                            // element 0 of that array; everything else uses the root itself.
                            // Example: {"header":h,"data":[c]} gives data = c.
                            final JSONObject data = type != CrashType.LAUNCH && !(root.opt("data") instanceof JSONArray) ? root : ((JSONArray) root.opt("data")).optJSONObject(0);
                            long crashTime = data.optLong("crash_time");
                            crash.crashTime = crashTime;
                            group.processName = data.optString("process_name");
                            group.checkDirExists();
                            CrashJsonBuilder.putNestedValue(data, "filters", "start_uuid", group.name);
                            CrashJsonBuilder.putNestedValue(data, "filters", "leak_threads_count", String.valueOf(group.leakThreadCount));
                            CrashJsonBuilder.putNestedValue(data, "filters", "crash_thread_name", data.optString("crash_thread_name", "unknown"));
                            CrashJsonBuilder.putNestedValue(data, "filters", "upload_scene", "launch_scan");
                            group.fillLeakInfo(data);
                            info.getJson().put("upload_scene", "launch_scan");
                            // Stored requests with a null type are sent as a raw log JSON when an
                            // inner same-named file exists or the name has fewer than 5 parts.
                            // They are deleted only on success and skip the meta, rate limiting
                            // and listener steps.
                            if (type == null)
                            {
                                if (new File(crashDir, crashDir.getName()).exists() || crashDir.getName().split("_").length < 5)
                                {
                                    ApiResult result = CrashUploadClient.uploadCrashLogJson(info.getName(), root.toString());
                                    if (result.isSuccess())
                                    {
                                        CrashFileUtils.deleteRecursive(crashDir);
                                    }
                                    continue;
                                }
                            }
                            File metaFile = CrashModuleRegistry.getMetaFile(crashDir);
                            JSONArray metaJson = null;
                            try
                            {
                                String metaContent = CrashFileUtils.readFile(metaFile);
                                metaJson = new JSONArray(metaContent);
                            } catch (Throwable e) { }
                            CrashFile current = group.selectedCrash;
                            // In non-native mode a crash later than the selected one, or any
                            // "ignore" name, keeps its original aid in filters, records
                            // has_ignore, and has its header aid replaced with 2010. Such crashes
                            // skip the rate limiter.
                            boolean laterThanSelected = !nativeMode && current != null && current.crashTime < crash.crashTime;
                            if (laterThanSelected || crash.fileName.contains("ignore"))
                            {
                                try
                                {
                                    CrashJsonBuilder.putNestedValue(data, "filters", "aid", String.valueOf(header.opt("aid")));
                                    CrashJsonBuilder.putNestedValue(data, "filters", "has_ignore", String.valueOf(crash.fileName.contains("ignore")));
                                    header.put("aid", 2010);
                                } catch (Throwable e)
                                {
                                    CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                                }
                            } else if (rateLimiter != null && !rateLimiter.checkIssue(data.optString("crash_md5", "default")))
                            {
                                CrashFileUtils.deleteRecursive(crash.file);
                                continue;
                            }
                            // Native info is written into the group's common log file before
                            // upload, and the upload below sends that same file along.
                            NativeInfoWriter.write(root, CrashPaths.getCrashCommonLogFile(this.context, group.name));
                            final File crashDir2 = crashDir;
                            final CrashFile crash2 = crash;
                            // The filter uploads the JSON it is handed, along with the logZip
                            // file, the group's common log file and the day directory for the
                            // crash time; its success decides what uploadAidData returns.
                            boolean uploaded = AidDataUploader.uploadAidData(root, metaJson, new CrashFilterRegistry.JsonFilter()
                            {
                                public boolean accept(JSONObject json) {
                                    return CrashUploadClient.uploadCrashLogFilesAlt(
                                            info.getName(),
                                            json.toString(),
                                            new File(crashDir2, "logZip"),
                                            CrashPaths.getCrashCommonLogFile(CrashUploadManager.this.context, group.name),
                                            ProcessTracker.getDayDirectory(crash2.crashTime)
                                    ).isSuccess();
                                }
                            });
                            // The directory is deleted only after a successful upload, so a failed
                            // one is tried again on a later start. If it cannot be removed, it is
                            // marked, so that the next collectLaunchCrashes pass deletes it
                            // instead of uploading it again.
                            if (uploaded && !CrashFileUtils.deleteRecursive(crashDir))
                            {
                                CrashRateLimiter.markDeleted(crashDir);
                            }
                            // Listeners are told about the crash whether or not the upload
                            // succeeded.
                            CrashListener.dispatchCrash(type, root);
                        }
                    }
                }
            } catch (Throwable e)
            {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                CrashFileUtils.deleteRecursive(crashFile.file);
            }
        }
    }

    /**
     * For each native crash: reads its JSON, picks a selected crash for the group, applies the
     * rate limiter, adds filters and leak info and, when the config is ready, checks the core dump
     * and uploads. When the config is not ready it only sets uploadDone. With no native crashes,
     * selection falls back to latestCrash.
     */
    private void uploadNativeCrashes(CrashGroup group, boolean nativeMode, @Nullable CrashRateLimiter rateLimiter)
    {
        if (group.nativeCrashes.size() > 1 || !group.nativeCrashes.isEmpty())
        {
            boolean configReady = ConfigChecker.isReady(this.context);
            // This value is later compared with "wifi" in checkCoreDump to allow a large core dump
            // zip.
            group.uploadNetwork = ConfigChecker.getProcessName(this.context);
            // Selection starts from the earliest launch or Java crash found in addCrashFile.
            group.selectedCrash = group.latestCrash;
            CrashLogParser parser = new CrashLogParser(this.context);
            for (CrashFile crashFile : group.nativeCrashes)
            {
                try
                {
                    final File crashDir = crashFile.file;
                    parser.setTargetDir(crashDir);
                    JSONObject crashJson = readCrashJson(parser);
                    if (crashJson != null && crashJson.length() != 0)
                    {
                        if (crashJson.length() == 0)
                        {
                            continue;
                        }
                        final long crashTime = crashJson.optLong("crash_time");
                        crashFile.crashTime = crashTime;
                        if (TextUtils.isEmpty(group.processName))
                        {
                            group.processName = crashJson.optString("process_name");
                        }
                        group.checkDirExists();
                        // In non-native mode the first native crash becomes the selection when
                        // none exists; an earlier native crash replaces a Java selection only
                        // until latestSelected is set. Each new selection gets a coreDumpUuid of
                        // group name plus current millis, e.g. "grpG" + 1700000000000 gives
                        // "grpG1700000000000". A crash that is not selected only gets its header
                        // aid copied into filters.
                        if (!nativeMode)
                        {
                            CrashFile current = group.selectedCrash;
                            if (current == null)
                            {
                                group.selectedCrash = crashFile;
                                group.latestSelected = true;
                                group.coreDumpUuid = group.name + System.currentTimeMillis();
                                boolean allowed = rateLimiter == null || rateLimiter.checkIssue("default");
                                if (!allowed)
                                {
                                    parser.cleanup();
                                    continue;
                                }
                            } else if (!group.latestSelected && crashFile.crashTime < current.crashTime)
                            {
                                group.selectedCrash = crashFile;
                                boolean allowed = rateLimiter == null || rateLimiter.checkIssue("default");
                                if (!allowed)
                                {
                                    parser.cleanup();
                                    continue;
                                }
                                group.latestSelected = true;
                                group.coreDumpUuid = group.name + System.currentTimeMillis();
                            } else
                            {
                                CrashJsonBuilder.putNestedValue(crashJson, "filters", "aid", String.valueOf(crashJson.optJSONObject("header").opt("aid")));
                            }
                        } else
                        {
                            if (rateLimiter != null && !rateLimiter.checkIssue("default"))
                            {
                                parser.cleanup();
                                continue;
                            }
                            group.coreDumpUuid = group.name + System.currentTimeMillis();
                        }
                        CrashJsonBuilder.putNestedValue(crashJson, "filters", "start_uuid", group.name);
                        CrashJsonBuilder.putNestedValue(crashJson, "filters", "crash_thread_name", crashJson.optString("crash_thread_name", "unknown"));
                        if (AutomationTestConfig.isCoreDumpEnabled())
                        {
                            CrashJsonBuilder.putNestedValue(crashJson, "filters", "coredump_bytest", "true");
                        }else CrashJsonBuilder.putNestedValue(crashJson, "filters", "coredump_bytest", "false");
                        group.fillLeakInfo(crashJson);
                        // Without a ready config nothing is uploaded. uploadDone is set instead,
                        // so deleteGroupFiles keeps the group's files for a later start.
                        if (configReady)
                        {
                            // The parser's hash is stored here so that checkCoreDump can compare
                            // it with the core file size.
                            group.coreDumpHash = parser.computeHash();
                            if (group.coreDumpUuid == null || !checkCoreDump(group))
                            {
                                CrashJsonBuilder.putNestedValue(crashJson, "filters", "may_have_core_dump", "false");
                                // State -1, where the core dump was never checked, adds no
                                // coredump_miss; nor does state 0, which the switch reports as
                                // core_dir_null.
                                if (group.coreDumpState > 0)
                                {
                                    CrashJsonBuilder.putNestedValue(crashJson, "filters", "coredump_miss", "true");
                                }
                                // record why the core dump was not uploaded
                                try
                                {
                                    switch (group.coreDumpState)
                                    {
                                        case 0:
                                            crashJson.put("coredump_delete", "core_dir_null");
                                            break;
                                        case 1:
                                            crashJson.put("coredump_delete", "not_enable");
                                            break;
                                        case 2:
                                            crashJson.put("coredump_delete", "time_limit");
                                            break;
                                        case 3:
                                            crashJson.put("coredump_delete", "missing");
                                            crashJson.put("coredump_real_size", (group.coreDumpSize > 0) ? group.coreDumpSize : 0);
                                            break;
                                        case 4:
                                            crashJson.put("coredump_delete", "not_wifi");
                                            break;
                                        case 5:
                                            crashJson.put("coredump_delete", "no_upload");
                                            CrashJsonBuilder.putNestedValue(crashJson, "filters", "coredump_no_upload", "true");
                                            break;
                                    }
                                } catch (Exception e) { }
                            } else
                            {
                                crashJson.put("coredump_ver", 1);
                                CrashJsonBuilder.putNestedValue(crashJson, "filters", "may_have_core_dump", "true");
                                CrashJsonBuilder.putNestedValue(crashJson, "filters", "coredump_no_upload", "false");
                                crashJson.put("core_dump_uuid", group.coreDumpUuid);
                            }

                            File npthD = new File(CrashPaths.getBaseDir(CrashRuntime.getContext()), "npth/configCrash/configNative");
                            if (NpthConfigManager.isRecordPending())
                            {
                                CrashJsonBuilder.putNestedValue(crashJson, "filters", "coredump_send_cfg_valid", "true");
                            } else
                            {
                                CrashJsonBuilder.putNestedValue(crashJson, "filters", "coredump_send_cfg_valid", "false");
                            }

                            // A missing or empty local native config flags coredump_cfg_update and
                            // starts ApmConfigFetcher.init.
                            if (!npthD.exists() || npthD.length() == 0) //本地的文件不存在
                            {
                                CrashJsonBuilder.putNestedValue(crashJson, "filters", "coredump_cfg_update", "true");
                                ApmConfigFetcher.init();
                            }
                            // The enriched JSON is saved through the parser before the upload.
                            parser.save(crashJson);
                            CrashListener.CrashEvent crashEvent = new CrashListener.CrashEvent(crashJson, CrashType.NATIVE);
                            long start;
                            // An unknown app start time, -1, is replaced with the current time as
                            // the start for the context data lookup.
                            if (crashEvent.getAppStartTime() == -1L)
                            {
                                start = System.currentTimeMillis();
                            } else
                            {
                                start = crashEvent.getAppStartTime();
                            }
                            JSONArray contextData = CrashContextStore.getInstance().getAllData(start);
                            JSONArray metaJson = CrashModuleRegistry.buildParams(crashEvent.getStack(), crashEvent.getCrashThreadName(), contextData);
                            if (AidDataUploader.uploadAidData(crashJson, metaJson, new CrashFilterRegistry.JsonFilter()
                            {
                                public boolean accept(JSONObject json)
                                {
                                    // After a successful upload, the coredump.zip that
                                    // checkCoreDump built is deleted.
                                    if (CrashUploader.getInstance().uploadWithFiles(json, crashDir, CrashPaths.getCrashCommonLogFile(CrashUploadManager.this.context, group.name), crashTime))
                                    {
                                        File posix = new File(CrashPaths.getCrashCommonLogDir(CrashRuntime.getContext()).getAbsolutePath() + "/coredump.zip");
                                        if (posix.exists())
                                        {
                                            CrashFileUtils.deleteRecursive(posix);
                                        }
                                        return true;
                                    } else
                                    {
                                        return false;
                                    }
                                }
                            }))
                            {
                                // After upload the parser's cleanup runs; if it fails, the
                                // directory is marked so that collectNativeDirs deletes it on the
                                // next start.
                                if (!parser.cleanup())
                                {
                                    CrashRateLimiter.markDeleted(crashDir);
                                }
                            }
                        } else
                        {
                            group.uploadDone = true;
                        }
                        // Listeners are told even when the config was not ready and nothing was
                        // uploaded.
                        CrashListener.dispatchCrash(CrashType.NATIVE, crashJson);
                    } else
                    {
                        parser.cleanup();
                    }
                } catch (Throwable e)
                {
                    CrashReporter.getReporter().reportError("NPTH_CATCH", e);
                    CrashFileUtils.deleteRecursive(crashFile.file);
                }
            }
            return;
        }
        group.selectedCrash = group.latestCrash;
    }

    /**
     * With fromStart, groups are loaded first (which may process them at once or schedule a
     * retry), then the alog crash directory is cleared, then pending asan files are uploaded.
     * Without it, only uploadPendingCrashes runs, with false, so uploadCrashDir builds the JSON
     * but uploads nothing.
     */
    public void startUpload(boolean fromStart)
    {
        if (!NpthCore.isCrashUploadAllowed()) return;
        if (fromStart)
        {
            this.loadCrashGroups();
            this.clearLaunchDir();
            this.uploadPendingCrashes(true);
        } else
        {
            this.uploadPendingCrashes(false);
        }
    }

    /**
     * Posts processing only in the main process and only when not finished yet; any throwable is
     * dropped.
     */
    public void scheduleProcessing()
    {
        try
        {
            if (!finished && ProcessNameUtils.isMainProcess(CrashRuntime.getContext()))
            {
                DefaultThreadHolder.getThread().post(this.processRunnable);
            }
        } catch (Throwable e) { }
    }

    public boolean isFinished()
    {
        return finished;
    }

    /**
     * One crash directory on disk with its parsed type and times. A null type marks a stored
     * request that is uploaded as-is.
     */
    static class CrashFile
    {
        File file;
        /**
         * -1 until set from the directory name or from the crash JSON during upload.
         */
        long crashTime = -1L;
        @Nullable
        CrashType type;
        long appStartTime = -1L;
        /**
         * Name cached from the file, used for the "ignore" checks.
         */
        String fileName;

        CrashFile(File file, @Nullable CrashType type)
        {
            this.file = file;
            this.type = type;
            this.fileName = file.getName();
        }

        CrashFile(File file, long crashTime, @Nullable CrashType type)
        {
            this.file = file;
            this.crashTime = crashTime;
            this.type = type;
            this.fileName = file.getName();
        }
    }

    /**
     * All crash entries that share one group name, together with selection, leak and core dump
     * state. The native pass fills much of this state and the Java pass and waitRunnable read it.
     */
    public static class CrashGroup
    {
        String name;
        List<CrashFile> javaCrashes = new ArrayList<>();
        List<CrashFile> nativeCrashes = new ArrayList<>();
        /**
         * Stays -1 unless the name, minus its last character, splits on "-" into exactly two parts
         * and the second decodes. Example: "abc-0x1FG" becomes "abc-0x1F", and Long.decode("0x1F")
         * gives 31.
         */
        long groupId = -1L;
        String processName;
        int leakThreadCount;
        /**
         * The crash chosen for this group; checked against later crashes and used when picking
         * which crash gets a core dump uuid.
         */
        CrashFile selectedCrash;
        /**
         * Earliest launch or Java crash found in addCrashFile, used as the default selection.
         */
        CrashFile latestCrash;
        boolean scanned = false;
        ArrayList<String> alogLines;
        /**
         * Set once a native crash has taken the selection; after that no other native crash
         * replaces it.
         */
        boolean latestSelected;
        boolean noDirectory = false;
        LeakAnalyzer.LeakResult leakInfo;
        boolean uploadDone;
        String coreDumpUuid;
        String uploadNetwork;
        /**
         * A text value that checkCoreDump parses as the expected core file size in bytes.
         */
        String coreDumpHash;
        Long coreDumpSize = 0L;
        /**
         * -1 when unchecked; otherwise 0 to 5, as set by checkCoreDump, and read by
         * uploadNativeCrashes to explain a missing core dump.
         */
        int coreDumpState = -1;

        CrashGroup(String name)
        {
            this.name = name;
            String[] parts = name.substring(0, name.length() - 1).split("-");
            if (parts.length == 2)
            {
                try
                {
                    groupId = Long.decode(parts[1]);
                } catch (Throwable e) { }
            }
        }

        public void fillLeakInfo(JSONObject json)
        {
            if (leakInfo == null) return;
            leakInfo.appendTo(json);
        }

        /**
         * Sets noDirectory once the group's common log file is missing; nothing resets it, and
         * collectAlogLogs then skips the group.
         */
        void checkDirExists()
        {
            if (!CrashPaths.getCrashCommonLogFile(CrashRuntime.getContext(), name).exists())
            {
                noDirectory = true;
            }
        }

        /**
         * Groups whose names start with "anr" keep their common log file.
         */
        public void cleanDir()
        {
            if (name.startsWith("anr")) return;
            CrashFileUtils.deleteRecursive(CrashPaths.getCrashCommonLogFile(CrashRuntime.getContext(), name));
        }

        /**
         * Leak analysis uses the first native crash path, or null when there is none. Groups whose
         * names start with "anr" are skipped and keep a null leakInfo.
         */
        public void loadLeakInfo()
        {
            if (name.startsWith("anr")) return;
            leakInfo = LeakAnalyzer.analyze(name, nativeCrashes.isEmpty() ? null : nativeCrashes.get(0).file.getAbsolutePath());
            leakThreadCount = leakInfo.threadCount;
        }

        /**
         * Runs at most once per group: it returns when lines were already collected, groupId is
         * -1, there are no crashes, or the directory is missing. Lines for every Java and native
         * crash are appended, null results are skipped, and the formatted lines are then reported
         * under "alog_check".
         */
        void collectAlogLogs()
        {
            scanned = true;
            if (alogLines != null || groupId == -1L || javaCrashes.isEmpty() && nativeCrashes.isEmpty())
            {
                return;
            }
            if (noDirectory) return;
            alogLines = new ArrayList<>();
            for (CrashFile crash : javaCrashes)
            {
                List<String> lines = LogCollector.getInstance().collectLogs(crash.crashTime, processName, name);
                if (lines != null) alogLines.addAll(lines);
            }
            for (CrashFile crash : nativeCrashes)
            {
                List<String> lines = LogCollector.getInstance().collectLogs(crash.crashTime, processName, name);
                if (lines != null) alogLines.addAll(lines);
            }
            if (!noDirectory && scanned)
            {
                NpthInnerReporter.reportCategories("alog_check", "check_result", LogCollector.formatLogs(alogLines, processName));
            }
        }
    }
}
