// Stand-in for the app-update SDK's OnUpdateStatusChangedListener (the SDK is not served by any
// registry): the callbacks of an update check and of the download that may follow.
package com.ss.android.update;

public interface OnUpdateStatusChangedListener {
    void onPrepare(boolean pre);

    /** -2: no new version; 1: a new version is available. */
    void onUpdateStatusChanged(int status);

    void updateProgress(int byteSoFar, int contentLength, boolean pre);

    void saveDownloadInfo(int size, String etag, boolean pre);

    void downloadResult(boolean isSuccess, boolean pre);
}
