/*
 * Keeps one lazily created instance that binds to CommonSyncService and holds the service object
 * delivered through its LocalBinder. startSyncTask forwards requests only while that reference is
 * set. Requests made before the connection arrives, or after unbinding, are dropped without
 * notice.
 */
package com.draberen.common.sync.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import unnamed.DebugLog;

public class CommonSyncServiceManager {
    private static final String TAG = "CommonSyncServiceManager";
    private static CommonSyncServiceManager instance;
    private CommonSyncService service;
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            CommonSyncServiceManager.this.service = ((CommonSyncService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            CommonSyncServiceManager.this.service = null;
        }
    };

    public static CommonSyncServiceManager getInstance() {
        if (instance == null) {
            instance = new CommonSyncServiceManager();
        }
        return instance;
    }

    private CommonSyncServiceManager() {
    }

    public void bindService(Context context) {
        // The check only sees a completed connection, so each call made before onServiceConnected
        // binds again.
        if (service == null) {
            DebugLog.logDebug(TAG, "bindCommonSyncService()");
            context.bindService(new Intent(context, CommonSyncService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindService(Context context) {
        if (service != null) {
            DebugLog.logDebug(TAG, "unbindCommonSyncService()");
            context.unbindService(connection);
            // The reference is cleared here because onServiceDisconnected runs only when the
            // connection is lost unexpectedly, not on unbind.
            service = null;
        }
    }

    public void startSyncTask(int taskId, boolean manual, boolean isChecked, boolean forced) {
        if (service != null) {
            DebugLog.logDebug(TAG, "startSyncDataTask()");
            service.sendSyncData2(taskId, manual, isChecked, forced);
        }
    }
}
