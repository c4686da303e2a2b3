/*
 * Queues runnables on a Handler bound to the main Looper. onInstall posts at once when install
 * info arrives, and scheduleClear posts after the delayMillis given at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.bdinstall.o00O0O;
import com.bytedance.bdinstall.InstallInfo;

public class HandlerTask implements InstallListener {
    private o00O0O config;
    private final long delayMillis;
    /**
     * Bound to the main Looper, so the posted runnables run on the main thread whichever thread
     * calls onInstall or scheduleClear.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HandlerTask(long delayMillis, EventCallback eventCallback, o00O0O config) {
        this.delayMillis = delayMillis;
        this.config = config;
    }

    @Override
    public void onInstall(@NonNull InstallInfo installInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getClass();
                getClass();
            }
        });
    }

    public void scheduleClear() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getClass();
                getClass();
            }
        }, delayMillis);
    }
}
