/*
 * An immutable event that pairs a connection state with an event type and a channel id. toString
 * renders all three as text.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ConnectEvent {
    public final ConnectionState connectionState;
    public final EventType type;
    public final int channelId;

    public ConnectEvent(@NonNull ConnectionState connectionState, EventType eventType, int channelId) {
        this.connectionState = connectionState;
        this.type = eventType;
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        // The labels mType and mChannelId differ from the field names type and channelId, so text
        // searches must use the labels.
        return "ConnectEvent{" +
                "mType=" + type +
                ", connectionState=" + connectionState +
                ", mChannelId=" + channelId +
                '}';
    }
}
