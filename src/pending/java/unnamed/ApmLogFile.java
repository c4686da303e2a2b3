/*
 * Parses a cached log file into a list of ByteFrame records and keeps its totals. fromFile reads
 * the whole file, passes the bytes to fromBuffer, and records the file as the source only on
 * success. fromBuffer checks the header, then reads each frame's size, start time, duration and
 * data in ByteBuffer's default big-endian order. Both methods return null instead of throwing, and
 * fromBuffer logs the cause except when the id does not match.
 */
package unnamed;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Log缓存文件
 * 内存结构：
 * -------------------------------------------------------
 * |id(4B)|version(4B)|logCount(4B)|logSize(4B)| -- Header
 * |logSize(4B)|startTime(8B)|duration(8B)|data(变长)|..| -- Body
 * -------------------------------------------------------
 */
public class ApmLogFile {

    private File source;
    private List<ByteFrame> logList;
    private int totalBytes;
    private int totalCount;

    public ApmLogFile(int totalCount, int totalBytes, List<ByteFrame> logList) {
        this.totalCount = totalCount;
        this.totalBytes = totalBytes;
        this.logList = logList;
    }

    public static ApmLogFile fromFile(File file) {
        try {
            byte[] bytes = FileUtils.readBytes(file);
            if (bytes != null) {
                ApmLogFile logFile = fromBuffer(ByteBuffer.wrap(bytes));
                if (logFile != null) {
                    logFile.source = file;
                } else {
                    ApmLogger.logError("APM-SDK",
                            "fromMemory bytes is null");
                }
                return logFile;
            }
            ApmLogger.logError("APM-SDK",
                    "fromFile bytes is null");
        } catch (Throwable e) {
            ApmLogger.logException("APM-SDK",
                    "fromFile", e);
        }
        return null;
    }

    public static ApmLogFile fromBuffer(ByteBuffer buffer) {
        try {
            int fileId = buffer.getInt();
            // A buffer that does not begin with the expected id is rejected without a log entry.
            if (fileId != 1095781686) {
                return null;
            }
            // The version is read only to move past its four bytes; its value is not checked.
            buffer.getInt(); // version
            int logCount = buffer.getInt();
            int totalBytes = buffer.getInt();
            List<ByteFrame> logList = new ArrayList<>();
            int readBytes = 0;
            for (int i = 0; i < logCount; i++) {
                int size = buffer.getInt();
                // readBytes counts only data sizes, not the 20 bytes of size, start time and
                // duration in each frame. Example: totalBytes 100 with sizes 60 then 50 reaches
                // 110 on the second frame and returns null.
                readBytes += size;

                if (readBytes > totalBytes) {
                    ApmLogger.logError("APM-SDK",
                            "construct LogFile failed.");
                    return null;
                }

                long startTime = buffer.getLong();
                long duration = buffer.getLong();
                byte[] data = new byte[size];
                // Too few remaining bytes throw BufferUnderflowException and a negative size
                // throws NegativeArraySizeException; the catch below turns both into null.
                buffer.get(data);
                logList.add(new ByteFrame(data, startTime, duration));
            }
            return new ApmLogFile(logCount, totalBytes, logList);
        } catch (Throwable e) {
            ApmLogger.logException("APM-SDK",
                    "construct LogFile failed.", e);
        }
        return null;
    }

    public List<ByteFrame> getLogList() {
        return logList;
    }

    public File getSource() {
        return source;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    @Override
    public String
    toString() {
        return "LogFile{" +
                "totalCount=" + totalCount +
                ", totalBytes=" + totalBytes +
                ", source=" + source +
                ", logList=" + logList +
                '}';
    }
}
