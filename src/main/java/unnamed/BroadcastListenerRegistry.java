/*
 * Registers listeners that each receive an Intent delivered from a push broadcast.
 */
package unnamed;

import android.content.Intent;

public interface BroadcastListenerRegistry {
    interface PushBroadcastListener {
        void onReceiveFromPushSystemBroadcastService(Intent intent);
    }

    void addListener(PushBroadcastListener listener);
}
