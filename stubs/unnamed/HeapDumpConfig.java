// Stands for the memory-monitor SDK's heap-dump settings: whether dumps are for debug builds and
// the callback that writes and shrinks a dump. Plain: it only holds them.
package unnamed;

import java.io.File;

public class HeapDumpConfig {
    public interface HeapDumpCallback {
        boolean dumpAndShrink(File file);
    }

    private final boolean debug;
    private final HeapDumpCallback callback;

    private HeapDumpConfig(Builder builder) {
        this.debug = builder.debug;
        this.callback = builder.callback;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public HeapDumpCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private boolean debug;
        private HeapDumpCallback callback;

        public Builder buildDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder dumpAndShrinkConfig(HeapDumpCallback callback) {
            this.callback = callback;
            return this;
        }

        public HeapDumpConfig build() {
            return new HeapDumpConfig(this);
        }
    }
}
