/*
 * Builds an ApkUpdater for the notes update-info address on the test host, sets MD5 checking, an
 * optional UI and a message, then starts the check.
 */
package com.draberen.notes.update;

import android.app.Activity;

import com.draberen.notes.R;
import com.draberen.updater.ApkUpdater;
import com.draberen.updater.Constants;
import com.draberen.updater.UpdateUI;

public class VersionUpdater {

    public static final boolean CHECK_APK_MD5 = true;

    public static final int DEFAULT_APPSIZE = 11500000;

    public static void updateVersion(Activity context, boolean showToast, UpdateUI uI) {
        ApkUpdater apkUpdater = new ApkUpdater(context, "https://" + Constants.APK_TEST_HOST_NAME + "/notes/update_info",
                showToast, context.getString(R.string.new_notes_name), DEFAULT_APPSIZE);
        apkUpdater.setIsCheckMd5(CHECK_APK_MD5);
        // The UpdateUI is attached only when showToast is true; otherwise uI is never passed on.
        if (showToast) {
            apkUpdater.setUpdateUI(uI);
        }
        apkUpdater.setVerisonMessage(R.string.check_update_message);
        apkUpdater.checkUpdate();
    }

}
