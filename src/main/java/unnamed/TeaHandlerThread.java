/*
 * Runs tasks on one lazily started background looper thread and buffers tasks submitted before its
 * looper is ready. getInstance creates and starts the single thread. dispatch either posts
 * straight to the Handler or, under lock, queues the task in pendingTasks. onLooperPrepared sets
 * ready and drains that queue under the same lock, so no task is queued after the drain.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TeaHandlerThread extends HandlerThread {
    private static volatile TeaHandlerThread instance;
    private volatile Handler handler;
    private final Object lock = new Object();
    private volatile boolean ready = false;
    /**
     * Holds at most 1001 tasks: when the size passes 1000, the oldest is dropped before the new
     * one is added.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();

    public static TeaHandlerThread getInstance() {
        if (instance == null) {
            synchronized (TeaHandlerThread.class) {
                if (instance == null) {
                    instance = new TeaHandlerThread();
                    instance.start();
                }
            }
        }
        return instance;
    }

    private TeaHandlerThread() {
        super("TeaThread");
    }

    /**
     * Removing first means a task that is already waiting is rescheduled with the new delay rather
     * than run twice.
     */
    public void replaceDelayed(Runnable task, long delay) {
        if (task != null) {
            removeCallback(task);
            postDelayed2(task, delay);
        }
    }

    public void execute(Runnable task) {
        post2(task);
    }

    /*
     * 不延迟
     * */
    public void post2(Runnable task) {
        dispatch(task, 0L);
    }

    /*
     * 延迟
     * */
    public void dispatch(Runnable task, long delay) {
        if (task == null) {
            return;
        }
        // Checked once without the lock and again inside it, because onLooperPrepared may set
        // ready between the two checks.
        if (ready) {
            postDelayed2(task, delay);
        } else {
            synchronized (lock) {
                if (ready) {
                    postDelayed2(task, delay);
                } else {
                    if (pendingTasks.size() > 1000) {
                        pendingTasks.poll();
                    }
                    pendingTasks.add(task);
                }
            }
        }
    }

    public void postToHandler(Runnable command) {
        if (command != null) {
            getHandler().post(command);
        }
    }

    @NonNull
    public Handler getHandler() {
        // getLooper waits until the thread's looper exists, so the first call from another thread
        // can block briefly.
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(getLooper());
                }
            }
        }
        return handler;
    }

    public void postDelayed2(Runnable command, long delay) {
        if (command != null) {
            getHandler().postDelayed(command, delay);
        }
    }

    public void removeCallback(Runnable command) {
        getHandler().removeCallbacks(command);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        synchronized (lock) {
            ready = true;
            // Copying then clearing posts a snapshot; ready is already true, so no new task joins
            // the queue during the loop.
            List<Runnable> tasks = new ArrayList<Runnable>(pendingTasks);
            pendingTasks.clear();
            if (!tasks.isEmpty()) {
                for (Runnable task : tasks) {
                    postToHandler(task);
                }
            }
        }
    }
}
