/*
 * Connects install results to storage and cross-process sync for one app config. onInstall
 * serializes the InstallInfo, may write it to the "ug_install_op_pref" preferences, and hands it
 * to InstallInfoSync to save and broadcast. subscribeInstallInfo listens through InstallInfoSync
 * and forwards only entries that carry both a device id and an install id, while loadInstallInfo
 * reads the local preference copy back. setAppConfig has to run first, because subscribe, refresh
 * and onInstall all do nothing while the config is null.
 */
package com.bytedance.bdinstall;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import unnamed.InstallListener;
import unnamed.InstallLogFacade;

final class InstallInfoManager implements InstallListener {
    private final Context context;
    private InstallConfig appConfig;

    InstallInfoManager(Context context) {
        this.context = context;
    }

    InstallInfo loadInstallInfo() {
        try {
            // Mode 0 is MODE_PRIVATE. A missing value reaches fromJson as null and yields null,
            // and so does any exception thrown while reading.
            return InstallInfo.fromJson(this.context.getSharedPreferences("ug_install_op_pref", 0).getString("install_info", null));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setAppConfig(InstallConfig config) {
        this.appConfig = config;
    }

    void subscribeInstallInfo(Context context, final InstallInfoListener listener) {
        if (this.appConfig != null) {
            InstallInfoSync.getInstance(context).requestInstallInfo(this.appConfig.getAppIdString(), "install_info", new InstallInfoSync.InstallInfoListener() {
                @Override
                public void onInstallInfo(String installInfo, String id) {
                    InstallLogFacade.info("install_info onUpdate " + installInfo);
                    InstallInfo newInstallInfo = InstallInfo.fromJson(installInfo);
                    // Updates lacking either id are logged and dropped, so the listener never
                    // receives a half-filled record.
                    if (newInstallInfo != null && !TextUtils.isEmpty(newInstallInfo.getDeviceId()) && !TextUtils.isEmpty(newInstallInfo.getInstallId())) {
                        if (listener != null) {
                            listener.onInstallInfoUpdate(newInstallInfo, id);
                        }

                    } else {
                        InstallLogFacade.info("install_info onUpdate invalid value " + newInstallInfo);
                    }
                }
            });
        }
    }

    void refreshInstallInfo() {
        if (this.appConfig != null) {
            // Passes this manager as the InstallListener of the refresh for the app id.
            InstallRegistry.get(String.valueOf(this.appConfig.getAppId())).refresh(true, this);
        }
    }

    @Override
    public void onInstall(@NonNull InstallInfo installInfo) {
        if (this.appConfig != null) {
            String installInfoStr = installInfo.toJson().toString();
            // The local preference write happens only when nameSuffixDisabled is set; the
            // InstallInfoSync save below runs either way.
            if (this.appConfig.nameSuffixDisabled) {
                this.context.getSharedPreferences("ug_install_op_pref", 0).edit().putString("install_info", installInfoStr).apply();
            }

            InstallInfoSync.getInstance(this.context).saveAndBroadcastInstallInfo(this.appConfig.getAppIdString(), "install_info", installInfoStr);
        }
    }

    interface InstallInfoListener {
        void onInstallInfoUpdate(InstallInfo installInfo, String id);
    }
}
