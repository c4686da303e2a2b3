/*
 * Schedules a delayed check that reports push messages not yet shown, by posting this task on the
 * push thread handler. startShowTask and run share the isScheduled flag. So startShowTask leaves
 * at most one run pending, and a new post is possible only after run clears the flag.
 */
package unnamed;

import com.ss.android.message.PushThreadHandlerManager;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class NotificationTimer extends TimerTask {
    private final String TAG = "NotificationTimer";
    /**
     * Published with double-checked locking. The volatile keeps a partly built instance from being
     * seen.
     */
    public static volatile NotificationTimer sInstance;
    private final AtomicBoolean isScheduled = new AtomicBoolean(false);

    public NotificationTimer() {
    }

    public static NotificationTimer getInstance() {
        if (sInstance == null) {
            synchronized (NotificationTimer.class) {
                if (sInstance == null) {
                    sInstance = new NotificationTimer();
                }
            }
        }
        return sInstance;
    }

    /**
     * The time value is the delay passed to postRunnable. A call while a run is still pending is
     * logged and dropped.
     */
    public void startShowTask(long time) {
        if (!isScheduled.compareAndSet(false, true)) {
            Logger8.logDebugWithTag(TAG, "[startNotificationShowTask] not start new timer task because cur has exists");
            return;
        }
        Logger8.logDebugWithTag(TAG, String.format("[startNotificationShowTask]handle message after %s", time));
        PushThreadHandlerManager.inst().postRunnable(this, time);
    }

    @Override
    public void run() {
        Logger8.logDebugWithTag(TAG, "on NotificationTimer#run,handleMessageNotBeenShown");
        // Cleared before handling, so the next check can be scheduled during or after
        // handleMessageNotBeenShown.
        isScheduled.compareAndSet(true, false);
        PushSdk.getInstance().getNotificationMonitor().handleMessageNotBeenShown();
    }
}
