// Stand-in for the app-update SDK's IUpdateMainDialog (the SDK is not served by any registry): the
// app's own dialog that offers a new version.
package com.ss.android.update;

public interface IUpdateMainDialog {
    void isAutoUpdate(boolean auto);

    boolean isShowMainDialog();

    void showMainDialog();
}
