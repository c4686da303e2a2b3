// Stands for the memory-monitor SDK's tracker settings (cache, timeouts, upload). Plain: it holds
// what the builder is given; the tracker sends nothing.
package unnamed;

/**
 * Holds the builder itself rather than copies of its values. A setter called on the builder after
 * build changes what this config reads, and two configs built from one builder share the same
 * values.
 */
public class TrackerConfig {
    final TrackerConfigBuilder builder;

    private TrackerConfig(TrackerConfigBuilder builder) {
        this.builder = builder;
    }

    /**
     * Each call starts a fresh builder whose fields hold the Java defaults: 0, false and null.
     */
    public static TrackerConfigBuilder builder() {
        return new TrackerConfigBuilder();
    }

    /**
     * Every setter stores its argument as given, with no range or null check, and returns this so
     * calls can be chained.
     */
    public static class TrackerConfigBuilder {
        int cacheSize;
        int logLevel;
        long timeoutMillis;
        boolean enableCrash;
        long retryInterval;
        long maxFileSize;
        boolean enableNetwork;
        boolean enableDebug;
        /**
         * The two nested configs stay null unless their setters are called; nothing here fills
         * them in.
         */
        TrackerCommonConfig commonConfig;
        TrackerNetworkConfig networkConfig;

        public TrackerConfigBuilder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public TrackerConfigBuilder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public TrackerConfigBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public TrackerConfigBuilder setEnableCrash(boolean enableCrash) {
            this.enableCrash = enableCrash;
            return this;
        }

        public TrackerConfigBuilder setRetryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public TrackerConfigBuilder setMaxFileSize(long maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public TrackerConfigBuilder setEnableNetwork(boolean enableNetwork) {
            this.enableNetwork = enableNetwork;
            return this;
        }

        public TrackerConfigBuilder setCommonConfig(TrackerCommonConfig commonConfig) {
            this.commonConfig = commonConfig;
            return this;
        }

        public TrackerConfigBuilder setEnableDebug(boolean enableDebug) {
            this.enableDebug = enableDebug;
            return this;
        }

        public TrackerConfigBuilder setNetworkConfig(TrackerNetworkConfig networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        /**
         * May be called more than once; each result is a new TrackerConfig that reads the same
         * builder fields.
         */
        public TrackerConfig build() {
            return new TrackerConfig(this);
        }
    }
}
