/*
 * Subscribes at construction to the device_token value shared through InstallInfoSync and keeps
 * the latest token in a volatile field, whether it comes from that broadcast or from a direct
 * onTokenReady call.
 */
package com.bytedance.bdinstall;

import unnamed.AppLogConfig;

final class DeviceTokenListener extends BaseWorkerListener implements InstallInfoSync.InstallInfoListener {
    private volatile String deviceToken;

    public DeviceTokenListener(InstallConfig options) {
        InstallInfoSync.getInstance(options.getContext()).requestInstallInfo(options.getAppIdString(), "device_token", this);
    }

    @Override
    public void onInstallInfo(String token, String appId) {
        onTokenReady(token, null);
    }

    @Override
    public void onTokenReady(String token, AppLogConfig attach) {
        deviceToken = token;
    }
}
