/*
 * Copies the Builder's four values into final fields when built, and no setter exists afterwards.
 */
package unnamed;

/**
 * Where the event log goes: the send URLs, the realtime URLs and the settings URL, with the
 * environment they belong to. Built once through Builder and read by the log sender.
 */
public class UrlSource {
    private final AppLogConfig config;
    private final String[] sendUris;
    private final String[] realtimeUris;
    private final String settingsUri;

    /**
     * The arrays are kept, not copied, so a caller that changes an array it passed in or got back
     * changes what every reader sees.
     */
    private UrlSource(Builder builder) {
        this.config = builder.config;
        this.sendUris = builder.logUrls;
        this.realtimeUris = builder.rtlogUrls;
        this.settingsUri = builder.settingsUrl;
    }

    public AppLogConfig getConfig() {
        return config;
    }

    public String[] getSendUris() {
        return sendUris;
    }

    public String[] getRealtimeUris() {
        return realtimeUris;
    }

    public String getSettingsUri() {
        return settingsUri;
    }

    public static class Builder {
        /**
         * The defaults are DEFAULT_CONFIG, empty arrays and a null settings URL. A bare build()
         * gives no URLs, and the arrays are null only if a setter passed null.
         */
        private AppLogConfig config = AppLogConfig.DEFAULT_CONFIG;
        private String[] logUrls = new String[0];
        private String[] rtlogUrls = new String[0];
        private String settingsUrl;

        public Builder setConfig(AppLogConfig config) {
            this.config = config;
            return this;
        }

        public Builder setLogUrls(String[] logUrls) {
            this.logUrls = logUrls;
            return this;
        }

        public Builder setRtlogUrls(String[] rtlogUrls) {
            this.rtlogUrls = rtlogUrls;
            return this;
        }

        public Builder setSettingsUrl(String settingsUrl) {
            this.settingsUrl = settingsUrl;
            return this;
        }

        public UrlSource build() {
            return new UrlSource(this);
        }
    }
}
