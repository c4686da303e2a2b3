/*
 * Receives websocket channel events: JSON data with its channel handle, or raw channel messages.
 */
package unnamed;

import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

public interface WsMessageListener
{
    void onChannelData(final WsChannelHandle p0, final JSONObject p1);
    
    void onMessageReceived(final WsChannelMsg p0);
}
