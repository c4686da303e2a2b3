/*
 * On an out-of-memory crash, records the crash time with OomRecorder unless MemoryFileManager
 * reports a festival heap.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.IOOMCallback;

public class OomCrashCallback implements IOOMCallback {
    @Override
    public void onCrash(@NonNull CrashType crashType, @Nullable Throwable throwable, @Nullable Thread thread, long crashTime) {
        // Any failure inside is caught and printed, so it does not propagate out of the crash
        // callback.
        try {
            if (!MemoryFileManager.getInstance().hasFestivalHeap()) {
                OomRecorder.getInstance().onOomCrash(crashTime);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
