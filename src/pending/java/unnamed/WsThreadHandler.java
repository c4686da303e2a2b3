/*
 * Provides one shared WeakHandler for running tasks off the caller's thread. It uses the handler
 * from PushThreadHandlerManager when that call succeeds. Otherwise it starts its own thread named
 * WsHT with this object as the message callback. post and postDelayed both go through this single
 * handler.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.message.PushThreadHandlerManager;

public class WsThreadHandler implements WeakHandler.IHandler {
    /**
     * Static and set at most once, in the first constructor call, so every caller shares the same
     * handler.
     */
    private static WeakHandler handler;
    private volatile static WsThreadHandler sInstance = null;

    private WsThreadHandler() {
        if (handler == null) {
            try {
                WeakHandler ss = PushThreadHandlerManager.inst().getHandler();
                handler = ss;
            } catch (Throwable t) {

                // Fall back to an own handler thread when the push handler is unavailable
                HandlerThread ht = new HandlerThread("WsHT");
                ht.start();
                // this is the message callback, and handleMsg does nothing, so on this handler
                // only posted Runnables do any work.
                handler = new WeakHandler(ht.getLooper(), this);
            }
        }
    }

    /**
     * Double-checked locking on the volatile field means the constructor runs only once, even when
     * threads race on the first call.
     */
    public static WsThreadHandler getInstance() {
        if (sInstance == null) {
            synchronized (WsThreadHandler.class) {
                if (sInstance == null) {
                    sInstance = new WsThreadHandler();
                }
            }
        }
        return sInstance;
    }

    public WeakHandler getHandler2() {
        return handler;
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(Runnable runnable, long delay) {
        // For example, a delay of 0 or -5 posts the task with no delay, and 200 runs it after
        // about 200 ms.
        if (delay <= 0) {
            // A non-positive delay posts the task right away
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }


    @Override
    public void handleMsg(Message msg) {
    }
}
