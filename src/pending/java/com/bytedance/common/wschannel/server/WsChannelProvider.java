/*
 * Lazily builds one process-wide WsChannel wired to a ChannelConnector, a PushSwitchMonitor and a
 * ChannelAppRegistry, all sharing one ConnectionState. Its singleton field is separate from
 * WsChannelFactory's, though both lock on WsChannel.class.
 */
package com.bytedance.common.wschannel.server;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public class WsChannelProvider {
  private static volatile WsChannel instance;

  public static WsChannel getInstance(Context context) {
    if (instance == null) {
      synchronized (WsChannel.class) {
        if (instance == null) {
          instance = createChannel(context);
        }
      }
    }
    return instance;
  }

  private static WsChannel createChannel(Context context) {
    HandlerThread workHandlerThread = new HandlerThread("wschannel");
    workHandlerThread.start();
    ConnectionState state = new ConnectionState();
    ChannelConnector scheduler = new ChannelConnector(context, state);
    // The monitor's handler runs on the channel's work looper, but its handleMsg ignores every
    // message.
    PushSwitchMonitor switchMonitor = new PushSwitchMonitor(context,
        new WeakHandler(workHandlerThread.getLooper(), new WeakHandler.IHandler() {
          @Override
          public void handleMsg(Message msg) {

          }
        }));
    WsChannel instance = new WsChannel(context, workHandlerThread.getLooper(),
        new ChannelAppRegistry(context), state, scheduler, switchMonitor);
    // Set only after the channel exists, since the channel's constructor takes the connector.
    scheduler.setChannel(instance);
    return instance;
  }
}
