/*
 * Manages the signed-in account's avatar and verification icon as local image files, and reads or
 * writes the app password kept in shared preferences. The avatar lives as avatar.png in the files
 * directory: saveAccountsPhoto writes it, and getAccountsPhoto reads it for setAccountAvatar,
 * which crops and masks it. downloadAccountAvatar fetches an avatar and records the MD5 of its
 * bytes with the account manager, guarded by a static flag so that only one avatar download is
 * pending at a time. The verification icon is downloaded to verification.png and read back by
 * getAccountVerificationIcon.
 */
package com.draberen.common.sync.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draberen.common.accounts.SmartisanAccountManager;
import com.draberen.common.sync.R;
import com.draberen.common.sync.http.download.CommonDownloadExcutor;
import com.draberen.common.sync.http.download.DownloadExcutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class AccountsUtil {
    private final static String TAG = "CloudSyncAccountsUtil";
    /**
     * Static across all callers. It is set before a download starts and cleared by onError or
     * onCompleted, so downloadAccountAvatar ignores calls while one download is pending.
     */
    private static boolean sDownloadingAvatar = false;
    /**
     * Uses the saved avatar or, when it is missing or undecodable, the default header drawable.
     * The bitmap is cropped to a circle, masked with common_mask and set as the view's background.
     */
    public static void setAccountAvatar(ImageView v, Context context) {
        Bitmap bmp = getAccountsPhoto(context);
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_default_header);
        }
        Bitmap cbmp = CommonUtil.getCircleBitmap(bmp);
        Bitmap mask = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.common_mask);
        v.setBackgroundDrawable(new BitmapDrawable(CommonUtil.getMaskedBitmap(
                cbmp, mask)));
    }

    /**
     * Save avatar to local storage.
     */
    public static CloudSyncFile saveAccountsPhoto(Context context, Bitmap bmp){
        // Returns the written file, or null if any step throws, including a failed account or MD5
        // lookup.
        CloudSyncFile photoFile=null;
        try {
            String md5 = SmartisanAccountManager.getInstance(context)
                    .getAccount().getPhotoMd5();
            // The file named by the account's stored photo MD5 is removed first; the new image
            // always goes to avatar.png.
            if (!TextUtils.isEmpty(md5)) {
                File oldFile = new CloudSyncFile(context.getFilesDir() + "/" + md5);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            photoFile = new CloudSyncFile(context.getFilesDir()+"/avatar.png");
            photoFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(photoFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            photoFile=null;
            e.printStackTrace();
        }
        return photoFile;
    }
    
    /**
     * Get avatar bitmap from file.
     */
    public static Bitmap getAccountsPhoto(Context cxt){
        // Returns null when avatar.png is absent; decodeFile may also return null for a file it
        // cannot decode.
        File photoFile=new File(cxt.getFilesDir()+"/avatar.png");
        if(!photoFile.exists())
            return null;
        else
            return BitmapFactory.decodeFile(photoFile.getAbsolutePath());
    }
    
    /**
     * Get bytes from avatar Bitmap.
     */
    public static byte[] getAccountsPhotoFileBytes(Bitmap bmp){
        // A null bitmap gives null; otherwise the result is the PNG-encoded bytes.
        if(bmp==null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    
    /**
     * Download user avatar.
     */
    public static void downloadAccountAvatar(final Context context, String url) {
        CommonUtil.log(TAG, "downloadAccountAvatar() url=" + url
                + "sDownloadingAvatar = " + sDownloadingAvatar);
        // Returns early for an empty URL, or while an earlier avatar download has not yet reported
        // completion or an error.
        if (TextUtils.isEmpty(url) || sDownloadingAvatar) {
            return;
        }
        try {
            sDownloadingAvatar = true;
            CommonDownloadExcutor downloadExcutor = new CommonDownloadExcutor();
            // The download target is built from CommonUtil.getDownloadPath, not from getFilesDir.
            String local = CommonUtil.getDownloadPath(context) + "/avatar.png";
            downloadExcutor.startDownloadFile(url, local,
                    new DownloadExcutor.DownloadProgressListener() {

                        @Override
                        public void onStop(CloudSyncFile cloudFile) {
                        }

                        @Override
                        public void onStart(CloudSyncFile cloudFile) {
                        }

                        @Override
                        public void onProgress(CloudSyncFile cloudFile) {
                        }

                        @Override
                        public void onPause(CloudSyncFile cloudFile) {
                        }

                        @Override
                        public void onError(CloudSyncFile cloudFile)
                                throws Exception {
                            CommonUtil.log(TAG, "onError()");
                            // Clears the flag so a later call can retry, removes any partial file
                            // and resets the account's stored photo value to "".
                            sDownloadingAvatar = false;
                            if (cloudFile.exists()) {
                                cloudFile.delete();
                            }
                            // Because the request may fail, reset the photo to
                            // ""
                            SmartisanAccountManager.getInstance(context)
                                    .updatePhoto("");
                        }

                        @Override
                        public void onCompleted(CloudSyncFile cloudFile) {
                            CommonUtil.log(TAG, "onCompleted()");
                            // On success the flag is cleared and the MD5 of the downloaded bytes
                            // is recorded through the account manager.
                            sDownloadingAvatar = false;
                            // Saving user md5.
                            SmartisanAccountManager.getInstance(context).updatePhoto(
                                    CommonUtil.getPhotoMD5(cloudFile.toByteArray()));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the account verification icon into the app's files directory.
     */
    public static void downloadAccountVerificationIcon(final Context context, String url) {
        CommonUtil.log(TAG, "downloadAccountVerificationIcon()");

        CommonDownloadExcutor downloadExcutor = new CommonDownloadExcutor();
        // Fixed file name, the same path getAccountVerificationIcon checks.
        String localPath = context.getFilesDir()
                + "/" + "verification.png";
        // Unlike the avatar download there is no in-progress guard here. A failure to start or a
        // reported error deletes verification.png through CommonUtil.
        try {
            downloadExcutor.startDownloadFile(url, localPath,
                    new DownloadExcutor.DownloadProgressListener() {
                        @Override
                        public void onStop(CloudSyncFile cloudFile) {
                        }

                        @Override
                        public void onStart(CloudSyncFile cloudFile) {
                        }

                        @Override
                        public void onProgress(CloudSyncFile cloudFile) {
                        }

                        @Override
                        public void onPause(CloudSyncFile cloudFile) {
                        }

                        @Override
                        public void onError(CloudSyncFile cloudFile)
                                throws Exception {
                            CommonUtil.log(TAG, "onError()");
                            CommonUtil.deleteNativePhotoFile(context,
                                    "verification.png");
                        }

                        @Override
                        public void onCompleted(CloudSyncFile cloudFile) {
                            CommonUtil.log(TAG, "onCompleted()");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.deleteNativePhotoFile(context,
                    "verification.png");
        }
    }

    /**
     * Gives null rather than a File when the icon is missing, so callers must check for null.
     */
    public static File getAccountVerificationIcon(Context context) {
        File file = new File(context.getFilesDir()
                + "/" + "verification.png");
        if (!file.exists()) {
            file = null;
        }
        return file;
    }

    /**
     * Encryption counts as enabled exactly when the stored app password is non-empty.
     */
    public static boolean isEncryptionEnable(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        String appPassword = prefs.getString("prefs_key_app_password", "");
        return !TextUtils.isEmpty(appPassword);
    }

    /**
     * Stores the given value as the app password.
     */
    public static void clearAppPassword(Context context, String password) {
        // Writes the given value as is; passing "" makes isEncryptionEnable return false. commit
        // writes synchronously before returning.
        SharedPreferences prefs = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefs_key_app_password", password).commit();
    }
}
