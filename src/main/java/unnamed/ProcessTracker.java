/*
 * Records process lifecycle lines of the form "<process> <msg> <millis>" into one file per process
 * under npth/ProcessTrack/<day number>/. loadDayTracks reads back, for a given day, the newest
 * line in each process file that starts with a prefix. trimOldFiles keeps only the most recent day
 * folders. The first append schedules that trim 15 seconds later.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashRuntime;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;

public class ProcessTracker {

    private static File trackFile;

    public static void appendLine(String currentProcess, String msg) {
        try {
            File file = getTrackFile();
            if (file != null) {
                // All failures are swallowed, so tracking never disturbs the caller.
                CrashFileUtils.writeString(file, (currentProcess + " " + msg + " " + System.currentTimeMillis()) + '\n', true);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void trimOldFiles() {
        if (!CrashContextUtils.shouldTrackProcess(CrashRuntime.getContext())) {
            return;
        }
        File baseDir = new File(CrashPaths.getBaseDir(CrashRuntime.getContext()), "npth/ProcessTrack/");
        String[] folderNames = baseDir.list();
        if (folderNames == null) {
            return;
        }
        // Keeps only the 25 newest day folders.
        if (folderNames.length > 25) {
            // Folders are ordered by name, and the first length-25 entries are deleted
            // recursively. With 30 folders, indices 0 to 4 go.
            Arrays.sort(folderNames);
            for (int i = 0; i < folderNames.length - 25; i++) {
                File file = new File(baseDir, folderNames[i]);
                CrashFileUtils.deleteRecursive(file);
            }
        }
    }

    @Nullable
    private static File getTrackFile() {
        // Cached for the life of the process. The day folder is fixed by the first call, so later
        // appends keep using that file even after the date changes.
        if (trackFile == null) {
            String currentProcess = ProcessNameUtils.getProcessName(CrashRuntime.getContext());
            if (currentProcess == null) {
                return null;
            }
            long time = System.currentTimeMillis();
            // Day number counts whole UTC days since the epoch. For time 172800005, dayTime is
            // 172800000, giving folder 2.
            long dayTime = time - (time % 86400000);
            // Colons in the process name become underscores in the file name, and loadDayTracks
            // reverses this. Any underscore in the original name therefore comes back as a colon.
            trackFile = new File(CrashPaths.getBaseDir(CrashRuntime.getContext()), "npth/ProcessTrack/" + dayTime / 86400000 + "/" + currentProcess.replace(':', '_') + ".txt");
            DefaultThreadHolder.getThread().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProcessTracker.trimOldFiles();
                }
            }, 15000);
        }
        return trackFile;
    }

    public static File getDayDirectory(long time) {
        long dayTime = time - (time % 86400000);
        return new File(CrashPaths.getBaseDir(CrashRuntime.getContext()), "npth/ProcessTrack/" + dayTime / 86400000);
    }

    @NonNull
    public static HashMap<String, TrackEntry> loadDayTracks(long time, String prefix) {
        long dayTime = time - (time % 86400000);
        File baseDir = new File(CrashPaths.getBaseDir(CrashRuntime.getContext()), "npth/ProcessTrack/" + dayTime / 86400000);
        String[] files = baseDir.list();
        HashMap<String, TrackEntry> map = new HashMap<>();
        if (files != null) {
            for (String filename : files) {
                File file = new File(baseDir, filename);
                long fileLen = file.length();
                int i;
                try {
                    // Large files are read only from their last 512 KB.
                    long skipLen = fileLen > 1048576 ? fileLen - 524288 : 0;
                    JSONArray trackArray = CrashFileUtils.readLines(file, skipLen);

                    // Scans newest-first and stops at the first line starting with prefix, giving at
                    // most one entry per file.
                    for (i = trackArray.length() - 1; i >= 0; --i) {
                        String trackLine = trackArray.optString(i);
                        if (!TextUtils.isEmpty(trackLine) && trackLine.startsWith(prefix)) {
                            String processName = filename.replace('_', ':').replace(".txt", "");
                            map.put(processName, new TrackEntry(trackLine));
                            break;
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        }

        return map;
    }

    public static class TrackEntry {

        public String processName;
        public String state;
        public long timestamp;

        TrackEntry(String line) {
            // Needs exactly three whitespace-separated tokens. A msg containing spaces produces
            // more, so it is reported rather than parsed and the fields stay unset.
            String[] split = line.split("\\s+");
            if (split.length == 3) {
                processName = split[0];
                state = split[1];

                try {
                    timestamp = Long.parseLong(split[2]);
                } catch (Throwable e) {
                    CrashReporter.getReporter().reportError("NPTH_CATCH", new RuntimeException("err ProcessTrack line:" + line, e));
                }

            } else {
                CrashReporter.getReporter().reportError("NPTH_CATCH", new RuntimeException("err ProcessTrack line:" + line));
            }
        }
    }
}
