/*
 * Gates an operation by name, using success and failure counts kept in one small file per name
 * under the limiter directory. Each state loads lazily into a static cache. recordSuccess and
 * recordFailure both go through update, which resets the counters when the given value differs
 * from the stored version, bumps one counter against a threshold and saves. Enough failures flip
 * the status to fail, and shouldRun then refuses that name for the stored version only.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;

public final class FrequencyLimiter {
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAIL = 0;

    private static final HashMap<String, State2> cache
            = new HashMap<String, State2>();

    /**
     * True while the status is success, or whenever the passed value differs from the stored
     * version. E.g. after failing under version 3, shouldRun(name, 3) is false and shouldRun(name,
     * 4) is true.
     */
    public static boolean shouldRun(String name, int successLimit) {
        State2 state = getState(name);
        return state.status == STATUS_SUCCESS ||
                state.version != successLimit;
    }

    public static void recordFailure(String name, int failCount, int failLimit) {
        update(false, name, failCount, failLimit);
    }

    /**
     * The file is read only on first use; later calls see the cached counters.
     */
    private static State2 getState(String name) {
        HashMap<String, State2> d = cache;
        State2 state = d.get(name);

        if (state == null) {
            state = new State2(new File(CrashPaths.getLimiterDir(CrashRuntime.getContext()), name));
            d.put(name, state);
        }
        return state;
    }

    public static void recordSuccess(String name, int successCount, int successLimit) {
        update(true, name, successCount, successLimit);
    }

    private static void update(boolean isSuccess, String name, int limit, int nextStatusLimit) {
        State2 s = getState(name);
        // A failed entry is left untouched: nothing is reset, counted or written.
        if (s.status != STATUS_SUCCESS) {
            return;
        }
        boolean shouldChangeStatus;
        // E.g. a fresh state has version 0, so recordFailure(name, 3, 2) resets it to version 3.
        // The first failure makes failureCount 1, and the second makes it 2, which reaches the
        // threshold and sets fail.
        if (limit != s.version) {
            s.reset(limit);
        }

        if (isSuccess) {
            shouldChangeStatus = nextStatusLimit <= ++s.successCount;
            if (shouldChangeStatus) {
                s.failureCount = 0;
            }
        } else {
            shouldChangeStatus = nextStatusLimit <= ++s.failureCount;
            if (shouldChangeStatus) {
                s.status = STATUS_FAIL;
                s.successCount = 0;
            }
        }
        s.save();
    }

    private static class State2 {
        int successCount = 0;

        int failureCount = 0;

        /**
         * SUCCESS = 1
         */
        int status = STATUS_SUCCESS;

        int version = 0;

        File file;

        /**
         * Reads four lines in order: version, success count, failure count, status. If the file is
         * missing or a line fails to parse, the fields not yet read keep their defaults.
         */
        State2(File f) {
            file = f;
            try {
                if (f.exists()) {
                    JSONArray json = CrashFileUtils.readLines(f);
                    version = Integer.parseInt(json.optString(0));

                    successCount = Integer.parseInt(json.optString(1));
                    failureCount = Integer.parseInt(json.optString(2));
                    status = Integer.parseInt(json.optString(3));
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Writes the same four-line layout the constructor reads. Write errors are dropped, so
         * memory can run ahead of the file.
         */
        void save() {
            try {
                CrashFileUtils.writeString(file,
                        version + "\n"
                                + successCount + "\n"
                                + failureCount + "\n"
                                + status,
                        false);
            } catch (IOException ignored) {
            }
        }

        // 当 version 发生变化时，清空数据
        void reset(int version) {
            successCount = 0;
            failureCount = 0;
            status = STATUS_SUCCESS;
            this.version = version;
        }
    }
}
