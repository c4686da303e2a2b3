/*
 * Runs Runnables and Messages on a dedicated HandlerThread and lets callers post before that
 * thread's Looper exists. Until the looper is prepared, enqueueMessage stores each message with
 * its due uptime in pendingTasks, guarded by lock. onLooperPrepared then creates the Handler under
 * the same lock and posts a Dispatcher that re-sends whatever was stored. After that, posts go
 * straight to the Handler. start must be called, or the Handler is never created and every post
 * stays stored.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HandlerQueue2 {

    /**
     * 待处理任务
     */
    private final Queue<PendingMessage> pendingTasks;

    /**
     * 待处理消息
     */
    private final Queue<Message> pendingMessages;
    /**
     * Pairs the null check in enqueueMessage with the Handler assignment in onLooperPrepared, so
     * nothing is stored in pendingTasks after the Dispatcher has been posted to drain it.
     */
    private final Object lock;

    /**
     * 子线程
     */
    private final HandlerThread thread;

    /**
     * 子线程Handler
     */
    private volatile Handler handler;


    /**
     * A null runnable matches entries without a callback, including a null entry or null message;
     * a non-null runnable matches only an entry whose message callback equals it.
     */
    static final JsonListUtils.PairPredicate<HandlerQueue2.PendingMessage, Runnable> RUNNABLE_MATCHER = new JsonListUtils.PairPredicate<PendingMessage, Runnable>() {
        @Override
        public boolean test(PendingMessage msg, Runnable run) {
            boolean result = true;
            if (run == null) {
                if (msg != null
                        && msg.msg != null
                        && msg.msg.getCallback() != null) {
                    result = false;
                }
                return result;
            } else if (msg != null
                    && msg.msg != null
                    && run.equals(msg.msg.getCallback())) {
                return result;
            }
            return false;
        }
    };


    /**
     * Same rule as RUNNABLE_MATCHER applied to bare Messages: null matches a null message or one
     * with no callback.
     */
    static final JsonListUtils.PairPredicate<Message, Runnable> MESSAGE_MATCHER = new JsonListUtils.PairPredicate<Message, Runnable>() {

        @Override
        public boolean test(Message message, Runnable runnable) {
            boolean result = true;
            if (runnable == null) {
                if (message == null || message.getCallback() == null) {
                    return result;
                }
                result = false;
                return result;
            } else if (message == null || !runnable.equals(message.getCallback())) {
                result = false;
                return result;
            }
            return result;
        }
    };

    public HandlerQueue2(String threadName) {
        this.pendingTasks = new ConcurrentLinkedQueue<>();
        this.pendingMessages = new ConcurrentLinkedQueue<>();
        this.lock = new Object();
        this.thread = new LooperThread(threadName);
    }

    /**
     * 构建一个Message对象
     *
     * @param runnable Runnable
     * @return 新的Message对象
     */
    private Message obtainMessage(Runnable runnable) {
        // The Handler may still be null here; Handler sets itself as the message target when the
        // message is finally sent.
        return Message.obtain(this.handler, runnable);
    }

    /**
     * 移除回调
     *
     * @param runnable 要移除的{@link Runnable}对象
     */
    public final void removeCallbacks(Runnable runnable) {
        // The queues are only searched when either holds something; the live Handler is also asked
        // to drop the runnable once it exists.
        if (!this.pendingTasks.isEmpty() || !this.pendingMessages.isEmpty()) {
            JsonListUtils.removeMatching(this.pendingTasks, runnable, RUNNABLE_MATCHER);
            JsonListUtils.removeMatching(this.pendingMessages, runnable, MESSAGE_MATCHER);
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(runnable);
        }
    }

    /**
     * 立即提交Runnable
     *
     * @param runnable Runnable
     * @return {@code true} 成功提交；{@code false} 一般都是提交不了
     * 相关代码 {@link Handler#sendMessageAtTime(Message, long)}
     */
    public final boolean post(Runnable runnable) {
        // Before the looper is prepared this returns true because the message is stored, not sent.
        return sendMessageDelayed(obtainMessage(runnable), 0);
    }

    /**
     * 延迟提交Runnable
     *
     * @param runnable    Runnable
     * @param delayMillis delayMillis 延迟毫秒数
     * @return {@code true} 成功提交；{@code false} 一般都是提交不了
     * 相关代码 {@link Handler#sendMessageAtTime(Message, long)}
     */
    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return sendMessageDelayed(obtainMessage(runnable), delayMillis);
    }


    /**
     * 在指定时间将Message放入任务队列，Handler尚未创建时先暂存到待处理任务中
     * 相关代码 {@link Handler#sendMessageAtTime(Message, long)}
     *
     * @param message    要处理的消息
     * @param uptimeMillis 相对系统启动的毫秒数
     * @return {@code true} 成功提交或已暂存，{@code false} 提交不了
     * @see SystemClock#uptimeMillis()
     */
    public final boolean enqueueMessage(Message message, long uptimeMillis) {
        if (this.handler == null) {
            // Re-checked under lock so storing cannot interleave with the Handler assignment in
            // onLooperPrepared.
            synchronized (this.lock) {
                if (this.handler == null) {
                    this.pendingTasks.add(new PendingMessage(message, uptimeMillis));
                    return true;
                }
            }
        }
        // Returns the Handler's own result, which is false for example when the looper has quit.
        return this.handler.sendMessageAtTime(message, uptimeMillis);
    }

    /**
     * 延迟将Message放入任务队列，负数延迟按0处理
     * 相关代码 {@link Handler#sendMessageAtTime(Message, long)}
     *
     * @param message Message
     * @param delayMillis delayMillis
     * @return {@code true} 成功提交或已暂存，{@code false} 提交不了
     */
    public final boolean sendMessageDelayed(Message message, long delayMillis) {
        // Example: a delay of -50 becomes 0, so the message is due at the current uptime.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return enqueueMessage(message, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 启动子线程，负责处理Message对象
     */
    public void start() {
        this.thread.start();
    }

    static class PendingMessage {
        /**
         * 消息
         */
        Message msg;
        /**
         * 要在指定时间执行，相对系统启动的ms数
         */
        long time;

        PendingMessage(Message msg, long time) {
            this.msg = msg;
            this.time = time;
        }
    }

    class Dispatcher implements Runnable {

        /**
         * Each message goes to the head of the queue, so they run in reverse poll order: if A then
         * B are polled, B runs before A.
         */
        void dispatchMessages() {
            while (!pendingMessages.isEmpty()) {
                if (handler != null) {
                    handler.sendMessageAtFrontOfQueue(pendingMessages.poll());
                }
            }
        }

        void dispatchTasks() {
            while (!pendingTasks.isEmpty()) {
                PendingMessage pendingMsg = pendingTasks.poll();
                if (handler != null) {
                    // Stored entries keep their original due time, so the looper still orders them
                    // by it; one already past is due at once.
                    handler.sendMessageAtTime(pendingMsg.msg, pendingMsg.time);
                }
            }
        }

        @Override
        public void run() {
            // Runs on the looper thread, and is posted only after handler is set.
            dispatchMessages();
            dispatchTasks();
        }
    }

    class LooperThread extends HandlerThread {

        LooperThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Assigned under lock so any enqueueMessage that saw null has finished storing before
            // the Dispatcher below is posted.
            synchronized (lock) {
                handler = new Handler();
            }
            handler.post(new Dispatcher());
            // Looper.loop rethrows a task's failure; catching it and re-entering keeps the thread
            // serving later messages, and this method never returns.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable ignore) {}
            }
        }
    }

}
