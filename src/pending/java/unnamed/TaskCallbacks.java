/*
 * Hooks that run the base behaviour and then notify PollingEngine after each handled message and
 * tag change.
 */
package unnamed;

import android.os.Message;

class TaskCallbacks extends BaseCallbacks {
    TaskCallbacks() {
    }

    @Override
    public void onMessage(String tag, Message msg) {
        super.onMessage(tag, msg);
        PollingEngine.onMessageHandled();
    }

    @Override
    public boolean runPending() {
        if (PollingEngine.pendingTask != null) {
            // The task is cleared only after run returns. The result reports whether state is 1 or
            // more.
            PollingEngine.pendingTask.run();
            PollingEngine.pendingTask = null;
        }
        return PollingEngine.state >= 1;
    }

    @Override
    public void onTagChanged(String value) {
        super.onTagChanged(value);
        PollingEngine.handleTagChange();
    }
}
