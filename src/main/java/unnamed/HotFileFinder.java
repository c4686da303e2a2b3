/*
 * Picks the two newest non-empty .hot files of one process from a directory, as absolute paths.
 * Process matching is based on the file name. The main process matches names without '-', other
 * processes match names with '-'. Every name must also contain the process name with ':' replaced
 * by '-'. Timestamps are parsed from underscore-separated name parts, and files newer than maxTime
 * are skipped.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotFileFinder implements LogFetcher
{
    /**
     * Resolved lazily from the runtime context on the first fetch when the no-argument constructor
     * was used, then kept for later calls.
     */
    private String processName;

    public HotFileFinder(final String processName) {
        this.processName = processName;
    }

    public HotFileFinder() {
    }

    /**
     * The result holds at most two paths, the older first. It is empty for an empty dirPath, a
     * missing directory, no match, or any exception during the scan.
     */
    @Override
    public List<String> fetchLogs(final String dirPath, final long maxTime) {
        if (processName == null) {
            processName = ProcessNameUtils.getProcessName(CrashRuntime.getContext());
        }
        // isMainProcess is true for the main process (no ':' in the name) or an unknown name. Main-process
        // files must lack '-', other processes' files must contain it.
        final boolean isMainProcess = processName == null || !processName.contains(":");
        final List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(dirPath)) {
            return list;
        }
        try {
            final File file = new File(dirPath);
            File newest = null;
            File secondNewest = null;
            if (file.exists() && file.listFiles() != null) {
                // File names spell the process separator as '-'. For example, "com.app:push" must
                // appear in the name as "com.app-push".
                final String replace = processName.contains(":") ? processName.replace(":", "-") : processName;
                final File[] listFiles = file.listFiles();
                long newestTime = 0L;
                long secondTime = 0L;
                // Keep the two newest .hot files of this process that are not after the given time
                for (final File logFile : listFiles) {
                    final String name = logFile.getName();
                    if (name.endsWith(".hot") && (!isMainProcess || !name.contains("-"))
                            && (isMainProcess || name.contains("-")) && name.contains(replace)) {
                        // With four or more parts the fourth is the time, so in "a_b_c_42_x.hot"
                        // the time is 42. With two or three parts the first is used, so "42_x.hot"
                        // gives 42. A part that is not a number throws, and the method returns an
                        // empty list.
                        final String[] parts = name.split("_");
                        final long fileTime;
                        if (parts.length >= 4) {
                            fileTime = Long.parseLong(parts[3]);
                        }
                        else if (parts.length > 1) {
                            fileTime = Long.parseLong(parts[0]);
                        }
                        else {
                            fileTime = -1L;
                        }
                        // maxTime <= 0 means no upper time bound.
                        if (maxTime <= 0L || fileTime <= maxTime) {
                            // Both times start at 0, so files with time 0 or -1 are never picked,
                            // and a time equal to either kept one is ignored. For times 5, 9, 7 in
                            // that order: 5 becomes newest; 9 takes newest and moves 5 to second;
                            // 7 then replaces 5 as second.
                            if (newestTime < fileTime) {
                                secondNewest = newest;
                                secondTime = newestTime;
                                newest = logFile;
                                newestTime = fileTime;
                            }
                            else if (secondTime < fileTime) {
                                secondNewest = logFile;
                                secondTime = fileTime;
                            }
                        }
                    }
                }
            }
            // Zero-length files are dropped here, after ranking, so an empty newest file is not
            // replaced by an older one.
            if (secondNewest != null && secondNewest.length() > 0L) {
                list.add(secondNewest.getAbsolutePath());
            }
            if (newest != null && newest.length() > 0L) {
                list.add(newest.getAbsolutePath());
            }
        }
        catch (Exception ex) {}
        return list;
    }
}
