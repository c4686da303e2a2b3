// Stand-in for the app-update SDK's UpdateServiceImpl (the SDK and its update server are not
// served): there is no update server, so every check answers "no new version" (-2) on the main
// thread, nothing is downloaded and no dialog is shown.
package com.ss.android.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UpdateServiceImpl implements UpdateService {
    @Override
    public boolean isUpdating() {
        return false;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public void checkUpdate(int scene, OnUpdateStatusChangedListener listener, boolean autoCheck) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onUpdateStatusChanged(-2));
        }
    }

    @Override
    public void setCustomUpdateDialog(IUpdateMainDialog mainDialog, IUpdateMainDialog downloadDialog) {
    }

    @Override
    public void showUpdateDialog(int scene, Context context, boolean autoCheck, String title, String content) {
    }

    @Override
    public void showUpdateDialogScene(boolean autoUpdate) {
    }

    @Override
    public void clickUpdateButton(boolean autoUpdate) {
    }

    @Override
    public void clickCloseButton(boolean autoUpdate) {
    }
}
