// Stands for the memory-monitor SDK's upload settings of its tracker (https, gzip, retry,
// encryption, timeout). Plain: it holds what the builder is given; the tracker sends nothing.
package unnamed;

public class TrackerNetworkConfig {
    final boolean https;
    final boolean gzip;
    final boolean retry;
    final boolean encrypt;
    final long timeoutMillis;

    private TrackerNetworkConfig(Builder builder) {
        this.https = builder.https;
        this.gzip = builder.gzip;
        this.retry = builder.retry;
        this.encrypt = builder.encrypt;
        this.timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder {
        boolean https;
        boolean gzip;
        boolean retry;
        boolean encrypt;
        long timeoutMillis;

        public Builder enableHttps() {
            this.https = true;
            return this;
        }

        public Builder enableGzip() {
            this.gzip = true;
            return this;
        }

        public Builder enableRetry() {
            this.retry = true;
            return this;
        }

        public Builder enableEncrypt() {
            this.encrypt = true;
            return this;
        }

        public Builder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public TrackerNetworkConfig build() {
            return new TrackerNetworkConfig(this);
        }
    }
}
