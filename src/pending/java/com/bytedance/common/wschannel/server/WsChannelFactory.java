/*
 * Lazily builds one process-wide WsChannel with no-op collaborators: a connection monitor that
 * always reports enabled and an app registry that returns no apps and ignores updates. The channel
 * runs on its own started HandlerThread named "wschannel". The scheduler is given the channel only
 * after construction, because the channel's constructor takes the scheduler.
 */
package com.bytedance.common.wschannel.server;

import android.content.Context;
import android.os.HandlerThread;

import com.bytedance.common.wschannel.app.IWsApp;

import java.util.Collections;
import java.util.Map;

import unnamed.WsAppRegistry;

public class WsChannelFactory {
  private static volatile WsChannel instance;

  public static WsChannel getInstance(Context context) {
    if (instance == null) {
      // Double-checked locking: the volatile field makes the fully built channel visible to
      // threads that skip the lock. The lock object is the same one WsChannelProvider uses.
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
    ChannelScheduler scheduler = new ChannelScheduler(context, state);
    ConnectionMonitor switchMonitor = new ConnectionMonitor() {
      @Override
      public void start() {

      }

      @Override
      public void setListener(Listener listener) {

      }

      @Override
      public boolean isEnable() {
        return true;
      }
    };
    WsChannel instance = new WsChannel(context, workHandlerThread.getLooper(), new WsAppRegistry() {
      @Override
      public Map<Integer, IWsApp> getApps() {
        return Collections.emptyMap();
      }

      @Override
      public void setApps(Map<Integer, IWsApp> apps) {

      }
    }, state, scheduler, switchMonitor);
    scheduler.setChannel(instance);
    return instance;
  }
}
