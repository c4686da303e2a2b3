/*
 * Holds one parsed log file: parse reads a binary header and a run of length-prefixed entries from
 * a buffer, and fromFile reads a file's bytes, parses them and remembers the source file. Failures
 * in either are logged or swallowed and come back as null instead of an exception.
 */
package unnamed;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class LogFile2 {

    private List<LogEntry> logList;
    private File file;
    private int totalBytes;
    private long startId;
    private int totalCount;

    public LogFile2(long startId,
                   int totalCount,
                   int totalBytes,
                   List<LogEntry> logList) {
        this.startId = startId;
        this.totalCount = totalCount;
        this.totalBytes = totalBytes;
        this.logList = logList;
    }

    public static LogFile2 fromFile(File file) {
        try {
            byte[] bytes = FileUtils.readBytes(file);
            if (bytes != null) {
                // Only fromFile sets file, so instances made by parse or the constructor report a
                // null source.
                LogFile2 logFile2 = parse(ByteBuffer.wrap(bytes));
                if (logFile2 != null) {
                    logFile2.file = file;
                } else {
                    Log2.logError(LogTags.TAG, "fromMemory bytes is null");
                }
                return logFile2;
            } else {
                Log2.logError(LogTags.TAG, "fromFile bytes is null");
                return null;
            }
        } catch (Throwable t) {
            Log2.logException(LogTags.TAG, "fromFile", t);
        }
        return null;
    }

    /**
     * Layout, in the buffer's byte order: a short that must equal 2082, a long start id, an int
     * entry count, an int byte total, then count entries, each an int length followed by that many
     * bytes.
     */
    public static LogFile2 parse(ByteBuffer buffer) {
        try {
            if (buffer.getShort() == 2082) {
                long startId = buffer.getLong();
                int totalCount = buffer.getInt();
                int totalBytes = buffer.getInt();
                List<LogEntry> logList = new ArrayList<>();
                int length = 0;
                for (int i = 0; i < totalCount; i++) {
                    int len = buffer.getInt();
                    length += len;
                    // The running sum is checked before the entry is read, e.g. totalBytes 10 with
                    // lengths 4 then 7 fails at the second entry with null.
                    if (length > totalBytes) {
                        // 累计字节数超出总字节数
                        return null;
                    }
                    // A negative len or too few remaining bytes throws, and the outer catch turns
                    // that into null.
                    byte[] bytes = new byte[len];
                    buffer.get(bytes);
                    logList.add(new LogEntry(bytes));
                }
                return new LogFile2(startId,
                        totalCount,
                        totalBytes,
                        logList);
            }
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }

    public List<LogEntry> getLogList() {
        return logList;
    }

    public File getFile() {
        return file;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public long getStartId() {
        return startId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "LogFile{" +
                "startID=" + startId +
                ", totalCount=" + totalCount +
                ", totalBytes=" + totalBytes +
                ", source=" + file +
                ", logList=" + logList +
                '}';
    }

}
