/*
 * Keeps gzip log payloads as files in a "log" directory and tracks, per file name, a retry count
 * and deadline in memory and in SharedPreferences. saveFile writes a payload under a
 * timestamp-and-UUID name and records its retry data. getNextFileWithSuffix scans the pending-name
 * list, loaded lazily from the directory, to pick the next file with a given extension.
 * discardFile removes the file and all its tracking. Each public path first runs
 * ensureInitialized, and the mutating methods synchronize on the one shared instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class LogReportStore {
    private File logDir;
    private volatile boolean initialized;

    /**
     * Lazy holder: the instance is built when getInstance first loads this class.
     */
    private static class InstanceHolder {
        private static LogReportStore INSTANCE = new LogReportStore();
    }

    static LogReportStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Cache of parsed retry data keyed by file name; the preferences hold the persisted copy read
     * on a cache miss.
     */
    private ConcurrentHashMap<String, RetryMessage> retryMessages = new ConcurrentHashMap<>();
    private SharedPreferences prefs;
    private LogReportStore() {

    }

    /**
     * Counts names dropped by recordFailedFile once the list passed its cap; loadFailedFileNames
     * uses it to decide when to rescan.
     */
    private long overflowCount = 0;

    private volatile boolean loaded = false;
    private synchronized void loadFailedFileNames() {
        // First call: every directory entry not yet listed is recorded, including files saved
        // before the process started.
        if (!loaded) {
            String[] names = getLogDir().list();
            for (String name : names) {
                if (!failedFileNames.contains(name)) {
                    recordFailedFile(name);
                }
            }
            loaded = true;
        } else {
            // Later calls rescan only when names were dropped by the cap and discards have since
            // emptied the list.
            if (overflowCount > 0 && failedFileNames.size() == 0) {
                String[] names = getLogDir().list();
                for (String name : names) {
                    if (!failedFileNames.contains(name)) {
                        recordFailedFile(name);
                    }
                }
                // Example: 6000 files on first load record 5001 names and count 999; once the list
                // empties, a rescan of the 999 left records them all and the count falls to 0.
                overflowCount -= failedFileNames.size();
            }
        }
    }

    private ArrayList<String> failedFileNames = new ArrayList<>();

    // Caps the in-memory list; names beyond the cap are only counted
    private void recordFailedFile(String name) {
        // The test is size > 5000, so the list holds up to 5001 names before counting starts.
        if (failedFileNames.size() > 5000) {
            overflowCount++;
        } else {
            failedFileNames.add(name);
        }
    }

    /**
     * The volatile flag plus the instance lock make the directory and preferences set up once.
     */
    private synchronized void ensureInitialized() {
        if (initialized) {
            return;
        }
        File dir = new File(LogDirs.getRootDir(), "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        logDir = dir;
        // Retry data is persisted in the private preferences file "log_report_message", one string
        // entry per log file name.
        prefs = ApmApplicationHolder.getApplication().getSharedPreferences("log_report_message", Context.MODE_PRIVATE);
        initialized = true;
    }

    File getLogDir() {
        ensureInitialized();
        return logDir;
    }

    RetryMessage getRetryMessage(File file) {
        if (file == null) {
            return null;
        }
        ensureInitialized();
        String name = file.getName();
        // Cache first, then preferences; an absent name gives null.
        if(retryMessages.containsKey(name)) {
            return retryMessages.get(name);
        }
        if (!prefs.contains(name)) {
            return null;
        }
        String stored = prefs.getString(name, "");
        RetryMessage msg = null;
        // An empty stored string is skipped, and a malformed one makes fromString return null;
        // neither result is cached.
        if(!TextUtils.isEmpty(stored)) {
            msg = RetryMessage.fromString(stored);
        }
        if (msg != null) {
            retryMessages.put(name, msg);
        }
        return msg;
    }

    @SuppressLint("ApplySharedPref")
    synchronized void discardFile(File file) {
        if (file == null) {
            return;
        }
        failedFileNames.remove(file.getName());
        ensureInitialized();
        FileUtils.deleteQuietly(file);
        retryMessages.remove(file.getName());
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(file.getName());
        // commit writes synchronously, so the entry is gone from storage before this returns.
        editor.commit();
    }

    File[] listLogFiles() {
        ensureInitialized();
        if (logDir == null) {
            return null;
        }
        return logDir.listFiles();
    }

    /**
     * Returns false if the directory is unavailable or any step throws; on success the new name is
     * queued as pending.
     */
    synchronized boolean saveFile(byte[] gzip, String ext, int retryCount, long deadline) {
        ensureInitialized();
        if (logDir == null) {
            return false;
        }
        // Names take the form <millis>_<uuid>.gz for ext "gz": save time, underscore, random UUID,
        // dot, extension.
        String name = String.format("%d%s%s%s%s", System.currentTimeMillis(), "_", UUID.randomUUID().toString(), ".", ext);
        File file = new File(logDir, name);
        FileChannel fileChannel = null;
        try {
            // Retry data is stored before the bytes are written; updateRetryMessage logs and
            // swallows its own errors, so the write still proceeds.
            updateRetryMessage(file, retryCount, deadline);
            FileOutputStream outStream = new FileOutputStream(file);
            fileChannel = outStream.getChannel();
            fileChannel.write(ByteBuffer.wrap(gzip));
            if (!failedFileNames.contains(name)) {
                recordFailedFile(name);
            }
            if (ApmApplicationHolder.isActive()) LogFacade.debug(LogTag.TAG, "saveFile:" + file.getName());
        } catch (Throwable t) {
            LogFacade.errorWithThrowable(LogTag.TAG, "saveFile", t);
            return false;
        } finally {
            IoUtils.close(fileChannel);
        }

        return true;
    }

    /**
     * Returns null when no pending name ends with "." plus ext; the dot keeps ext "log" from
     * matching a name ending in "catalog".
     */
    synchronized File getNextFileWithSuffix(String ext) {
        ext = "." + ext;
        loadFailedFileNames();
        if (ApmApplicationHolder.isActive())  LogFacade.debug(LogTag.TAG, "failedFiles:" + failedFileNames + " " + ext);
        if (failedFileNames.size() == 0)
            return null;
        List<String> list = new ArrayList<>();
        for (String s : failedFileNames) {
            if (s.endsWith(ext)) {
                list.add(s);
            }
        }
        if (CollectionUtils3.isEmpty(list)) {
            return null;
        }
        // Names start with the save time in milliseconds, so among equal-length timestamps this
        // order puts older files first.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return String.CASE_INSENSITIVE_ORDER.compare(o1, o2);
            }
        });

        // A file without pending retry, or with no retries left or an expired deadline, is taken at once;
        // otherwise the file with the earliest deadline is chosen
        RetryMessage minDeadlineMsg = null;
        File targetFile = null;
        for (String s : list) {
            File file = new File(LogReportStore.getInstance().getLogDir(), s);
            RetryMessage retryMessage = getRetryMessage(file);
            if (retryMessage != null) {
                if (ApmApplicationHolder.isActive()) LogFacade.debug(LogTag.TAG, "list send file:" + file.getName() + " " + retryMessage.getCount() + " " + retryMessage.expireTime + " " + System.currentTimeMillis());
                // A file is deferred only when it has retries left and its deadline is still
                // ahead; count 0 or an expire time before now makes it ready.
                if (retryMessage.getCount() != 0 && retryMessage.expireTime >= System.currentTimeMillis()) {
                    // Among deferred files the smallest expire time wins; on a tie the earlier
                    // name in sorted order stays.
                    if (minDeadlineMsg == null || minDeadlineMsg.expireTime > retryMessage.expireTime) {
                        minDeadlineMsg = retryMessage;
                        targetFile = file;
                    }
                    continue;
                }
            }
            // Reached for a file with no retry data or one that is ready, so the first such name
            // in sorted order is returned.
            return file;
        }
        // Every name was deferred here, so this is the one with the earliest deadline.
        return targetFile;
    }

    @SuppressLint("ApplySharedPref")
    void updateRetryMessage(File file, int retryCount, long deadline) {
        if (file == null) {
            return;
        }
        try {
            ensureInitialized();
            SharedPreferences.Editor editor = prefs.edit();
            RetryMessage retryMessage = null;
            String name = file.getName();
            // A cached object is changed in place, so any reference handed out by getRetryMessage
            // sees the new values.
            if (retryMessages.containsKey(name)) {
                retryMessage = retryMessages.get(name);
            } else {
                retryMessage = new RetryMessage(retryCount, deadline);
                retryMessages.put(name, retryMessage);
            }

            retryMessage.update(retryCount, deadline);
            editor.putString(name, retryMessage.serialize());
            editor.commit();
        } catch (Throwable t) {
            LogFacade.errorWithThrowable(LogTag.TAG, "updateRetryMessage", t);
        }
    }

    /**
     * Returns the millisecond prefix of a saved name, or -1 when splitting on "_" gives other than
     * two parts or parsing fails; "123_abc.gz" yields 123.
     */
    static long parseFileTimestamp(File file) {
        try {
            String name = file.getName();
            String[] parts = name.split("_");
            if (parts.length != 2) {
                return -1;
            }
            return Long.parseLong(parts[0]);
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Retry state whose expire time is compared against System.currentTimeMillis().
     */
    static class RetryMessage {
        private int count;

        public RetryMessage(int count, long expireTime) {
            this.count = count;
            this.expireTime = expireTime;
        }

        private long expireTime;

        /**
         * Parses the "count_expireTime" form written by serialize, e.g. "3_5000" gives count 3 and
         * expire time 5000; any parse or index error gives null.
         */
        public static RetryMessage fromString(String data) {
            try {
                String[] parts = data.split("_");
                return new RetryMessage(Integer.parseInt(parts[0]), Long.parseLong(parts[1]));
            } catch(Exception e) {
                return null;
            }
        }

        public int getCount() {
            return count;
        }

        public String serialize() {
            return count + "_" + expireTime;
        }

        void update(int retryCount, long deadline) {
            this.count = retryCount;
            this.expireTime = deadline;
        }
    }
}
