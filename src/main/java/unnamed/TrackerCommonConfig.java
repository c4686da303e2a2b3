/*
 * Carries request settings, namely automatic retry, a timeout in milliseconds, compression and a
 * secure flag, copied once from a Builder whose defaults are no retry, a 60000 ms timeout, no
 * compression and secure on.
 */
package unnamed;

/**
 * 请求配置的数据结构类
 */
public class TrackerCommonConfig {

    private boolean retryEnabled; //是否开启请求的自动重试
    private long timeoutMillis; //超时的时间
    private boolean compressed; //是否压缩数据
    private boolean secure;

    /**
     * Copies the builder's values at construction, so later changes to the builder do not affect
     * this config.
     */
    public TrackerCommonConfig(Builder builder) {
        this.retryEnabled = builder.retryEnabled;
        this.timeoutMillis = builder.timeoutMillis;
        this.compressed = builder.compressed;
        this.secure = builder.secure;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 获取处理器
     */
    public Interceptor3 getHandler() {
        return null;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isSecure() { return secure; }

    public boolean isCompressed() {
        return compressed;
    }

    public static final class Builder {

        private boolean retryEnabled = false; //是否开启请求的自动重试
        private long timeoutMillis = 60 * 1000; 	    //超时的时间
        private boolean compressed = false; //是否压缩数据
        private boolean secure = true;

        private Builder() {
        }

        /**
         * Compression is the only setting the builder exposes a setter for; the other fields keep
         * their defaults.
         */
        public Builder setCompressed(boolean compressed) {
            this.compressed = compressed;
            return this;
        }

    }
}
