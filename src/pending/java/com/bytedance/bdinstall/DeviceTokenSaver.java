/*
 * Persists a device token once it is ready. It writes the token to the preferences that the given
 * callback config supplies, then saves and broadcasts it through InstallInfoSync under the app id,
 * so subscribers such as DeviceTokenListener receive it.
 */
package com.bytedance.bdinstall;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppLogConfig;

final class DeviceTokenSaver extends BaseWorkerListener {
    private final Context context;
    private volatile InstallConfig options;
    private volatile AppLogConfig tokenCallback;

    public DeviceTokenSaver(InstallConfig options, AppLogConfig tokenCallback) {
        this.options = options;
        this.context = options.getContext();
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onTokenReady(String token, AppLogConfig callback) {
        tokenCallback = callback;
        // A null callback skips the local preference write, but the broadcast below still runs.
        final SharedPreferences prefs = callback != null ? callback.getPrefs(options) : null;
        if (prefs != null) {
            prefs.edit()
                    .putString("device_token", token)
                    .apply();
        }

        InstallInfoSync.getInstance(context).saveAndBroadcastInstallInfo(options.getAppIdString(), "device_token", token);
    }
}
