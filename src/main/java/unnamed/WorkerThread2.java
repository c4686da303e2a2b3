/*
 * A single process-wide HandlerThread named TeaThread that runs tasks on its looper. Tasks sent
 * through postDelayedOrQueue before the looper is ready are buffered in pendingTasks under lock.
 * onLooperPrepared then sets looperReady and flushes the buffer, in order, to the handler.
 * dispatch, sendDelayed and cancel go straight to getHandler, which creates the Handler lazily.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WorkerThread2 extends HandlerThread {

    private static volatile WorkerThread2 sInstance;

    private WorkerThread2() {
        super("TeaThread");
    }

    /**
     * Double-checked locking on a volatile field creates and starts the thread exactly once.
     */
    public static WorkerThread2 getInstance() {
        if (sInstance == null) {
            synchronized (WorkerThread2.class) {
                if (sInstance == null) {
                    sInstance = new WorkerThread2();
                    sInstance.start();
                }
            }
        }
        return sInstance;
    }

    private volatile boolean looperReady = false;

    private final Object lock = new Object();
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();

    private volatile Handler handler;

    /**
     * Removes any pending post of this same Runnable instance before scheduling it again; a copy
     * still waiting in pendingTasks is not removed.
     */
    public void replaceDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        cancel(runnable);
        sendDelayed(runnable, delayMillis);
    }

    public void execute(Runnable command) {
        post2(command);
    }

    public void post2(Runnable command) {
        postDelayedOrQueue(command, 0);
    }

    public void postDelayedOrQueue(Runnable command, long delayMillis) {
        if (command == null) {
            return;
        }
        if (looperReady) {
            sendDelayed(command, delayMillis);
        }else {
            synchronized (lock) {
                // Re-checked under the lock that onLooperPrepared holds while flushing; without
                // this, a task added right after the flush would stay in the buffer forever.
                if (looperReady) {
                    sendDelayed(command, delayMillis);
                    return;
                }
                // Drops the oldest task once more than 1000 are buffered, so the buffer peaks at
                // 1001 entries.
                if (pendingTasks.size() > 1000) {
                    pendingTasks.poll();
                }
                pendingTasks.add(command);
            }
        }
    }

    public void dispatch(Runnable runnable){
        if (runnable != null){
            getHandler().post(runnable);
        }
    }

    @NonNull
    public Handler getHandler(){
        // getLooper waits until the thread has prepared its looper, so the first call may block
        // briefly.
        if (handler == null){
            synchronized (this){
                if (handler == null){
                    handler = new Handler(getLooper());
                }
            }
        }
        return handler;
    }

    public void sendDelayed(Runnable task, long delayMillis) {
        if (task != null){
            getHandler().postDelayed(task, delayMillis);
        }
    }

    /**
     * Affects only callbacks already posted to the handler.
     */
    public void cancel(Runnable action){
        getHandler().removeCallbacks(action);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Holding the lock while flushing makes concurrent posters wait, so buffered tasks reach
        // the queue before newer ones.
        synchronized (this.lock) {
            this.looperReady = true;
            List<Runnable> local = new ArrayList<>(this.pendingTasks);
            this.pendingTasks.clear();
            if (!local.isEmpty()){
                for (Runnable command : local) {
                    // Posted with no delay, so any delay requested while buffering is dropped.
                    dispatch(command);
                }
            }
        }
    }
}
