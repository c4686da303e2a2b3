package unnamed;

/**
 * The bridge to the network library's native side for request bodies (compressing a body into a
 * cached file) and for flushing its logs. The native library is not part of this build: nothing is
 * compressed, so bodies go out as they are, and there are no native logs to flush.
 */
public final class LogFlusher {

    /** A compressed body: its bytes and the file that holds them. */
    public static class Request2 {
        public byte[] data;
        public String path;
    }

    /** Null: the body stays as it is. */
    public static Request2 process(byte[] bytes, int length, String taskId, String category, boolean force) {
        return null;
    }

    public static void flush() {
    }
}
