/*
 * Callback interface for a WebSocket channel client, receiving socket state changes, send results,
 * sent-message notices, start and stop events, incoming WsChannelMsg messages, raw byte payloads
 * with an id and service connection events.
 */
package unnamed;

import com.bytedance.common.wschannel.channel.IWsChannelClient;
import com.bytedance.common.wschannel.model.ServiceConnectEvent;
import com.bytedance.common.wschannel.model.SocketState;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

public interface WsChannelListener {

    void onSocketStateChanged(IWsChannelClient client, SocketState state);

    void onSendResult(IWsChannelClient client, int status, JSONObject data);

    void onStart();

    void onStop();

    void onBinaryReceived(int id, byte[] data);

    void onMessageReceived(WsChannelMsg message, boolean flag);

    void onServiceConnectEvent(ServiceConnectEvent event);

    void onMessageSent(int id, WsChannelMsg message);
}
