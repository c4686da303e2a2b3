// Stands for the push SDK's manager of its push ("smp") process. Plain: this build runs no
// separate push process, so there is nothing to set up and the callback is told at once.
package unnamed;

import android.content.Context;

import com.bytedance.android.service.manager.alliance.SmpProcessInitCallback;

public class SmpProcessManager {
    private static final SmpProcessManager INSTANCE = new SmpProcessManager();

    public static SmpProcessManager getInstance() {
        return INSTANCE;
    }

    public void onSmpProcessStart(Context context, Object caller, String source, SmpProcessInitCallback callback) {
        PushLogFacade.logDebugWithTag("SmpProcessManager", "start by " + source);
        if (callback != null) {
            callback.onFinishInit();
        }
    }
}
