/*
 * Turns system and push broadcasts into sync requests for CommonSyncServiceManager, and does
 * nothing unless a cloud account exists. Connectivity changes, the sync alarm and sync-setting
 * changes take a wake lock and pass the intent's task id and flags on as they are. A push message
 * whose MIME subtype is "sync" is checked against the signed-in uid and, when its payload yields
 * sync data, starts task 3 as a manual sync. Each push path that starts no sync releases the wake
 * lock here. When a sync is requested, release is left to the service once its task count drops to
 * zero.
 */
package com.draberen.common.sync.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.AesUtils;
import unnamed.CloudAccountManager;
import unnamed.DebugLog;
import unnamed.ThreadExecutorManager;

public class CommonSyncReceiver extends BroadcastReceiver {
    private static final String TAG = "CloudSyncReceiver";
    private ThreadExecutorManager taskManager = ThreadExecutorManager.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.logDebug(TAG, action);
        CloudAccountManager accountManager = CloudAccountManager.getInstance(context);
        if (!accountManager.hasAccount()) {
            DebugLog.logDebug(TAG, "acme account is null");
            return;
        }
        boolean manual = intent.getBooleanExtra("manual", false);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                || "com.draberen.cloudsync.alarm_time_out".equals(action)
                || "com.draberen.cloudsync.user_data_sync_changed".equals(action)) {
            DebugLog.acquireWakeLock(context);
            // With the defaults, task id 0 makes the service run whatever task SyncTaskProxy
            // currently names, and isChecked true means run the task rather than remove it.
            int taskId = intent.getIntExtra("taskId", 0);
            boolean isChecked = intent.getBooleanExtra("isChecked", true);
            boolean force = intent.getBooleanExtra("force_sync_data", false);
            CommonSyncServiceManager.getInstance().startSyncTask(taskId, manual, isChecked, force);
        }
        if ("com.draberen.common.push.MESSAGE_RECEIVE".equals(action)) {
            DebugLog.acquireWakeLock(context);
            try {
                // A type such as "x/sync" yields "sync". A null type, or one without a slash,
                // throws and lands in the catch below, which releases the wake lock.
                String type = intent.getType().split("/")[1];
                if (type.equals("sync")) {
                    String data = AesUtils.encrypt(intent.getStringExtra("data"));
                    DebugLog.logDebug(TAG, "data is " + data);
                    // Only accept pushes addressed to the signed-in account
                    if (CloudAccountManager.getInstance(context).loadAccountInfo().getUid().equals(new JSONObject(data).getString("uid"))) {
                        String syncData = DebugLog.getAuthorityFromPush2(data);
                        if (!TextUtils.isEmpty(syncData)) {
                            DebugLog.acquireWakeLock(context);
                            CommonSyncServiceManager.getInstance().startSyncTask(3, true, true, false);
                            return;
                        }
                        DebugLog.releaseWakeLock();
                        return;
                    }
                    DebugLog.releaseWakeLock();
                    DebugLog.logDebug(TAG, "The push sync's account uid is illegal.");
                    return;
                }
                DebugLog.releaseWakeLock();
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.releaseWakeLock();
            }
        }
    }
}
