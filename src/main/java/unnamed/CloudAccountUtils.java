/*
 * Keeps the app password in private shared preferences and downloads two account images to local
 * files. The avatar download is guarded by a static flag, so a new request is skipped while one is
 * in progress. Its listener clears that flag and passes either an MD5 hex digest of the downloaded
 * bytes or an empty string to CloudAccountManager.updatePhoneNumber. The verification icon is
 * saved under the app's external files directory, where getVerificationIconFile later looks for
 * it, and is removed through DebugLog.deleteSyncFile when the download reports an error or throws.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class CloudAccountUtils {
    /**
     * Set when an avatar download starts and cleared only in the listener's onStop and onProcess
     * callbacks; while true, further avatar requests are ignored.
     */
    private static boolean downloadingAvatar = false;

    public static void saveAppPassword(Context context, String password) {
        // commit writes synchronously; hasAppPassword reads the same preferences file and key.
        context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE).edit().putString("prefs_key_app_password", password).commit();
    }

    public static void downloadAccountAvatar2(final Context context, String url) {
        DebugLog.d("CloudSyncAccountsUtil", "downloadAccountAvatar() url=" + url + "sDownloadingAvatar = " + downloadingAvatar);
        // Empty or null URLs are ignored, as are calls made while a previous avatar download is
        // still marked in progress.
        if (!TextUtils.isEmpty(url) && !downloadingAvatar) {
            try {
                downloadingAvatar = true;
                new FileDownloader().download(url, DebugLog.getSmilingCloudDir(context) + "/avatar.png", new TaskListener() {
                    @Override
                    public void onCancel(DownloadedFile downloadedFile) {
                    }

                    @Override
                    public void onFail(DownloadedFile downloadedFile) {
                    }

                    @Override
                    public void onStart(DownloadedFile downloadedFile) {
                    }

                    @Override
                    public void onStop(DownloadedFile downloadedFile) {
                        DebugLog.d("CloudSyncAccountsUtil", "onCompleted()");
                        CloudAccountUtils.downloadingAvatar = false;
                        // On completion the MD5 hex of the file's bytes is passed on, so a
                        // different image yields a different value.
                        CloudAccountManager.getInstance(context).updatePhoneNumber(DebugLog.md5Hex(downloadedFile.toByteArray()));
                    }

                    @Override
                    public void onProcess(DownloadedFile downloadedFile) throws Exception {
                        DebugLog.d("CloudSyncAccountsUtil", "onError()");
                        // When onProcess fires, the flag is reset, any downloaded file is removed
                        // and an empty string is passed instead of a digest.
                        CloudAccountUtils.downloadingAvatar = false;
                        if (downloadedFile.exists()) {
                            downloadedFile.delete();
                        }
                        CloudAccountManager.getInstance(context).updatePhoneNumber("");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void downloadAccountVerificationIcon2(final Context context, String url) {
        DebugLog.d("CloudSyncAccountsUtil", "downloadAccountVerificationIcon()");
        FileDownloader fileDownloader = new FileDownloader();
        // Same path that getVerificationIconFile checks; no in-progress guard applies here, unlike
        // the avatar download.
        String iconPath = context.getExternalFilesDir(null) + "/verification.png";
        try {
            fileDownloader.download(url, iconPath, new TaskListener() {
                @Override
                public void onCancel(DownloadedFile downloadedFile) {
                }

                @Override
                public void onFail(DownloadedFile downloadedFile) {
                }

                @Override
                public void onStart(DownloadedFile downloadedFile) {
                }

                @Override
                public void onStop(DownloadedFile downloadedFile) {
                    DebugLog.d("CloudSyncAccountsUtil", "onCompleted()");
                }

                @Override
                public void onProcess(DownloadedFile downloadedFile) throws Exception {
                    DebugLog.d("CloudSyncAccountsUtil", "onError()");
                    // Errors reported through onProcess remove the icon by name with
                    // deleteSyncFile.
                    DebugLog.deleteSyncFile(context, "verification.png");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If download itself throws, the same cleanup as the error callback runs.
            DebugLog.deleteSyncFile(context, "verification.png");
        }
    }

    public static boolean hasAppPassword(Context context) {
        // A missing key falls back to an empty string, so both an unset and an empty password
        // count as none.
        return !TextUtils.isEmpty(context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE).getString("prefs_key_app_password", ""));
    }

    public static File getVerificationIconFile(Context context) {
        File file = new File(context.getExternalFilesDir(null) + "/verification.png");
        // Returns null rather than a File when nothing exists at the path, so callers must
        // null-check.
        if (!file.exists()) {
            return null;
        }
        return file;
    }
}
