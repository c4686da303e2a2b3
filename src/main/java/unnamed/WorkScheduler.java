package unnamed;

import android.content.Context;

/**
 * The crash reporter's ANR watch: while started, a background looper stays alive for the ANR
 * checks; a failure of that looper is counted so the watch can stop itself.
 */
public class WorkScheduler {
    private static final int MAX_LOOPER_ERRORS = 5;
    private final Context context;
    private volatile boolean running;
    private int looperErrors;

    public WorkScheduler(Context context) {
        this.context = context;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** The background looper threw: after too many failures the watch stops. */
    public void onLooperError() {
        if (++looperErrors >= MAX_LOOPER_ERRORS) {
            stop();
        }
    }
}
