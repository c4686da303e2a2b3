/*
 * Holds the feedback service's endpoint settings, filled once from its Builder. Each endpoint
 * value is picked one of three ways: outside domestic mode it is the value the builder set; in
 * domestic mode it is one of two values, chosen by whether FeedbackConfig.region equals
 * FeedbackConfig.regionLabel; the SDK name is the exception, since it is fixed in domestic mode.
 * appKey and channel ignore the domestic flag. The builder's values are copied at build, so
 * calling a setter later does not change a config that was already built.
 */
package unnamed;

public class FeedbackEndpointConfig {
    private String appKey;
    private String channel;
    /**
     * Defaults to true here and in the builder, but the constructor always overwrites it with the
     * builder's value, so a config whose builder never called setDomestic is domestic.
     */
    private boolean isDomestic = true;

    private String customBaseUrl;
    private String fallbackSdkName;
    private String fallbackAppKey;
    private String fallbackChannel;
    private String fallbackHost;

    /**
     * Copies every builder field as it stands; a custom or fallback value that was never set stays
     * null, and the non-domestic getters then return null.
     */
    public FeedbackEndpointConfig(Builder builder) {
        this.customBaseUrl = builder.customBaseUrl;
        this.appKey = builder.appKey;
        this.channel = builder.channel;
        this.fallbackSdkName = builder.fallbackSdkName;
        this.fallbackAppKey = builder.fallbackAppKey;
        this.fallbackChannel = builder.fallbackChannel;
        this.fallbackHost = builder.fallbackHost;
        this.isDomestic = builder.isDomestic;
    }

    public String getBaseUrl() {
        if (isDomestic) {
            // equals is called on FeedbackConfig.region, so a null region throws
            // NullPointerException; getAppId, getAppName and getHost make the same check, so all
            // four switch together.
            if (FeedbackConfig.region.equals(FeedbackConfig.regionLabel)) {
                return FeedbackConfig.appId;
            } else {
                return FeedbackConfig.appIdAlt;
            }
        } else {
            return customBaseUrl;
        }
    }

    public String getAppId() {
        if (isDomestic) {
            if (FeedbackConfig.region.equals(FeedbackConfig.regionLabel)) {
                return "osfeedbacksdk-android";
            } else {
                return "osfeedbackoversea-android";
            }
        } else {
            return fallbackAppKey;
        }
    }

    public String getAppName() {
        if (isDomestic) {
            if (FeedbackConfig.region.equals(FeedbackConfig.regionLabel)) {
                return "osfeedbacksdk";
            } else {
                return "osfeedbackoversea";
            }
        } else {
            return fallbackSdkName;
        }
    }

    /**
     * In domestic mode the name is fixed whatever the region; otherwise it is the value passed to
     * setFallbackChannel.
     */
    public String getSdkName() {
        if (isDomestic) {
            return "osfeedbacksdk";
        } else {
            return fallbackChannel;
        }
    }

    public String getHost() {
        if (isDomestic) {
            if (FeedbackConfig.region.equals(FeedbackConfig.regionLabel)) {
                return FeedbackConfig.feedbackUrl;
            } else {
                return FeedbackConfig.feedbackUrlGlobal;
            }
        } else {
            return fallbackHost;
        }
    }

    /**
     * Returned as set, in domestic and non-domestic mode alike.
     */
    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Each setter returns this for chaining; build can be called again and again, each time giving
     * a new config that holds the builder's values at that moment.
     */
    public static class Builder {
        private String appKey;
        private String channel;
        private boolean isDomestic = true;
        private String customBaseUrl;
        private String fallbackSdkName;
        private String fallbackAppKey;
        private String fallbackChannel;
        private String fallbackHost;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setFallbackSdkName(String fallbackSdkName) {
            this.fallbackSdkName = fallbackSdkName;
            return this;
        }

        public Builder setFallbackAppKey(String fallbackAppKey) {
            this.fallbackAppKey = fallbackAppKey;
            return this;
        }

        public Builder setFallbackChannel(String fallbackChannel) {
            this.fallbackChannel = fallbackChannel;
            return this;
        }

        public Builder setFallbackHost(String fallbackHost) {
            this.fallbackHost = fallbackHost;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDomestic(boolean domestic) {
            isDomestic = domestic;
            return this;
        }

        public Builder setCustomBaseUrl(String customBaseUrl) {
            this.customBaseUrl = customBaseUrl;
            return this;
        }

        public FeedbackEndpointConfig build() {
            return new FeedbackEndpointConfig(this);
        }

    }


}
