// Stand-in for the device-security SDK's settings (com.bytedance.mobsec.metasec.ml.MSConfig),
// built by AccountSecImpl; nothing reads them.
package com.bytedance.mobsec.metasec.ml;

public class MSConfig {
    final String appId;

    private MSConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final String appId;

        /**
         * The licence is dropped here, and the setters below keep nothing, so a built config holds
         * only the app id; the SDK's own builder carries all of these values into its config.
         */
        public Builder(String appId, String licence) {
            this.appId = appId;
        }

        public Builder setDeviceID(String deviceId) {
            return this;
        }

        public Builder setInstallID(String installId) {
            return this;
        }

        public Builder setClientType(int type) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setOVRegionType(int type) {
            return this;
        }

        public MSConfig build() {
            return new MSConfig(appId);
        }
    }
}
