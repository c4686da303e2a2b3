/*
 * Runs messages on a dedicated looper thread and accepts posts before that thread is ready. Until
 * LooperThread has built its Handler, enqueueMessage buffers each message with its absolute uptime
 * in delayedMessages. Once the looper is prepared, the Handler is set under queueLock and a
 * QueueDrainer is posted, which moves frontMessages to the head of the looper queue and then
 * resends the buffered delayed messages. cancel removes a runnable from both buffers and from the
 * live Handler. start must be called before any buffered message can run.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HandlerQueue {

    /**
     * Null until onLooperPrepared runs on the new thread; volatile so posting threads see it
     * without taking queueLock.
     */
    public volatile Handler handler;
    private final Queue<DelayedMessage> delayedMessages = new ConcurrentLinkedQueue<DelayedMessage>();
    // matches queued entries whose message callback is the given runnable
    static final CollectionUtils2.ItemMatcher<DelayedMessage, Runnable> runnableEntryFilter = new CollectionUtils2.ItemMatcher<DelayedMessage, Runnable>() {
        @Override
        public boolean matches(DelayedMessage entry, Runnable filter) {
            if (filter == null) {
                return entry == null || entry.message == null || entry.message.getCallback() == null;
            }
            if (entry != null && entry.message != null) {
                return filter.equals(entry.message.getCallback());
            }
            return false;
        }
    };
    private final Queue<Message> frontMessages = new ConcurrentLinkedQueue<Message>();
    // matches queued messages whose callback is the given runnable
    static final CollectionUtils2.ItemMatcher<Message, Runnable> runnableMessageFilter = new CollectionUtils2.ItemMatcher<Message, Runnable>() {
        @Override
        public boolean matches(Message entry, Runnable filter) {
            if (filter == null) {
                return entry == null || entry.getCallback() == null;
            }
            if (entry != null) {
                return filter.equals(entry.getCallback());
            }
            return false;
        }
    };
    private long lastSync = 0;
    private final Object queueLock = new Object();
    private final HandlerThread thread;

    public HandlerQueue(String name) {
        thread = new LooperThread(name);
    }

    /**
     * The second null check under queueLock means a message is either buffered before the Handler
     * is set, and so drained by the QueueDrainer posted afterwards, or sent directly, never lost
     * in between.
     */
    public final boolean enqueueMessage(Message message, long when) {
        if (handler == null) {
            synchronized (queueLock) {
                if (handler == null) {
                    delayedMessages.add(new DelayedMessage(message, when));
                    return true;
                }
            }
        }
        return handler.sendMessageAtTime(message, when);
    }

    /**
     * Before the looper is ready the handler is still null here, so the message starts with no
     * target handler.
     */
    public Message obtainMessage(Runnable object) {
        return Message.obtain(handler, object);
    }

    public final boolean post(Runnable r) {
        return sendMessageDelayed(obtainMessage(r), 0);
    }

    public boolean isReady() {
        return handler != null;
    }

    public final boolean postDelayed(Runnable r, long delay) {
        return sendMessageDelayed(obtainMessage(r), delay);
    }
    
    /**
     * Buffered entries match when their callback equals r; a null r matches entries that have no
     * callback.
     */
    public final void cancel(Runnable r) {
        if (!delayedMessages.isEmpty() || !frontMessages.isEmpty()) {
            CollectionUtils2.removeMatches(delayedMessages, r, runnableEntryFilter);
            CollectionUtils2.removeMatches(frontMessages, r, runnableMessageFilter);
        }
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * A negative delay becomes 0. The deadline is absolute: with uptime 5000 and delay 200 the
     * message is due at 5200, even if it waits in the buffer until the looper starts.
     */
    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return enqueueMessage(msg, SystemClock.uptimeMillis() + delayMillis);
    }

    public void start() {
        thread.start();
    }

    static class DelayedMessage {
        long time;
        Message message;

        DelayedMessage(Message msg, long time) {
            this.message = msg;
            this.time = time;
        }
    }

    class QueueDrainer implements Runnable {
        /**
         * Each message is sent at the front of the looper queue, ahead of anything already
         * scheduled.
         */
        void drainFrontMessages() {
            while (!frontMessages.isEmpty()) {
                synchronized (queueLock) {
                    if (handler != null) {
                        handler.sendMessageAtFrontOfQueue(frontMessages.poll());
                    }
                }
            }
        }

        /**
         * Buffered entries keep the deadline computed when they were posted, so an overdue one
         * runs as soon as possible rather than after its delay a second time.
         */
        void drainDelayedMessages() {
            while (!delayedMessages.isEmpty()) {
                synchronized (queueLock) {
                    final DelayedMessage entry = delayedMessages.poll();
                    if (handler != null) {
                        handler.sendMessageAtTime(entry.message, entry.time);
                    }
                }
            }
        }

        @Override
        public void run() {
            drainFrontMessages();
            drainDelayedMessages();
        }
    }

    class LooperThread extends HandlerThread {

        LooperThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (queueLock) {
                // Handler() with no arguments binds to this thread's freshly prepared looper.
                handler = new Handler();
            }
            // Posting the drainer only after the Handler is set makes sure it sees every message
            // buffered before that point.
            handler.post(new QueueDrainer());
            // keep the looper alive, reporting anything that escapes a message
            while (true) {
                try {
                    // Looper.loop normally never returns. If a message throws, the loop is
                    // restarted, so the thread and its Handler keep serving later messages.
                    Looper.loop();
                } catch (Throwable e) {
                    Ensure.reportException(e, "apm_error");
                }
            }
        }
    }
}
