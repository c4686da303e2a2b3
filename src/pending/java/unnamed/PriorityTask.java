/*
 * Base for prioritized runnable tasks that are submitted once to a Logger8 instance and ordered by
 * priority, then by sequence. A WeakHandler on the main looper carries delayed messages:
 * scheduleStart posts message 1 and scheduleStop posts message 0, each after one second, and
 * handleMsg turns them into flushDelayed and flush calls on the logger. Atomic flags guard single
 * submission and record cancellation.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PriorityTask implements Prioritized, Runnable, Comparable<Prioritized>, WeakHandler.IHandler {
    private static Logger8 logger = Logger8.getInstance();
    private final String name;
    private WeakHandler handler;
    protected final Prioritized.Priority2 priority;
    protected final AtomicBoolean running;
    protected final AtomicBoolean cancelled;
    private int sequence;

    protected PriorityTask(String name, Prioritized.Priority2 priority) {
        this.running = new AtomicBoolean(false);
        this.cancelled = new AtomicBoolean(false);
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.priority = priority;
        // A name that StringUtils2.isEmpty rejects falls back to the concrete class's simple name.
        this.name = StringUtils2.isEmpty(name) ? this.getClass().getSimpleName() : name;
    }

    public String getName() {
        return this.name;
    }

    public void cancelStart() {
        this.handler.removeMessages(1);
    }

    public void cancelStop() {
        this.handler.removeMessages(0);
    }

    @Override
    public int compareTo(Prioritized prioritized) {
        Prioritized.Priority2 priority1 = this.getPriority();
        Prioritized.Priority2 priority2 = prioritized.getPriority();
        if (priority1 == null) {
            priority1 = Prioritized.Priority2.NORMAL;
        }

        if (priority2 == null) {
            priority2 = Prioritized.Priority2.NORMAL;
        }

        // Higher ordinal sorts first; equal priorities sort by ascending sequence, and a null
        // priority counts as NORMAL. Example: sequences 3 and 7 at the same priority give -4, so
        // this task comes first.
        return priority1 == priority2 ? this.getSequence() - prioritized.getSequence() : priority2.ordinal() - priority1.ordinal();
    }

    public boolean isCancelled() {
        return this.cancelled.get();
    }

    public boolean isAsync() {
        return false;
    }

    public boolean isImmediate() {
        return false;
    }

    public void scheduleStart() {
        // Removing any pending message first means repeated calls keep only the latest, one second
        // from now.
        this.cancelStart();
        this.handler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void run() {
    }

    public boolean isDelayed() {
        return false;
    }

    public void scheduleStop() {
        this.cancelStop();
        this.handler.sendEmptyMessageDelayed(0, 1000L);
    }

    public final PriorityTask setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public final void execute() {
        // Only the first call submits; later calls do nothing, since running is never reset here.
        if (this.running.compareAndSet(false, true)) {
            if (logger == null) {
                logger = Logger8.getInstance();
            }

            if (this.isAsync()) {
                logger.submitAsync(this);
            } else {
                logger.submit(this);
            }
        }

    }

    public void cancel() {
        // Cancellation only sets the flag; nothing already submitted is withdrawn here.
        this.cancelled.compareAndSet(false, true);
    }

    @Override
    public Prioritized.Priority2 getPriority() {
        return this.priority;
    }

    @Override
    public int getSequence() {
        return this.sequence;
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }

        // Throwables from either flush are printed and not rethrown.
        try {
            switch(msg.what) {
                case 0:
                    logger.flush();
                    break;
                case 1:
                    logger.flushDelayed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
