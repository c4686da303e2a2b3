/*
 * Runs a subclass's file work on the current thread while a wake lock is held, and only when sync
 * is allowed and an account record was found at construction. run marks the task RUNNING, takes
 * the wake lock, calls the listener's onStart, then doWork, then destroyTask, which calls onFinish
 * and marks the task FINISHED. Exceptions from doWork are printed and not rethrown. When sync is
 * not allowed or the account record is missing, destroyTask runs directly, so the listener gets
 * onFinish without onStart.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

public abstract class BaseFileTask implements Runnable {
    protected LocalAccountManager storageManager;
    protected AccountInfo storageStore;
    protected Context context;
    protected Thread thread;
    protected TaskListener listener = null;
    protected String taskName;
    /**
     * Moves from IDLE to RUNNING when run starts and to FINISHED in destroyTask.
     */
    protected CloudSyncBaseTask.TaskState status = CloudSyncBaseTask.TaskState.IDLE;
    public BaseFileTask(Context context) {
        this.storageManager = LocalAccountManager.getInstance(context);
        this.storageStore = storageManager.getAccountInfo();
        this.context = context;
    }

    private PowerManager.WakeLock acquireWakeLock() {
        // The tag carries the subclass's task id, so a held lock can be traced to its task.
        PowerManager.WakeLock wakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "FileBaseTask id is :" + getTaskId());
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        return wakeLock;
    }

    // Takes a short-lived wake lock before releasing the held one
    private void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        // wakeLock is null when acquireWakeLock threw, and then nothing is acquired or released.
        if (wakeLock != null && wakeLock.isHeld()) {
            ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "FileBaseTask:" + getTaskId() + " short time wakelock").acquire(1000);
            wakeLock.release();
        }
    }

    protected abstract void doWork() throws Exception;

    protected void destroyTask() {
        SyncUtils.log("FileBaseTask", "destroy   mStatus  " + status);
        if (listener != null) {
            this.listener.onFinish(getTaskId());
        }
        this.status = CloudSyncBaseTask.TaskState.FINISHED;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getTaskId();

    public String getTaskName() {
        return taskName;
    }

    public void setListener(TaskListener cloudSyncTaskListener) {
        this.listener = cloudSyncTaskListener;
    }

    @Override
    public boolean equals(Object obj) {
        // Tasks are equal when their names match, and two tasks whose names are both null are also
        // equal.
        if (obj instanceof BaseFileTask) {
            return TextUtils.equals(this.taskName, ((BaseFileTask) obj).getTaskName());
        }
        return false;

    }

    @Override
    public void run() {
        PowerManager.WakeLock wakeLock = null;
        this.status = CloudSyncBaseTask.TaskState.RUNNING;
        this.thread = Thread.currentThread();
        if (SyncUtils.isSyncAllowed(context, false)) {
            if (this.storageStore == null) {
                destroyTask();
                return;
            }
            try {
                wakeLock = acquireWakeLock();
                if (this.listener != null) {
                    SyncUtils.log("FileBaseTask", "run   mCloudSyncTaskListener.onStart  ");
                    this.listener.onStart(getTaskId());
                }
                doWork();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // thread is set when run starts, so destroyTask runs here unless the field was
                // cleared while doWork ran.
                if (this.thread != null) {
                    destroyTask();
                }
                releaseWakeLock(wakeLock);
                // Cleared after the lock is released, so getContext returns null after this run.
                this.context = null;
            }
            return;
        }
        destroyTask();
    }
}
