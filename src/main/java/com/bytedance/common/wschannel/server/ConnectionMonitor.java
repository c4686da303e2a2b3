/*
 * Startable monitor that reports an enabled flag and notifies one listener when it changes.
 */
package com.bytedance.common.wschannel.server;

public interface ConnectionMonitor {
  void start();

  void setListener(Listener listener);

  boolean isEnable();

  interface Listener {
    void onStateChanged(boolean enable);
  }
}
