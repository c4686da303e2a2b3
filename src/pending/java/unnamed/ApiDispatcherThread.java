/*
 * Worker thread that pulls prioritized tasks from a shared blocking queue and runs them one at a
 * time at background priority. After each completed task, a message is posted to the main looper
 * with a two-second delay. Taking the next item cancels that message, so the logger's onIdle runs
 * only when the queue stays empty that long. A static counter shared by all instances tracks tasks
 * in flight, and quit followed by its interrupt is the only way out of the loop.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.LogHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

class ApiDispatcherThread extends Thread implements WeakHandler.IHandler {
    protected static Logger8 log = Logger8.getInstance();

    protected static final AtomicInteger threadCounter = new AtomicInteger();

    /**
     * Bound to the main looper, so handleMsg and onIdle run on the main thread, not on this
     * worker.
     */
    protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    private final BlockingQueue<Prioritized> taskQueue;

    private volatile boolean quitRequested = false;

    private volatile boolean running = false;

    private String tag;

    public ApiDispatcherThread(BlockingQueue<Prioritized> taskQueue, String name, String tag) {
        // A null or empty name falls back to a fixed default thread name.
        super(TextUtils.isEmpty(name) ? "ApiDispatcher-Thread" : name);
        this.taskQueue = taskQueue;
        this.tag = tag;
    }

    public void prepareTask(PriorityTask task) {
        if (task != null)
            task.cancelStop();
    }

    public void cancelTimeout() {
        this.handler.removeMessages(0);
    }

    public boolean isRunning() {
        return this.running;
    }

    public void scheduleTimeout() {
        cancelTimeout();
        WeakHandler weakHandler = this.handler;
        weakHandler.sendEmptyMessageDelayed(0, 2000L);
    }

    // The worker thread carries the task's name while the task runs and gets its own name back afterwards.
    private void processTask(PriorityTask task) {
        String str = null;
        String str1 = null;
        try {
            this.running = true;
            prepareTask(task);
            // A cancelled task returns here, before the counter is incremented, so the decrement
            // after the try block is skipped as well.
            if (task.isCancelled()) {
                this.running = false;
                return;
            }
            str = Thread.currentThread().getName();
            str1 = task.getName();
            if (!StringUtilsCompat.isEmpty(str1) && !StringUtilsCompat.isEmpty(str))
                Thread.currentThread().setName(str1);
            String str2 = this.tag;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("thread (inc) count: ");
            stringBuilder.append(threadCounter.incrementAndGet());
            LogHelper.d(str2, stringBuilder.toString());
            task.run();
            // Skipped when the task throws, so no idle message follows a failed task.
            scheduleTimeout();
        } catch (Throwable throwable) {
            LogHelper.e(this.tag, "processLegacyApiThread: ", throwable);
        }
        this.running = false;
        // The original name is restored only when both names were non-empty, matching the rename
        // condition above.
        if (!StringUtilsCompat.isEmpty(str1) && !StringUtilsCompat.isEmpty(str))
            Thread.currentThread().setName(str);
        String tag = this.tag;
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("thread (dec) count: ");
        stringBuilder1.append(threadCounter.decrementAndGet());
        LogHelper.d(tag, stringBuilder1.toString());
    }

    public void quit() {
        this.quitRequested = true;
        interrupt();
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null)
            return;
        try {
            if (msg.what == 0)
                log.onIdle();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        while (true) {
            try {
                // take blocks until an item arrives; items that are not a PriorityTask are taken
                // and dropped.
                Prioritized prioritized = (Prioritized) taskQueue.take();
                cancelTimeout();
                if (prioritized == null)
                    continue;
                if (prioritized instanceof PriorityTask)
                    processTask((PriorityTask) prioritized);
                continue;
            } catch (InterruptedException interruptedException) {
                // An interrupt without a prior quit call is ignored and the loop keeps waiting.
                if (this.quitRequested)
                    return;
                continue;
            }
        }
    }
}
