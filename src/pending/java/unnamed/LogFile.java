/*
 * Parses a binary log file into a list of LogEntry records plus header values. fromFile reads the
 * whole file and passes the bytes to fromMemory. fromMemory checks a leading marker short, then
 * reads a start id, an entry count and a declared total payload size, and then reads
 * length-prefixed entries. Both factories return null rather than throwing on any failure.
 * fromFile records the source file only when parsing succeeds.
 */
package unnamed;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class LogFile {

    private long startId;
    private int totalCount;
    private int totalBytes;
    /**
     * Set only by fromFile; it stays null for instances built by the constructor or by fromMemory.
     */
    private File file;
    private List<LogEntry> logList;

    public LogFile(long startId, int totalCount, int totalBytes, List<LogEntry> logList) {
        this.startId = startId;
        this.totalCount = totalCount;
        this.totalBytes = totalBytes;
        this.logList = logList;
    }

    /**
     * Returns null and logs an error when the file cannot be read, when the bytes do not parse, or
     * when anything throws.
     */
    public static LogFile fromFile(File file) {
        try {
            byte[] bytes = FileUtils.readBytes(file);
            if (bytes != null) {
                LogFile logFile = fromMemory(ByteBuffer.wrap(bytes));
                if (logFile != null) {
                    logFile.file = file;
                } else {
                    LogFacade.error(LogTag.TAG, "fromMemory bytes is null");
                }
                return logFile;
            } else {
                LogFacade.error(LogTag.TAG, "fromFile bytes is null");
            }
        } catch (Throwable e) {
            LogFacade.errorWithThrowable(LogTag.TAG, "fromFile", e);
        }
        return null;
    }

    public static LogFile fromMemory(ByteBuffer buffer) {
        try {
            // The buffer is big-endian by default and holds: a short that must equal 0x822, a long
            // start id, an int count, an int total size, then count entries, each an int size
            // followed by that many bytes.
            if (buffer.getShort() != 0x822) {
                return null;
            }
            long startId = buffer.getLong();
            int count = buffer.getInt();
            int totalBytes = buffer.getInt();
            int bytes = 0;
            List<LogEntry> logList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int size = buffer.getInt();
                bytes += size;
                // The running sum of entry sizes may not exceed the declared total; for example, a
                // total of 100 with sizes 60 and 50 fails at the second entry.
                if (bytes > totalBytes){
                    return null;
                }
                byte[] result = new byte[size];
                buffer.get(result);
                logList.add(new LogEntry(result));
            }

            // totalCount keeps the declared count, which matches logList's size on success.
            return new LogFile(startId, count, totalBytes, logList);
        } catch (Throwable e) {
            return null;
        }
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
