/*
 * Gathers device and process figures from the platform: clock-tick rate, CPU count, per-process
 * CPU ticks from /proc, storage totals via StatFs, recursive directory sizes, heap limit and
 * summed CPU frequency-state times. Three values are kept in static fields after the first
 * successful read, with -1 or 0 marking "not yet read". Each method catches its own failures and
 * reports them as 0, -1 or a partial sum instead of throwing, so callers must check for those
 * values. getTotalCpuFrequencyTime builds on getCpuCount, and the app size methods build on
 * getDirectorySize.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;

public class SystemInfo {
    /**
     * -1 means not yet read; once set, the value is reused even if it came from a caller's
     * default.
     */
    private static long cachedClockTicks = -1L;
    private static long cachedMaxMemory = -1L;
    /**
     * Zero means unknown, so getCpuCount reads /proc/cpuinfo again on each call until it caches a
     * nonzero count.
     */
    private static int cachedCpuCount;

    public static long getClockTicks(long defaultValue) {
        if (cachedClockTicks == -1) {
            long result = Os.sysconf(OsConstants._SC_CLK_TCK);
            // A non-positive sysconf result is replaced by defaultValue and cached, so the first
            // caller's default also applies to every later call; CpuActiveTimeMetric passes 100.
            cachedClockTicks = result > 0 ? result: defaultValue;
        }

        return cachedClockTicks;
    }

    public static long getCurrentProcessCpuTime() {
        return getProcessCpuTime(android.os.Process.myPid());
    }

    /**
     * Synchronized, so only one thread at a time scans /proc/cpuinfo or reads the cached count.
     */
    public static synchronized int getCpuCount() {
        int result = cachedCpuCount;
        if (result != 0) {
            return result;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/cpuinfo"), 50);

            int count = 0;
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }

                // Each logical CPU has its own line starting with processor, so a file with eight
                // such lines yields 8.
                if (line.startsWith("processor")) {
                    count++;
                }
            }
            br.close();
            br = null;
            cachedCpuCount = count;
        } catch (Throwable e) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                    br = null;
                }
            } catch (Throwable e) {
            }
        }
        return cachedCpuCount;
    }

    public static long getTotalStorageSize() {
        File file = Environment.getRootDirectory();
        long totalBytes = getFileSystemTotalBytes(file);
        totalBytes += getExternalStorageSize();
        return totalBytes;
    }

    protected static long getExternalStorageSize() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // Only a mounted external volume is counted; any other state or exception adds 0
                // to getTotalStorageSize.
                return getFileSystemTotalBytes(StoragePathUtils.getExternalStorageDir(AppRuntime.getContext()));
            }
        } catch (Exception exception) {
        }
        return 0;
    }

    public static long getFileSystemTotalBytes(File file) {
        try {
            return new StatFs(file.getPath()).getTotalBytes();
        } catch (Throwable exception) {
            return 0L;
        }
    }

    /**
     * Sums file lengths recursively; a missing or unlistable directory, for which listFiles gives
     * null, counts as 0, and directory entries themselves add nothing.
     */
    public static long getDirectorySize(File file) {
        File[] list = file.listFiles();
        if (null == list) {
            return 0L;
        }

        long size = 0L;
        for (File item : list) {
            if (item.isDirectory()) {
                size += getDirectorySize(item);
            } else {
                size += item.length();
            }
        }
        return size;
    }

    public static long getProcessCpuTime(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String line = reader.readLine();
            reader.close();

            // Fields 14 to 17 of the stat line (zero-based 13 to 16) are utime, stime, cutime and
            // cstime in clock ticks, so their sum is the CPU time of the process and its
            // waited-for children.
            String[] success = line.split(" ");
            long utime = Long.parseLong(success[13]);
            long stime = Long.parseLong(success[14]);
            long cutime = Long.parseLong(success[15]);
            long cstime = Long.parseLong(success[16]);
            return utime + stime + cutime + cstime;
        } catch (Throwable e) {
            // Any read or parse failure returns -1, which callers must treat as no sample.
            return -1;
        } finally {
            FileUtils3.closeQuietly(reader);
        }
    }

    public static long getMaxMemory() {
        // Cached after the first call; if maxMemory throws, the field stays -1 and the next call
        // tries again.
        if (cachedMaxMemory == -1L) {
            try {
                Runtime runtime = Runtime.getRuntime();
                cachedMaxMemory = runtime.maxMemory();
            } catch (Exception e) {
            }
        }
        return cachedMaxMemory;
    }

    public static long getTotalCpuFrequencyTime() {
        int count = getCpuCount();
        if (count <= 0) {
            return -1L;
        }

        long totalTime = -1L;
        for (int cpu = 0; cpu < count; cpu++) {
            BufferedReader br = null;
            try {
                try {
                    // Each line of time_in_state is a frequency followed by the time spent at it;
                    // only the time column is added, across all CPUs in turn.
                    br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/stats/time_in_state"), 50);

                    while (true) {
                        String line = br.readLine();
                        if (line == null || line.isEmpty()) {
                            break;
                        }

                        String[] values = line.split("\\s+");
                        if (values.length == 2) {
                            long current = Long.parseLong(values[1]);
                            totalTime += current;
                        }
                    }
                } catch (Throwable e) {
                    if (br != null) {
                        br.close();
                    }
                    throw e;
                }
                br.close();
            } catch (Throwable e) {
                // stop at the first unreadable cpu and report what was summed so far
                return totalTime;
            }
        }
        return totalTime;
    }

    public static long getAppCacheSize(Context context) {
        if (context == null) {
            return -1L;
        }

        long cacheSize = -1L;
        // Any exception in this block, including one from a null external cache directory, leaves
        // cacheSize at -1, so a partial internal size is never returned.
        try {
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return -1L;
            }

            File cacheDir = context.getCacheDir();
            long internalCacheSize = 0;
            if (cacheDir.exists()) {
                internalCacheSize = getDirectorySize(cacheDir);
            }

            cacheDir = AppRuntime.getContext().getExternalCacheDir();
            long externalCacheSize = 0;
            if (cacheDir.exists()) {
                externalCacheSize = getDirectorySize(cacheDir);
            }
            cacheSize = internalCacheSize + externalCacheSize;
        } catch (Throwable e) {
        }
        return cacheSize;
    }

    public static long getAppDataSize(Context context) {
        if (context == null) {
            return -1L;
        }

        try {
            // The parent of filesDir is the app's data directory, so each of its subdirectories,
            // the cache included, is counted.
            File filesDir = new File(context.getFilesDir().getParent());
            if (!filesDir.exists()) {
                return -1L;
            }

            long dataSize = getDirectorySize(filesDir);
            // Without an external files directory the method returns -1 even though the internal
            // size is known.
            File parentDir = context.getExternalFilesDir(null);
            if (parentDir != null) {
                parentDir = parentDir.getParentFile();
                long externalCacheSize = 0;
                if (parentDir.exists()) {
                    externalCacheSize = getDirectorySize(parentDir);
                }
                return dataSize + externalCacheSize;
            }
            return -1L;
        } catch (Throwable e) {
        }
        return -1L;
    }
}
