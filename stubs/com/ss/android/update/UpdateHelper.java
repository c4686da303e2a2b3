// Stand-in for the app-update SDK's UpdateHelper (the SDK is not served by any registry): the state
// of the latest version found. No update server answers here, so there is no new version, no text
// for it and no downloaded apk.
package com.ss.android.update;

import android.content.Context;
import java.io.File;

public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isForceUpdate() {
        return false;
    }

    public boolean isRealCurrentVersionOut() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public String getWhatsNew() {
        return null;
    }

    public String getAlreadyDownloadTips() {
        return null;
    }

    public String getLastVersion() {
        return "";
    }

    public String getUpdateButtonText() {
        return null;
    }

    public File getUpdateReadyApk() {
        return null;
    }

    public void startDownload() {
    }

    public void cancelDownload() {
    }

    public void cancelNotifyAvai() {
    }

    public void cancelNotifyReady() {
    }

    public void installApk(Context context, File apk) {
        UpdateFileProviderUtils.installApk(context, apk);
    }

    public void removeUpdateStatusListener(OnUpdateStatusChangedListener listener) {
    }
}
