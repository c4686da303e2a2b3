/*
 * Gives static access to three Debug.MemoryInfo totals: private clean, shared clean and swappable
 * PSS. Each getter delegates to the reader created in the static initializer, which is always the
 * API 19 subclass calling the matching getTotal methods on the passed MemoryInfo.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Debug;

public class MemoryStats {
    /**
     * Assigned once in the static block, which runs before any static getter can be called, so
     * every getter reads the API 19 reader.
     */
    private static final MemoryStatsReader reader;

    public static int getPrivateClean(Debug.MemoryInfo memoryInfo) {
        return reader.readPrivateClean(memoryInfo);
    }

    public static int getSharedClean(Debug.MemoryInfo memoryInfo) {
        return reader.readSharedClean(memoryInfo);
    }

    public static int getSwappablePss(Debug.MemoryInfo memoryInfo) {
        return reader.readSwappablePss(memoryInfo);
    }

    private static class MemoryStatsReader {
        int readPrivateClean(Debug.MemoryInfo mi) {
            throw null;
        }

        int readSharedClean(Debug.MemoryInfo mi) {
            throw null;
        }

        int readSwappablePss(Debug.MemoryInfo mi) {
            throw null;
        }
    }

    @TargetApi(19)
    private static class MemoryStatsReaderApi19 extends MemoryStatsReader {
        private MemoryStatsReaderApi19() {
            super();
        }

        int readPrivateClean(Debug.MemoryInfo mi) {
            return mi.getTotalPrivateClean();
        }

        int readSharedClean(Debug.MemoryInfo mi) {
            return mi.getTotalSharedClean();
        }

        int readSwappablePss(Debug.MemoryInfo mi) {
            return mi.getTotalSwappablePss();
        }
    }

    static {
        reader = new MemoryStatsReaderApi19();
    }
}
