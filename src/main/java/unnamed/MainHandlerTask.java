package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Both callbacks post no-op runnables to the main thread.
 */
public class MainHandlerTask implements InstallInfoListener {
    private final Handler handler;
    private final long delayMillis;
    private com.bytedance.bdinstall.o00O0O listener;

    public MainHandlerTask(long delayMillis, InstallCallback iCallback, com.bytedance.bdinstall.o00O0O listener) {
        // The handler is bound to the main looper, so posts run on the UI thread whichever thread
        // calls.
        this.handler = new Handler(Looper.getMainLooper());
        this.delayMillis = delayMillis;
        this.listener = listener;
    }

    public void scheduleDelayedClear() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // no pending callback is kept, so there is nothing to deliver
            }
        }, delayMillis);
    }

    @Override
    public void onInstallInfo(@NonNull com.bytedance.bdinstall.InstallInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // no pending callback is kept, so there is nothing to deliver
            }
        });
    }
}
