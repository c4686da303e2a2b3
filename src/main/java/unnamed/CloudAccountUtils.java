package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class CloudAccountUtils {
    private static boolean downloadingAvatar = false;

    public static void saveAppPassword(Context context, String str) {
        context.getSharedPreferences("com_draberen_notes", 0).edit().putString("prefs_key_app_password", str).commit();
    }

    public static void downloadAccountAvatar2(final Context context, String str) {
        DebugLog.d("CloudSyncAccountsUtil", "downloadAccountAvatar() url=" + str + "sDownloadingAvatar = " + downloadingAvatar);
        if (!TextUtils.isEmpty(str) && !downloadingAvatar) {
            try {
                downloadingAvatar = true;
                new FileDownloader().download(str, DebugLog.getSmilingCloudDir(context) + "/avatar.png", new TaskListener() {
                    @Override
                    public void onCancel(DownloadedFile wo) {
                    }

                    @Override
                    public void onFail(DownloadedFile wo) {
                    }

                    @Override
                    public void onStart(DownloadedFile wo) {
                    }

                    @Override
                    public void onStop(DownloadedFile wo) {
                        DebugLog.d("CloudSyncAccountsUtil", "onCompleted()");
                        CloudAccountUtils.downloadingAvatar = false;
                        CloudAccountManager.getInstance(context).updatePhoneNumber(DebugLog.md5Hex(wo.toByteArray()));
                    }

                    @Override
                    public void onProcess(DownloadedFile wo) throws Exception {
                        DebugLog.d("CloudSyncAccountsUtil", "onError()");
                        CloudAccountUtils.downloadingAvatar = false;
                        if (wo.exists()) {
                            wo.delete();
                        }
                        CloudAccountManager.getInstance(context).updatePhoneNumber("");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void downloadAccountVerificationIcon2(final Context context, String str) {
        DebugLog.d("CloudSyncAccountsUtil", "downloadAccountVerificationIcon()");
        FileDownloader fileDownloader = new FileDownloader();
        String str2 = context.getExternalFilesDir(null) + "/verification.png";
        try {
            fileDownloader.download(str, str2, new TaskListener() {
                @Override
                public void onCancel(DownloadedFile wo) {
                }

                @Override
                public void onFail(DownloadedFile wo) {
                }

                @Override
                public void onStart(DownloadedFile wo) {
                }

                @Override
                public void onStop(DownloadedFile wo) {
                    DebugLog.d("CloudSyncAccountsUtil", "onCompleted()");
                }

                @Override
                public void onProcess(DownloadedFile wo) throws Exception {
                    DebugLog.d("CloudSyncAccountsUtil", "onError()");
                    DebugLog.deleteSyncFile(context, "verification.png");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.deleteSyncFile(context, "verification.png");
        }
    }

    public static boolean hasAppPassword(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences("com_draberen_notes", 0).getString("prefs_key_app_password", ""));
    }

    public static File getVerificationIconFile(Context context) {
        File file = new File(context.getExternalFilesDir(null) + "/verification.png");
        if (!file.exists()) {
            return null;
        }
        return file;
    }
}
