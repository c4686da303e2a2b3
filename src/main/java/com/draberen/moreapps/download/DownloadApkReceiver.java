/*
 * Waits for the system download broadcast and opens the package installer on a finished download,
 * but only when the download manager reports it as an APK with a readable URI.
 */
package com.draberen.moreapps.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Registered by AppsView for DOWNLOAD_COMPLETE: a finished APK download is handed to the package
 * installer.
 */
public class DownloadApkReceiver extends BroadcastReceiver {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the id gives -1 and is ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id < 0 || manager == null || !APK_MIME.equals(manager.getMimeTypeForDownloadedFile(id))) {
            return;
        }
        Uri uri = manager.getUriForDownloadedFile(id);
        if (uri == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, APK_MIME);
        // A receiver's context has no task, so the new-task flag is needed; the read grant lets
        // the installer open the download's URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
