// Stands for the APM SDK's main-looper dispatch observer: it keeps the wall and thread CPU time
// of the latest dispatch start or end for the monitors that read them.
package unnamed;

import android.os.Message;
import android.os.SystemClock;

public abstract class LooperObserver {
    public static volatile long dispatchTime;
    public static volatile long dispatchCpuTime;

    public void dispatchStart(String log) {
        dispatchTime = SystemClock.uptimeMillis();
        dispatchCpuTime = SystemClock.currentThreadTimeMillis();
    }

    public void dispatchEnd(String log, Message msg) {
        dispatchTime = SystemClock.uptimeMillis();
        dispatchCpuTime = SystemClock.currentThreadTimeMillis();
    }

    public boolean isValid() {
        return false;
    }
}
