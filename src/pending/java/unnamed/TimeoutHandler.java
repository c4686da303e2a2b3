/*
 * Extends ApiDispatcherThread so that preparing a task cancels its start. scheduleTimeout queues a
 * timeout message on the inherited handler, which calls log.onTimeout two seconds later unless
 * cancelTimeout runs first.
 */
package unnamed;

import android.os.Message;

import java.util.concurrent.BlockingQueue;

public class TimeoutHandler extends ApiDispatcherThread {
    public TimeoutHandler(BlockingQueue<PersistentQueueItem> blockingQueue, String targetUrl, String s) {
        super(blockingQueue, targetUrl, s);
    }

    @Override
    public void prepareTask(PriorityTask task) {
        if (null != task)
            task.cancelStart();
    }

    @Override
    public void cancelTimeout() {
        handler.removeMessages(MSG_TIMEOUT);
    }

    @Override
    public void scheduleTimeout() {
        // Clearing the pending message first restarts the two-second window, so repeated calls do
        // not stack several timeouts.
        cancelTimeout();
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 2 * 1000L);
    }

    private final static int MSG_TIMEOUT = 1;

    @Override
    public void handleMsg(Message msg) {
        if (null == msg) return;
        try {
            switch (msg.what) {
                case MSG_TIMEOUT:
                    log.onTimeout();
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
