/*
 * Runs cloud sync tasks for a bound client on a background HandlerThread. sendSyncData2 packs a
 * request into a Message: the task id goes in arg1, the checked flag in arg2, and the manual and
 * force flags in a SyncFlags object. ServiceHandler handles that message on the background thread,
 * either removing the task or building downloaders through DownloaderFactory and handing them to
 * ThreadExecutorManager. After a message is handled, the wake lock taken by the broadcast receiver
 * is released if no async tasks remain. An account listener, registered in onCreate and removed in
 * onDestroy, clears the task queue and writes an exit record when the account is updated.
 */
package com.draberen.common.sync.services;

import android.accounts.Account;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.AccountCallback;
import unnamed.BaseSyncTask;
import unnamed.DownloaderFactory;
import unnamed.CloudAccountManager;
import unnamed.DebugLog;
import unnamed.ThreadExecutorManager;
import unnamed.SyncTaskProxy;
import unnamed.TaskRecordManager;
import unnamed.UpgradeManager;

public class CommonSyncService extends Service {
    private static final String TAG = "CommonSyncService";
    private ThreadExecutorManager taskManager = ThreadExecutorManager.getInstance();
    private Context serviceContext;
    private ServiceHandler serviceHandler;
    private Looper serviceLooper;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped until UpgradeManager reports done, and this early return skips
            // releaseWhenIdle, so the wake lock stays held.
            if (!(UpgradeManager.isDone())) {
                DebugLog.logDebug(TAG, "SYNC_ENABLE false!!!");
                return;
            }
            int taskId = msg.arg1;
            SyncFlags syncFlags = (SyncFlags) msg.obj;
            // arg2 == 0 means the task was unchecked, so it is removed instead of run
            if (msg.arg2 == 0) {
                DebugLog.logDebug(TAG, "Remove task, taskId = " + taskId);
                removeTask(taskId);
                releaseWhenIdle();
                return;
            }
            DebugLog.logDebug(TAG, "handleMessage(), taskId = " + taskId);
            // Task id 0 resolves to SyncTaskProxy's current task. Of the other ids only 7, 2 and 3
            // run; any other id is ignored apart from the idle check below.
            if (taskId != 0) {
                if (taskId == 7 || taskId == 2 || taskId == 3) {
                    runSyncTask(taskId, syncFlags);
                }
            } else {
                runSyncTask(SyncTaskProxy.getInstance().getTaskId(), syncFlags);
            }
            releaseWhenIdle();
        }
    }

    private AccountCallback accountListener = new AccountCallback() {
        @Override
        public void onAccountRemoved(Account account) {
        }

        @Override
        public void onAccountError(int errorType, String message) {
        }

        @Override
        public void onAccountUpdated(Account account, boolean isMuidChanged) {
            DebugLog.logAccountChange(serviceContext);
            // The queue is cleared before the exit record is written. That record stores the
            // removed user id read next, the current time and the isMuidChanged flag.
            taskManager.clearTasks();
            String userId = CloudAccountManager.getInstance(serviceContext).getRemovedUserId();
            TaskRecordManager taskRecordManager2 = new TaskRecordManager(serviceContext);
            taskRecordManager2.insertExitLog2(isMuidChanged, System.currentTimeMillis(), userId);
            DebugLog.deleteAvatarFile(serviceContext, "avatar.png");
        }
    };

    /**
     * Returns the service object itself, so a client in the same process calls its methods
     * directly; CommonSyncServiceManager casts the binder to this class.
     */
    public class LocalBinder extends Binder {
        public LocalBinder() {
        }

        public CommonSyncService getService() {
            return CommonSyncService.this;
        }
    }

    private class SyncFlags {
        public boolean manual;
        public boolean force;

        private SyncFlags() {
        }
    }

    private void removeTask(int id) {
        // Removal and execution both take DebugLog.syncLock, so they never interleave on the
        // dispatcher.
        synchronized (DebugLog.syncLock) {
            taskManager.removeTask(id);
        }
    }

    private void addTask(BaseSyncTask task) {
        synchronized (DebugLog.syncLock) {
            taskManager.executeTask(task);
        }
    }

    private void initNotification() {
        DebugLog.createNotificationChannel(this);
    }

    /**
     * The wake lock is released only when ThreadExecutorManager counts no async tasks; otherwise
     * it stays held past this message.
     */
    private void releaseWhenIdle() {
        if (taskManager.getAsyncTaskCount() == 0) {
            DebugLog.releaseWakeLock();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logDebug(TAG, "onBind()");
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        DebugLog.logDebug(TAG, "onCreate()");
        // Priority 10 is the value of Process.THREAD_PRIORITY_BACKGROUND, so sync messages are
        // handled off the main thread at background priority.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", 10);
        thread.start();
        if (DebugLog.getNotificationChannel() == null) {
            DebugLog.createNotificationChannel(this);
        }

        serviceLooper = thread.getLooper();
        serviceHandler = new ServiceHandler(serviceLooper);
        serviceContext = this;
        CloudAccountManager.getInstance(this).addListener(accountListener);
        initNotification();
    }

    @Override
    public void onDestroy() {
        DebugLog.logDebug(TAG, "onDestroy()");
        serviceHandler.removeCallbacksAndMessages(null);
        CloudAccountManager.getInstance(this).removeListener(accountListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.logDebug(TAG, "onStartCommand()");
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent carries nothing this service reads.
        return START_STICKY;
    }

    /**
     * Worked cases: if the user is logged in, sync is enabled for task 2 and SyncTaskProxy names
     * 2, one downloader for 2 is queued. If sync is disabled for 2, a type 7 downloader is queued
     * as well. Task id 7 queues type 7 whenever an account exists, plus a second one when the
     * proxy also names 7. Only the downloader created for the proxy's task receives the force
     * flag.
     */
    private void runSyncTask(int taskId, SyncFlags temp) {
        DebugLog.logDebug(TAG, "begin synchronizing in service and task id is " + taskId);
        CloudAccountManager accountManager = CloudAccountManager.getInstance(this);
        if (!accountManager.hasAccount()) {
            DebugLog.logDebug(TAG, "There is no acme account.");
            return;
        }
        boolean flag = (accountManager.isLogin2() && accountManager.isSyncEnabled(taskId));
        if (!flag || (taskId == 7)) {
            DebugLog.logDebug(TAG, "Synchronizing in service and task id is 7 ......");
            BaseSyncTask downloader = DownloaderFactory.createByType(this, 7);
            downloader.setManual(temp.manual);
            addTask(downloader);
        }
        if (taskId == SyncTaskProxy.getInstance().getTaskId()) {
            DebugLog.logDebug(TAG, "Synchronizing in service and task id is " + taskId + " ......");
            BaseSyncTask downloader = DownloaderFactory.createByType(this, taskId);
            downloader.setManual(temp.manual);
            downloader.setForcedSync(temp.force);
            addTask(downloader);
        }
    }

    /**
     * Must run after onCreate, which creates serviceHandler. A task id of -1 sends nothing, and
     * the obtained message is left unused.
     */
    public void sendSyncData2(int taskId, boolean manual, boolean isChecked, boolean forced) {
        DebugLog.logDebug(TAG, "sendSyncData()");
        DebugLog.logSendSyncData();
        Message msg = serviceHandler.obtainMessage();
        if (taskId != -1) {
            SyncFlags syncFlags = new SyncFlags();
            msg.arg1 = taskId;
            syncFlags.manual = manual;
            syncFlags.force = forced;
            msg.obj = syncFlags;
            msg.arg2 = isChecked ? 1 : 0;
            serviceHandler.sendMessage(msg);
        }
    }
}
