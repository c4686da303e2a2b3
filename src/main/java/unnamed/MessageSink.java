/*
 * Listener receiving named events and Android Message objects tagged by device id.
 */
package unnamed;

import android.os.Message;

public interface MessageSink {
    void onEvent(String eventName);

    void onMessage(String deviceId, Message message);
}
