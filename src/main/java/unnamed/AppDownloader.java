/*
 * Wraps the system DownloadManager for APK downloads. enqueueDownload builds a request that saves
 * into the public Downloads directory and returns the task ID. The query methods look a task up by
 * that ID and read its status column. isDownloadRunning and hasPausedDownload both rely on
 * queryDownloadStatus, which answers -1 when no row matches. hasPausedDownload reads its IDs from
 * ApkDownloadPrefs under each product key plus "_ID", so it only sees tasks whose IDs were stored
 * there.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.draberen.libmoreapps.R;
import com.draberen.moreapps.ProductList;

public class AppDownloader {

    /**
     * 入队一个下载任务到系统 DownloadManager
     *
     * @return 成功时返回下载任务 ID，失败返回 0
     */
    public static long enqueueDownload(Context context, String downloadUrl) {
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        // The MIME type comes from the URL's file extension; an unknown extension gives null, and
        // that null is passed to setMimeType unchanged.
        String extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(extension);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        String fileName = fileNameFromUri(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        long ids;
        // Any exception from enqueue becomes a toast and a 0 result, so callers must treat 0 as no
        // task.
        try {
            ids = downloadManager.enqueue(request);
        } catch (Exception e) {
            Toast.makeText(context, R.string.system_downloader_error, Toast.LENGTH_LONG).show();
            ids = 0;
        }
        return ids;
    }

    /**
     * 从下载 URL 中提取文件名
     *
     * @param uri 下载地址
     * @return 文件名（带 .apk 后缀），uri 为 null 时返回 null
     */
    private static String fileNameFromUri(Uri uri){
        // A path with no last segment falls back to "update.apk", and ".apk" is appended when
        // missing, e.g. a path ending in /app gives "app.apk" while app.apk stays as it is.
        String lastPathSegment = null;
        if (null != uri) {
            lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment == null) {
                lastPathSegment = "update.apk";
            } else if (!lastPathSegment.endsWith(".apk")) {
                lastPathSegment = lastPathSegment + ".apk";
            }
        }
        return lastPathSegment;
    }

    /**
     * 查询系统下载任务状态
     *
     * @param context    上下文
     * @param downloadId 下载任务 ID
     * @return DownloadManager 状态常量，失败返回 -1
     */
    public static int queryDownloadStatus(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // -1 remains when the cursor is null or has no row for the ID; it is not one of the
        // STATUS_ constants.
        int status = -1;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                cursor.close();
            }
        }
        return status;
    }

    /**
     * 检查下载任务是否仍在运行（PENDING 或 RUNNING）
     *
     * @param context    上下文
     * @param downloadId 下载任务 ID
     * @return true 表示任务仍在队列中；false 表示已完成/已取消/失败/ID 无效
     */
    public static boolean isDownloadRunning(Context context, long downloadId) {
        // Negative IDs and a null context return false before any query; an ID with no row gives
        // -1, which also yields false.
        if (downloadId < 0 || context == null) {
            return false;
        }
        int status = queryDownloadStatus(context, downloadId);
        return status == DownloadManager.STATUS_PENDING
                || status == DownloadManager.STATUS_RUNNING;
    }

    /**
     * 检查是否有任何产品的下载任务处于暂停状态
     *
     * @param context 上下文
     * @return true 表示有暂停下载；false 表示没有
     */
    public static boolean hasPausedDownload(Context context) {
        String[] productKeys = new ProductList().keys;
        for (String key : productKeys) {
            // Only stored IDs of 0 or more are queried, and the first one found in STATUS_PAUSED
            // ends the loop with true.
            long downloadId = ApkDownloadPrefs.getInstance(context).getStoredLong(key + "_ID");
            if (downloadId >= 0 && context != null
                    && queryDownloadStatus(context, downloadId) == DownloadManager.STATUS_PAUSED) {
                return true;
            }
        }
        return false;
    }
}
