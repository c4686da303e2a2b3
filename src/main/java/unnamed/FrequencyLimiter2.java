/*
 * Tracks success and failure counts per key against a version number, caching one counter per key
 * in a static map and persisting each as a four-line file (version, successes, failures, state)
 * under the check directory. Record calls update the counter and save it, and isLimited reads it.
 * A key reads as limited until failures reach the given maximum, which sets state to 0 and freezes
 * the counter for good, since update returns before any version reset. Example with max 3: after
 * three recordFailure(key, 5, 3) calls, isLimited(key, 5) is false but isLimited(key, 6) is true.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;

public final class FrequencyLimiter2 {

    private static final HashMap<String, FileCounter> counters = new HashMap<>();

    private static class FileCounter {
        File file;
        int count = 0;
        int successCount = 0;
        int failCount = 0;
        /**
         * 1 means still counting; 0 means failures reached the maximum and the counter is frozen.
         */
        int state = 1;

        FileCounter(File file) {
            this.file = file;
            try {
                if (file.exists()) {
                    // If a line is missing or not a number, parsing stops there: fields read so
                    // far keep their values and the rest keep their defaults.
                    JSONArray jsonArray = CrashFileUtils.readLines(file);
                    count = Integer.parseInt(jsonArray.optString(0));
                    successCount = Integer.parseInt(jsonArray.optString(1));
                    failCount = Integer.parseInt(jsonArray.optString(2));
                    state = Integer.parseInt(jsonArray.optString(3));
                }
            } catch (Throwable ignored) {
            }
        }

        void reset(int count) {
            this.successCount = 0;
            this.failCount = 0;
            this.state = 1;
            this.count = count;
        }

        void save() {
            try {
                final StringBuilder sb = new StringBuilder();
                sb.append(count).append('\n');
                sb.append(successCount).append('\n');
                sb.append(failCount).append('\n');
                sb.append(state);
                CrashFileUtils.writeString(file, sb.toString(), false);
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean isLimited(String key, int version) {
        FileCounter counter = getCounter(key);
        return counter.state == 1 || counter.count != version;
    }

    public static void recordFailure(String key, int version, int max) {
        update(false, key, version, max);
    }

    private static FileCounter getCounter(String key) {
        FileCounter counter = counters.get(key);
        if (counter == null) {
            File file;
            file = new File(CrashPaths.getAvailableCheckDir(CrashRuntime.getContext()), key);
            counter = new FileCounter(file);
            counters.put(key, counter);
        }
        return counter;
    }

    public static void recordSuccess(String key, int version, int max) {
        update(true, key, version, max);
    }

    private static void update(boolean success, String key, int version, int max) {
        FileCounter counter = getCounter(key);
        if (counter.state != 1) {
            return;
        }

        if (version != counter.count) {
            counter.reset(version);
        }

        if (success) {
            // Once successes reach max, each further success also clears failures, so failures
            // must then reach max without an intervening success.
            if (max <= ++counter.successCount) {
                counter.failCount = 0;
            }
        } else {
            if (max <= ++counter.failCount) {
                counter.successCount = 0;
                counter.state = 0;
            }
        }
        counter.save();
    }
}
