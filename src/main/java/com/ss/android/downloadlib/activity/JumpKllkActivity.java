/*
 * Opens an app-market page for a package from a short-lived activity, using extras from the
 * launching intent: package "p", id "id", flag "dl" and string "bk". Missing data is reported to
 * the monitor and the activity finishes. "dl" with a non-empty "bk" takes the auto-open path;
 * otherwise the plain market call is used. The activity finishes right away unless setting "ab" is
 * 1, and it always finishes on pause.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.exception.TTDownloaderMonitor;
import com.ss.android.downloadlib.utils.InnerOpenAppUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;

public class JumpKllkActivity extends TTDelegateActivity {

    @Override
    protected void handleIntent() {

        Intent intent = getIntent();
        if(getIntent()==null){
            TTDownloaderMonitor.inst().monitorDataError("handleIntent is null");
            AppDownloadUtils.safeFinish(this);
        }else {
            String packageName = intent.getStringExtra("p");
            long downloadId = intent.getLongExtra("id", 0L);
            // An id of 0 is what getLongExtra returns when "id" is absent, so a missing id is
            // rejected the same way as a missing package.
            if (TextUtils.isEmpty(packageName) || downloadId == 0) {
                TTDownloaderMonitor.inst().monitorDataError("getPackage or id is null");
                AppDownloadUtils.safeFinish(this);
                return;
            }
            boolean dl = intent.getBooleanExtra("dl", false);
            String bk = intent.getStringExtra("bk");
            if (dl & !TextUtils.isEmpty(bk)) {
                InnerOpenAppUtils.realAutoOpenKllk2Market(this, packageName, downloadId, bk, true);
                AppDownloadUtils.safeFinish(this);
            } else {
                // Only "ab" equal to 1 keeps the activity open after the market call; any other
                // value, including the default 0 for a missing setting, finishes it at once.
                int ab = GlobalInfo.getDownloadSettings().optInt("ab", 0);
                boolean toDetail = ab == 1 ? true : false;
                InnerOpenAppUtils.realOpenKllk2Market(JumpKllkActivity.this, packageName, downloadId, toDetail);
                if (ab != 1) {
                    AppDownloadUtils.safeFinish(this);
                }
            }
        }


    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here closes the activity once another screen takes the foreground, which also
        // covers the ab == 1 path that left it open.
        AppDownloadUtils.safeFinish(this);
    }
}
