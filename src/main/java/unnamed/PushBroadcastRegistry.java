/*
 * Lets listeners receive intents forwarded from a push system broadcast service.
 */
package unnamed;

import android.content.Intent;

public interface PushBroadcastRegistry {
    void registerListener(SystemBroadcastListener listener);

    interface SystemBroadcastListener {
        void onReceiveFromPushSystemBroadcastService(Intent intent);
    }
}
