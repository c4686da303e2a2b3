/*
 * Contract for starting a process monitor, checking liveness, and registering monitor callbacks.
 */
package unnamed;

import com.bytedance.android.service.manager.alive.monitor.IMonitorCallback;

public interface ProcessMonitor {
   void start();

   boolean isAlive();

   void addCallback(IMonitorCallback callback);

   boolean isMonitoring();
}
