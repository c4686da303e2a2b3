/*
 * Represents one registered channel. It keeps the channel's ChannelInfo and the SsWsApp built from
 * it by WsChannelManager.buildWsApp, and it sends register, update and unregister calls to the
 * shared AppStateSender. MessageDispatcher finds the handler by channel id and passes in messages,
 * connection events, service states and channel state. After unregister, the handler removes
 * itself from WsChannelManager when it next sees a CONNECT_CLOSED connection event. If that close
 * arrives before unregister, the handler stays registered.
 */
package com.bytedance.common.wschannel;

import android.content.Context;

import com.bytedance.common.wschannel.model.ServiceConnectEvent;
import com.bytedance.common.wschannel.model.SsWsApp;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.AppStateSender;
import unnamed.ChannelState;
import unnamed.WsChannel;
import unnamed.WsChannelCallback;
import unnamed.WsChannelHandle;
import unnamed.WsChannelParams;
import unnamed.WsMessageListener;

/**
 * desc : 消息后处理中心
 */
final class ChannelHandler implements WsChannel {
    private final Context context;
    private final AppStateSender channelBackend;
    private ChannelInfo channelInfo;
    private final WsMessageListener messageListener;
    private boolean notifyFlag;
    private ChannelState channelState;
    private SsWsApp wsApp;
    /**
     * Set only by unregister. Once it is true, updateChannelInfo does nothing, and the next
     * CONNECT_CLOSED event removes this handler from the manager's map.
     */
    private AtomicBoolean unregistered = new AtomicBoolean(false);
    /**
     * Maps each service id to the connected flag from its latest ServiceConnectEvent. A repeated
     * id overwrites the old entry, so only the newest state per service is kept.
     */
    private ConcurrentHashMap<Integer,Boolean> serviceStates = new ConcurrentHashMap<>();

    ChannelHandler(Context context, AppStateSender backend, ChannelInfo channelInfo, WsMessageListener listener,
                   WsChannelParams channelParams, WsChannelCallback channelCallback) {
        this.context = context;
        this.channelBackend = backend;
        this.channelInfo = channelInfo;
        this.messageListener = listener;

        // buildWsApp throws IllegalArgumentException when aid, fpid, appVersion or channelId is
        // not positive, or when deviceId, installId or appKey is empty. A handler therefore cannot
        // be built from incomplete info.
        wsApp = WsChannelManager.buildWsApp(channelInfo);
    }

    void setChannelState(ChannelState channelState, boolean isMainProcess) {
        this.channelState = channelState;
        this.notifyFlag = isMainProcess;
    }


    @Override
    public void updateChannelInfo(ChannelInfo info) {
        // The channel id is the key this handler is stored under in WsChannelManager. A
        // replacement info must carry the same id, and null is rejected the same way.
        if (info == null || info.channelId != channelInfo.channelId) {
            throw new IllegalArgumentException("channelId isn't the same");
        }
        // After unregister, new info is dropped silently instead of being sent to the backend
        // again.
        if (unregistered.get()) {
            return;
        }
        this.channelInfo = info;
        // Rebuilds wsApp from the new info and sends that fresh app to the backend, so the backend
        // never gets the old settings.
        this.wsApp = WsChannelManager.buildWsApp(info);
        channelBackend.update(context, wsApp);
    }

    public int getChannelId() {
        return channelInfo.channelId;
    }

    void deliverMessage(WsChannelMsg msg) {
        // Messages flagged as local are never passed to the listener.
        if (messageListener != null && !msg.isLocal()) {
            messageListener.onMessageReceived(msg);
        }
    }

    void onConnectionEvent(WsChannelHandle wsChannelHandle, JSONObject jsonObject) {
        if (messageListener != null) {
            messageListener.onChannelData(wsChannelHandle, jsonObject);
        }
        // Removal needs both conditions. A close that arrives before unregister leaves the handler
        // in the map, so later events still reach it.
        if (wsChannelHandle.state == ChannelState.CONNECT_CLOSED && unregistered.get()) {
            WsChannelManager.removeHandler(getChannelId());
        }
    }

    /**
     * 注册
     */
    void register() {
        channelBackend.register(context, wsApp);
    }

    void onServiceEvent(ServiceConnectEvent event) {
    }


    void processMainMessage(WsChannelMsg msg, boolean isMainProcess) {

        // Only MainProcessMsg instances are handled; any other message type is ignored. Each one
        // is processed first and then announced to clients.
        if (msg instanceof MainProcessMsg) {
            final MainProcessMsg mainProcessMsg = (MainProcessMsg) msg;
            mainProcessMsg.process();
            mainProcessMsg.notifyClients();
        }
    }

    /**
     * 记录service服务状态
     */
    void recordServiceState(ServiceConnectEvent event) {
        serviceStates.put(event.getServiceId(), event.isConnected());
    }

    @Override
    public void unregister() {
        // The backend is told first, and then the flag is set that blocks later updates and allows
        // removal when the connection closes.
        channelBackend.unregister(context, channelInfo.channelId);
        unregistered.set(true);
    }
}
