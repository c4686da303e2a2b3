// Stands for the Meishu ad SDK's configuration (not served by any registry): what the app passes
// to AdSdk.init, and the privacy switches it answers for the SDK.
package com.meishu.sdk.core;

import android.location.Location;

public class MSAdConfig {
    private final String appId;

    MSAdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            return this;
        }

        public Builder secure(int secure) {
            return this;
        }

        public Builder enableSdkPersonalRecommend(boolean enable) {
            return this;
        }

        public Builder downloadConfirm(int confirm) {
            return this;
        }

        public Builder customController(CustomController controller) {
            return this;
        }

        public MSAdConfig build() {
            return new MSAdConfig(appId);
        }
    }

    /** The app's answers to what the SDK may use; by default it may use nothing. */
    public static class CustomController {
        public boolean isCanUseAndroidId() { return false; }
        public String getAndroidId() { return null; }
        public boolean isCanUseImsi() { return false; }
        public boolean isCanUseWifiState() { return false; }
        public boolean canUseMacAddress() { return false; }
        public String getMacAddress() { return null; }
        public boolean canUseNetworkState() { return false; }
        public boolean canUseStoragePermission() { return false; }
        public boolean isCanUseLocation() { return false; }
        public Location getLocation() { return null; }
        public boolean isCanUsePermissionRecordAudio() { return false; }
        public String getDevImei() { return null; }
        public boolean isCsjUsePhoneState() { return false; }
        public boolean isCanUsePhoneState() { return false; }
        public boolean canReadInstalledPackages() { return false; }
    }
}
