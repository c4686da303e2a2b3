/*
 * Downloads the account avatar and a verification icon to local files, and shows the avatar in an
 * ImageView. A finished avatar download is stored base64-encoded through CloudAccountManager. The
 * displayed avatar comes from the account's avatar URL through Glide, or from a theme-dependent
 * default image when there is no login, no URL or a failed load. Either bitmap goes through the
 * same circle-and-mask step and is set as the view's background. Two static fields are shared by
 * all callers: a flag that blocks overlapping avatar downloads, and a lazily cached account
 * manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.draberen.common.sync.R;
import com.mitara.notes.utils.NotesUtil;

import java.io.File;

public class AccountAvatarUtils {
    /**
     * Set before the avatar download starts and cleared only in its onStop or onFail callback, so
     * a call made while a download is running is ignored.
     */
    private static boolean isDownloadingAvatar = false;
    /**
     * Filled on the first getSyncManager call and reused by every later call.
     */
    private static CloudAccountManager syncManager = null;

    /**
     * Does nothing when the URL is empty or a download is already running. Otherwise it writes the
     * image to avatar.png in DebugLog.getAvatarDir. On success the downloaded bytes are
     * base64-encoded and passed to updatePhotoUri. On failure the partial file is deleted and
     * updatePhotoUri gets an empty string instead.
     */
    public static void downloadAccountAvatar3(Context context, String url) {
        DebugLog.logDebug("CloudSyncAccountsUtil", "downloadAccountAvatar() url=" + url);
        if (!TextUtils.isEmpty(url) && !isDownloadingAvatar) {
            isDownloadingAvatar = true;
            try {
                // Only the onStop and onFail callbacks below change state; the start, cancel and
                // progress callbacks are left empty.
                new FileDownloader().download(url, DebugLog.getAvatarDir(context) + "/avatar.png", new TaskListener() {
                    @Override
                    public void onStop(DownloadedFile downloadedFile) {
                        DebugLog.logDebug("CloudSyncAccountsUtil", "onCompleted()");
                        String avatar = DebugLog.encodeBase64(downloadedFile.toByteArray());
                        getSyncManager(context).updatePhotoUri(avatar);
                        isDownloadingAvatar = false;
                    }

                    @Override
                    public void onFail(DownloadedFile downloadedFile) {
                        DebugLog.logDebug("CloudSyncAccountsUtil", "onError()");
                        if (downloadedFile.exists()) {
                            downloadedFile.delete();
                        }
                        getSyncManager(context).updatePhotoUri("");
                        isDownloadingAvatar = false;
                    }

                    @Override
                    public void onStart(DownloadedFile downloadedFile) {

                    }

                    @Override
                    public void onCancel(DownloadedFile downloadedFile) {

                    }

                    @Override
                    public void onProcess(DownloadedFile downloadedFile) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the avatar download this has no in-progress guard, and it always targets
     * verification.png in getExternalFilesDir(null). On a failed download, or an exception thrown
     * while starting one, that file is removed by name through DebugLog.deleteSyncFile.
     */
    public static void downloadVerificationIcon(Context context, String url) {
        DebugLog.logDebug("CloudSyncAccountsUtil", "downloadAccountVerificationIcon()");
        FileDownloader downloader = new FileDownloader();
        // This path must match the one in getVerificationIconFile, which reads the same file back.
        String filePath = context.getExternalFilesDir(null) + "/verification.png";
        try {
            downloader.download(url, filePath,
                    new TaskListener() {
                        @Override
                        public void onStop(DownloadedFile downloadedFile) {
                            DebugLog.logDebug("CloudSyncAccountsUtil", "onCompleted()");
                        }

                        @Override
                        public void onFail(DownloadedFile downloadedFile) {
                            DebugLog.logDebug("CloudSyncAccountsUtil", "onError()");
                            DebugLog.deleteSyncFile(context, "verification.png");
                        }

                        @Override
                        public void onStart(DownloadedFile downloadedFile) {

                        }

                        @Override
                        public void onCancel(DownloadedFile downloadedFile) {

                        }

                        @Override
                        public void onProcess(DownloadedFile downloadedFile) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.deleteSyncFile(context, "verification.png");
        }
    }

    public static CloudAccountManager getSyncManager(Context context) {
        if (syncManager == null) {
            syncManager = CloudAccountManager.getInstance(context);
        }
        return syncManager;
    }

    /**
     * Returns null rather than a missing File, so callers must check for null before using the
     * icon.
     */
    public static File getVerificationIconFile(Context context) {
        String filePath = context.getExternalFilesDir(null) + "/verification.png";
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Falls back to the default avatar in three cases: no login, no stored account or an empty
     * URL, and a failed Glide load. A loaded bitmap is passed to setDefaultAvatar, so in every
     * case the image ends up as the view's background.
     */
    public static void loadAccountAvatar(ImageView imageView, Context context) {
        getSyncManager(context);
        boolean isLogin = ClientFactory.getClient(context.getApplicationContext()).isLogin();
        if (!isLogin) {
            setDefaultAvatar(imageView, context, null);
        } else {
            CloudAccount account = getSyncManager(context).loadAccountInfo();
            String url = account == null ? null : account.getAvatarUrl();
            if (TextUtils.isEmpty(url)) {
                setDefaultAvatar(imageView, context, null);
            } else {
                // disallowHardwareConfig makes Glide decode into a regular bitmap rather than a
                // hardware one, so the loaded bitmap can be processed in software by
                // setDefaultAvatar.
                Glide.with(imageView)
                        .asBitmap()
                        .disallowHardwareConfig()
                        .load(url)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                                setDefaultAvatar(imageView, context, null);
                                // Returning false lets Glide continue its normal failure handling
                                // for the target after the default avatar has been set.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull Bitmap resource, @NonNull Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                setDefaultAvatar(imageView, context, resource);
                                // Returning true stops Glide from setting the bitmap on the
                                // ImageView itself, so only the processed background from
                                // setDefaultAvatar is visible.
                                return true;
                            }
                        }).into(imageView);
            }
        }
    }

    /**
     * A null bitmap means the default image: the dark variant when NotesUtil.isDarkMode is true,
     * the light one otherwise. Every bitmap, loaded or default, is first made round and then
     * blended with the common_mask drawable.
     */
    private static void setDefaultAvatar(ImageView imageView, Context context, Bitmap bitmap) {
        // Without a loaded bitmap the theme's default header image is used
        if (bitmap == null) {
            int defaultAvatar;
            if (NotesUtil.isDarkMode()) {
                defaultAvatar = R.drawable.common_default_header_dark;
            } else {
                defaultAvatar = R.drawable.common_default_header;
            }
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultAvatar);
        }

        Bitmap roundBitmap = DebugLog.toCircleBitmap(bitmap);
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_mask);
        // The round bitmap is passed first and the mask second, so the mask is applied to the
        // already circular image.
        Bitmap avatar = DebugLog.blendBitmaps(roundBitmap, maskBitmap);
        imageView.setBackgroundDrawable(new BitmapDrawable(avatar));
    }
}
