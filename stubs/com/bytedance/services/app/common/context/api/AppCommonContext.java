// Stand-in for the host SDK's AppCommonContext interface (com.bytedance.services.app.common.context.api):
// what the app tells its SDKs about itself; the app's own implementation is UpdateAppContextImpl.
package com.bytedance.services.app.common.context.api;

import android.content.Context;

public interface AppCommonContext {
    Context getContext();

    String getStringAppName();

    String getAppName();

    String getManifestVersion();

    int getManifestVersionCode();

    String getVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    @Deprecated
    long getAbFlag();

    String getSdkAppId();

    int getAid();

    String getChannel();

    String getTweakedChannel();

    String getDeviceId();

    String getFeedbackAppKey();

    String getAbGroup();

    String getAbVersion();

    String getAbFeature();

    String getAbClient();
}
