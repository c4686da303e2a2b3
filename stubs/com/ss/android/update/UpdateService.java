// Stand-in for the app-update SDK's UpdateService (the SDK is not served by any registry): checks
// for a new version of the app and reports the dialog's clicks.
package com.ss.android.update;

import android.content.Context;

public interface UpdateService {
    boolean isUpdating();

    int getVersionCode();

    void checkUpdate(int scene, OnUpdateStatusChangedListener listener, boolean autoCheck);

    void setCustomUpdateDialog(IUpdateMainDialog mainDialog, IUpdateMainDialog downloadDialog);

    void showUpdateDialog(int scene, Context context, boolean autoCheck, String title, String content);

    void showUpdateDialogScene(boolean autoUpdate);

    void clickUpdateButton(boolean autoUpdate);

    void clickCloseButton(boolean autoUpdate);
}
