/*
 * Runs a subclass's doWork on whichever thread executes it, wrapped in account and network checks,
 * a CPU wake lock and listener callbacks. The constructor loads the cloud account. run marks the
 * task RUNNING and ends early through destroy when there is no network or no account. Otherwise it
 * holds a partial wake lock, notifies the listener and calls doWork. Afterwards destroy reports to
 * the listener and marks the task FINISHED, the wake lock is released behind a one-second lock,
 * and the context is dropped.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

public abstract class FileBaseTask implements Runnable {

    /**
     * Moves from IDLE to RUNNING at the start of run, and to FINISHED in destroy.
     */
    protected BaseSyncTask.TaskState mStatus = BaseSyncTask.TaskState.IDLE;
    protected CloudAccountManager mManager;
    protected CloudAccount mInfo;
    protected CloudSyncTaskListener mCloudSyncTaskListener = null;
    protected Context mContext;
    /**
     * Set to the executing thread in run; run's finally block calls destroy only while this is
     * non-null.
     */
    protected Thread mThread;
    /**
     * Never assigned in this class; subclasses set it, and equals compares tasks by it.
     */
    protected String mPath;

    protected abstract void doWork() throws Exception;

    /**
     * A null account result is not rejected here; run checks it and ends through destroy instead
     * of calling doWork.
     */
    public FileBaseTask(Context context) {
        this.mManager = CloudAccountManager.getInstance(context);
        this.mInfo = this.mManager.loadAccountInfo();
        this.mContext = context;
    }

    private PowerManager.WakeLock acquireWakeLock() {
        // A partial wake lock keeps the CPU on. It has no timeout, so run must release it in
        // finally.
        PowerManager.WakeLock wakeLock = ((PowerManager) this.mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "FileBaseTask id is :" + this.getTaskId());

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        return wakeLock;
    }

    /**
     * Takes a second partial wake lock with a 1000 ms timeout before releasing the main one, so
     * the CPU stays awake for up to one more second; a null or already released lock is ignored.
     */
    private void releaseWakeLock(PowerManager.WakeLock lock) {
        if (lock != null && lock.isHeld()) {
            final PowerManager powerManager = (PowerManager) this.mContext.getSystemService(Context.POWER_SERVICE);
            final PowerManager.WakeLock shortTimeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "FileBaseTask:" + this.getTaskId() + " short time wakelock");
            shortTimeLock.acquire(1000L);
            lock.release();
        }
    }

    /**
     * Sends onFailure to any listener on every call, including after doWork returned normally,
     * then marks the task FINISHED.
     */
    protected void destroy() {
        DebugLog.logDebug("FileBaseTask", "destroy   mStatus  " + this.mStatus);
        if (this.mCloudSyncTaskListener != null) {
            this.mCloudSyncTaskListener.onFailure(this.getTaskId());
        }
        this.mStatus = BaseSyncTask.TaskState.FINISHED;
    }

    public abstract String getTaskId();

    public Context getContext() {
        return this.mContext;
    }

    public String getPath() {
        return this.mPath;
    }

    public void setListener(CloudSyncTaskListener cloudSyncTaskListener) {
        this.mCloudSyncTaskListener = cloudSyncTaskListener;
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null paths as equal, so tasks that never set mPath all
        // compare equal to each other.
        return (obj instanceof FileBaseTask) && TextUtils.equals(mPath, ((FileBaseTask) obj).getPath());
    }

    @Override
    public void run() {
        this.mStatus = BaseSyncTask.TaskState.RUNNING;
        this.mThread = Thread.currentThread();
        // With no network or no loaded account, the task ends before the wake lock is taken, so
        // there is nothing to release.
        if (!DebugLog.isNetworkConnected(this.mContext, false) || this.mInfo == null) {
            this.destroy();
            return;
        }

        PowerManager.WakeLock wakeLock = null;
        try {
            wakeLock = this.acquireWakeLock();
            if (this.mCloudSyncTaskListener != null) {
                DebugLog.logDebug("FileBaseTask", "run   mCloudSyncTaskListener.onStart  ");
                // The start is reported through onSuccess, before doWork runs.
                this.mCloudSyncTaskListener.onSuccess(this.getTaskId());
            }
            this.doWork();
        } catch (Exception e) {
            // Exceptions from doWork are printed and swallowed; the finally block still runs
            // destroy and releases the lock.
            e.printStackTrace();
        } finally {
            if (this.mThread != null) {
                this.destroy();
            }
            this.releaseWakeLock(wakeLock);
            // After this, getContext returns null.
            this.mContext = null;
        }
    }
}
