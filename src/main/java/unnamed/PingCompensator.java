/*
 * Detects a lost WebSocket ping when the app returns from background to foreground. On that
 * transition, if no check is already pending, it terminates the reconnector, marks a pong as
 * awaited and arms a five-second timer on the given handler. If onPongReceived arrives first, it
 * clears the flag and cancels the timer. Otherwise the timer task notifies the timeout listener
 * once.
 */
package unnamed;

import android.os.Handler;

import com.bytedance.common.utility.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class PingCompensator {

    private PingTimeoutListener timeoutListener;
    /**
     * Set while a compensation check is pending; getAndSet in the timer task lets only one path,
     * pong or timeout, clear it and act.
     */
    private AtomicBoolean awaitingPong = new AtomicBoolean(false);
    private ManagedWebSocket reconnector;
    /**
     * Null until the first onStateChanged, so that first call never counts as a
     * background-to-foreground switch.
     */
    private AppDozeState lastState;
    private Handler handler;

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // If a pong already cleared the flag, the task does nothing even if it was not removed
            // in time.
            if (PingCompensator.this.awaitingPong.getAndSet(false)) {
                Logger.d("WsChannelSdk_ok", "Compensate for ping timeout, prepare to reconnect");
                if (PingCompensator.this.timeoutListener != null) {
                    PingCompensator.this.timeoutListener.onPingTimeout();
                }
            }
        }
    };

    public interface PingTimeoutListener {

        void onPingTimeout();
    }

    public PingCompensator(PingTimeoutListener listener, Handler handler) {
        this.timeoutListener = listener;
        this.handler = handler;
    }

    private boolean isSwitchingToForeground(AppDozeState appState2) {
        return lastState == AppDozeState.STATE_BACKGROUND && appState2 == AppDozeState.STATE_FOREGROUND;
    }

    /**
     * Removing first keeps only one pending timeout, so repeated calls restart the five-second
     * window instead of stacking tasks.
     */
    private void sendCompensatingPing() {
        awaitingPong.set(true);
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 5000L);
    }

    public boolean isAwaitingPong() {
        return awaitingPong.get();
    }

    public void setReconnector(ManagedWebSocket reconnector) {
        this.reconnector = reconnector;
    }

    /**
     * Safe to call with no check pending; it just clears an already-false flag and removes
     * nothing.
     */
    public void onPongReceived() {
        Logger.d("WsChannelSdk_ok", "After compensating for ping, received pong");
        awaitingPong.set(false);
        handler.removeCallbacks(timeoutTask);
    }


    public void onStateChanged(AppDozeState appState2) {
        // A pending check blocks a second compensation until its pong or timeout arrives.
        if (!awaitingPong.get() && isSwitchingToForeground(appState2)) {
            Logger.d("WsChannelSdk_ok", "Switch the foreground in the background, send compensation ping");
            try {
                // Without a reconnector the transition is only recorded and no timer is armed.
                if (reconnector != null) {
                    reconnector.terminate();
                    sendCompensatingPing();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stored on every call, including ignored ones, so the next call compares against the
        // latest state.
        lastState = appState2;
    }
}
