/*
 * Routes callbacks from the client listener layer to the ChannelHandler registered for the event's
 * channel id in WsChannelManager. Each callback looks up the handler by id, and if no handler
 * exists (never created, or already removed after unregister and close), the event is dropped.
 * Message delivery, connection events, service state and channel state each go to their own
 * handler method.
 */
package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.client.ChannelClientListeners;
import com.bytedance.common.wschannel.model.ServiceConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

import unnamed.ChannelState;
import unnamed.WsChannelHandle;

/**
 * 消息调度中心
 */
public final class MessageDispatcher implements ChannelClientListeners.ClientCallback {

    @Override
    public void onMainProcessMessage(WsChannelMsg msg, boolean triggerByForeground) {
        // The triggerByForeground flag is passed on as the handler's isMainProcess argument.
        final ChannelHandler channelHandler = WsChannelManager.getHandler(msg.getChannelId());
        if (channelHandler != null) {
            channelHandler.processMainMessage(msg, triggerByForeground);
        }
    }

    @Override
    public void onConnectionEvent(WsChannelHandle wsChannelHandle, JSONObject jsonObject) {
        // A null handle has no channel id to look up, so it is dropped before the lookup.
        if (wsChannelHandle == null) {
            return;
        }
        final ChannelHandler channelHandler = WsChannelManager.getHandler(wsChannelHandle.channelId);
        if (channelHandler != null) {
            channelHandler.onConnectionEvent(wsChannelHandle, jsonObject);
        }
    }

    @Override
    public void onStatusChanged(String status, boolean blocked) {

    }

    @Override
    public void onMessageReceived(WsChannelMsg msg) {
        // Null messages are dropped before the lookup.
        if (msg == null) {
            return;
        }
        final ChannelHandler channelHandler = WsChannelManager.getHandler(msg.getChannelId());
        if (channelHandler != null) {
            channelHandler.deliverMessage(msg);
        }
    }

    /**
     * 服务状态变化
     */
    @Override
    public void onServiceConnect(ServiceConnectEvent event) {
        final ChannelHandler channelHandler = WsChannelManager.getHandler(event.getChannelId());
        if (channelHandler != null) {
            // The state is recorded before onServiceEvent runs, so the handler's service map is
            // already current when the hook is called.
            channelHandler.recordServiceState(event);
            channelHandler.onServiceEvent(event);
        }
    }

    @Override
    public void onChannelStateChanged(int channelId, ChannelState channelState, boolean isMainProcess) {
        // Stores the latest state on the handler only; nothing is sent to the backend here.
        final ChannelHandler channelHandler = WsChannelManager.getHandler(channelId);
        if (channelHandler != null) {
            channelHandler.setChannelState(channelState, isMainProcess);
        }
    }
}
