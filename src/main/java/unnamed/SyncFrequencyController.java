/*
 * Throttles Runnables onto the main thread through one shared Handler message type. Within an
 * interval of the last send, a new post replaces any pending one: it runs immediately if the last
 * run was at least an interval ago, otherwise after a full interval delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 代码节流控制器
 */
public class SyncFrequencyController {

    private static final int WHAT_THROTTLE_SEND = 1000;
    private static volatile SyncFrequencyController instance;

    private long lastSendTime = 0;
    private long lastRunTime = 0;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_THROTTLE_SEND) {
                NotesLog.logVerbose("SyncFrequencyController: "+ System.currentTimeMillis());
                Runnable runnable = (Runnable) msg.obj;
                runnable.run();
                // Recorded after the run and used by postThrottled to decide between immediate and
                // delayed sends.
                lastRunTime = System.currentTimeMillis();
            }
        }
    };

    public static SyncFrequencyController getInstance() {
        if (instance == null) {
            synchronized (SyncFrequencyController.class) {
                if (instance == null) {
                    instance = new SyncFrequencyController();
                }
            }
        }
        return instance;
    }

    public void postThrottled(long interval, Runnable runnable) {
        long now = System.currentTimeMillis();
        if (now - lastSendTime < interval) {
            // Removes every pending throttle message regardless of its Runnable, so only the
            // latest posted Runnable survives. With interval 1000, a post at t=0 runs at once; a
            // post at t=300 is delayed to about t=1300.
            handler.removeMessages(WHAT_THROTTLE_SEND);
            if (now - lastRunTime >= interval) {
                Message msg = new Message();
                msg.what = WHAT_THROTTLE_SEND;
                msg.obj = runnable;
                handler.sendMessage(msg);
                lastSendTime = now;
            } else {
                Message msg = new Message();
                msg.what = WHAT_THROTTLE_SEND;
                msg.obj = runnable;
                // The delayed path leaves lastSendTime unchanged, so repeated posts keep replacing
                // the pending message.
                handler.sendMessageDelayed(msg, interval);
            }
        } else {
            Message msg = new Message();
            msg.what = WHAT_THROTTLE_SEND;
            msg.obj = runnable;
            handler.sendMessage(msg);
            lastSendTime = now;
        }
    }
}
