/*
 * Base activity with a receiver for status bar taps and device storage broadcasts. The receiver is
 * registered in onCreate and unregistered in onDestroy. A tap calls the onStatusBarClicked hook. A
 * low-storage broadcast re-measures free space, and only below 100 MB does it set lowStorage and
 * call onLowStorage; a storage-OK broadcast clears the flag. Subclasses override the two empty
 * hooks and read isLowStorage.
 */
package com.mitara.notes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;

import dagger.hilt.android.AndroidEntryPoint;

import com.draberen.applogdeviceid.AppLogHelper;
import unnamed.DeviceModelInfo;
import unnamed.NotesLog;

@AndroidEntryPoint
public class NotesBaseActivity extends InjectableBaseActivity {

    /**
     * Written only by the receiver; it starts as false until a storage broadcast arrives.
     */
    private boolean lowStorage = false;
    private AlertDialog dialog;

    public boolean isLowStorage(){
        return lowStorage;
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both tap actions lead to the same hook; the first is in the filter only on
            // Smartisan-like devices.
            if ("android.intent.action.STATUS_BAR_CLICKED".equals(action)
                    || "com.huawei.intent.action.CLICK_STATUSBAR".equals(action)) {
                onStatusBarClicked();
            } else if(TextUtils.equals(action, Intent.ACTION_DEVICE_STORAGE_LOW)) {
                NotesLog.logVerbose("STORAGE_FULL");
                Context appContext = NotesApplication.getAppContext();
                StatFs stat = new StatFs(appContext.getExternalFilesDir(null).getAbsolutePath());
                // Integer division gives whole MiB, rounded down: 104,857,599 free bytes become 99
                // and count as low, while 104,857,600 become 100 and do not.
                long blockSize = stat.getAvailableBytes() / 1024L / 1024;
                NotesLog.logVerbose("blockSize:" + blockSize + "M");
                if(blockSize < 100) {
                    lowStorage = true;
                    onLowStorage();
                } else {
                    lowStorage = false;
                }
            } else if(TextUtils.equals(action, Intent.ACTION_DEVICE_STORAGE_OK)) {
                NotesLog.logVerbose("STORAGE_OK");
                lowStorage = false;
            }
        }
    };

    protected void onStatusBarClicked() { }

    protected void onLowStorage() { }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        if (DeviceModelInfo.isSmartisanLikeDevice()) {
            filter.addAction("android.intent.action.STATUS_BAR_CLICKED");
        }
        filter.addAction("com.huawei.intent.action.CLICK_STATUSBAR");
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(statusReceiver, filter);
        DeviceModelInfo.updateScreenSize(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
        // The dialog is dismissed and cleared only while it is showing.
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start, including when returning from another activity.
        AppLogHelper.reportEvent("setting_status");
    }
}
