/*
 * Turns websocket channel callbacks into Intents sent through a ChannelClientListeners dispatcher
 * backed by a MessageDispatcher. Binary frames and sent messages both go through dispatchMessage,
 * which decodes when needed, filters, stamps timing and reply metadata, then sends one payload
 * Intent per registered app on the message's channel. Socket state updates are cached in the
 * shared ChannelRegistry before being broadcast, and onStop rebroadcasts that whole cache. Send
 * results are turned into socket states and, when reporting is enabled, passed to the
 * ConnectionState set through setConnectionManager.
 */
package com.bytedance.common.wschannel.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.WorkerThread;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.wschannel.MessageDispatcher;
import com.bytedance.common.wschannel.app.IWsApp;
import com.bytedance.common.wschannel.channel.IWsChannelClient;
import com.bytedance.common.wschannel.client.ChannelClientListeners;
import com.bytedance.common.wschannel.model.NewMsgTimeHolder;
import com.bytedance.common.wschannel.model.ServiceConnectEvent;
import com.bytedance.common.wschannel.model.SocketState;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FrontierQosHelper;
import unnamed.MsgDecoderProvider;
import unnamed.ProcessUtils;
import unnamed.WsChannelListener;

public final class WsChannelBroadcaster implements WsChannelListener {
  private final static String TAG = "WsChannelService";
  private final Context context;
  private final boolean debugEnabled = false;
  private final ChannelRegistry config;
  private ConnectionState connectionManager;
  private ChannelClientListeners.ClientCallback messageSender = new MessageDispatcher();
  private ChannelClientListeners broadcastSender = new ChannelClientListeners(messageSender);
  private final AtomicInteger messageCount = new AtomicInteger(0);

  /**
   * The registry is shared, not copied: apps and connectionStates are read and written in place.
   */
  WsChannelBroadcaster(Context context, ChannelRegistry config) {
    this.context = context;
    this.config = config;
  }

  /**
   * Because debugEnabled is false, this always returns 0, so both decode timestamps are 0.
   */
  private long getCurrentTime() {
    return debugEnabled ? System.currentTimeMillis() : 0;
  }

  @WorkerThread
  private void dispatchMessage(WsChannelService.ReceivedMessage local) {
    if (local == null || (local.data == null && local.message == null)) {
      return;
    }
    // True when an already-parsed message was supplied, so decoding is skipped.
    boolean networkQuality = local.message != null;
    try {
      long startDecodeTime = getCurrentTime();
      WsChannelMsg msg;
      if (networkQuality) {
        msg = local.message;
      } else {
        if (Logger.debug()) {
          Logger.d(TAG,
              "data = " + ProcessUtils.toHex(local.data) + " data.length = " + local.data.length);
        }
        msg = MsgDecoderProvider.getDecoder().decode(local.data);
      }
      long endDecodeTime = getCurrentTime();
      // Compared by identity, so only the shared EMPTY instance is dropped here.
      if (msg == WsChannelMsg.EMPTY) {
        return;
      }
      // Messages the QoS helper reports as handled are not broadcast to apps.
      if (FrontierQosHelper.handleMessage(msg)) {
        return;
      }
      msg.setMsgTimeHolder(new NewMsgTimeHolder(local.receiveTime, startDecodeTime, endDecodeTime));
      msg.setChannelId(local.channelId);
      // The reply component points back at WsChannelService, so replies from receivers are routed
      // to that service.
      msg.setReplyComponentName(new ComponentName(context, WsChannelService.class));
      if (Logger.debug()) {
        Logger.d(TAG, "version =  seqId = " + msg.getSeqId() + " logId = " + msg.getLogId() + " wsChannelMsg = " + msg.toString());
      }

      Map<Integer, IWsApp> map = config.apps;
      if (map == null || map.size() <= 0) {
        return;
      }
      // Broadcast only for apps registered on the message's channel.
      for (Map.Entry<Integer, IWsApp> entry : config.apps.entrySet()) {
        IWsApp app = entry.getValue();
        // A message on channel 3 reaches only apps whose getChannelId() is 3; null apps are
        // skipped.
        if (app == null || app.getChannelId() != msg.getChannelId()) {
          continue;
        }
        Intent intent = new Intent("com.bytedance.article.wschannel.receive.payload");
        intent.putExtra("payload", msg);
        if (Logger.debug()) {
          // The counter advances only when debug logging is on, so it counts debug-mode payloads
          // only.
          intent.putExtra("msg_count", messageCount.addAndGet(1));
        }
        broadcastSender.dispatch(intent, null);
      }
    } catch (Throwable t) {
      if (t instanceof ProtocolException) {
        Logger.e("WsChannelSdk", "Unsupported message protocol, ignore this message");
      } else {
        t.printStackTrace();
      }
    }
  }

  private void reportClient(IWsChannelClient client) {
    if (!com.bytedance.common.wschannel.WsChannelSettings.getInstance(context).isReportEnabled()) {
      return;
    }
    // Requires setConnectionManager to have been called first when reporting is enabled, since
    // connectionManager is dereferenced without a check.
    connectionManager.onConnectionUpdate(client);
  }

  @Override
  public void onMessageReceived(WsChannelMsg message, boolean transparent) {
    messageSender.onMainProcessMessage(message, transparent);
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSendResult(IWsChannelClient client, int channel, JSONObject result) {
    if (result == null) {
      return;
    }
    try {
      // The channel is added before parsing so that SocketState.fromJson sees the channel id in
      // the result.
      result.put("channel_id", channel);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    onSocketStateChanged(client, SocketState.fromJson(result));
    reportClient(client);
  }

  @Override
  public void onServiceConnectEvent(ServiceConnectEvent event) {
    try {
      Intent intent = new Intent("com.bytedance.article.wschannel.receive.service");
      intent.putExtra("service", event);
      broadcastSender.dispatch(intent, null);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void onBinaryReceived(int channel, byte[] data) {
    if (data == null) {
      return;
    }
    // Receive time is passed as 0 for raw frames.
    WsChannelService.ReceivedMessage local = new WsChannelService.ReceivedMessage(channel, data, 0L);
    dispatchMessage(local);
  }

  @Override
  public void onStop() {
    Intent intent = new Intent("com.bytedance.article.wschannel.syncconnectstate");
    // Copies every cached state into a new list, so the Intent carries a snapshot rather than the
    // live map.
    intent.putParcelableArrayListExtra(
        "connection",
        new ArrayList<>(config.connectionStates.values()));
    broadcastSender.dispatch(intent, null);
  }

  @Override
  public void onMessageSent(int channel, WsChannelMsg message) {
    if (message == null) {
      return;
    }
    WsChannelService.ReceivedMessage local = new WsChannelService.ReceivedMessage(channel, message, 0L);
    dispatchMessage(local);
  }

  @Override
  public void onSocketStateChanged(IWsChannelClient client, SocketState socketState) {
    if (socketState == null) {
      return;
    }
    // Stored before broadcasting, so a later onStop snapshot includes this state; a newer state
    // for the same channel replaces the older one.
    this.config.connectionStates.put(socketState.getChannelId(), socketState);
    try {
      Intent intent = new Intent("com.bytedance.article.wschannel.receive.connection");
      intent.putExtra("connection", socketState);
      broadcastSender.dispatch(intent, null);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  void setConnectionManager(ConnectionState connectionManager) {
    this.connectionManager = connectionManager;
  }
}
