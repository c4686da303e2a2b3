/*
 * Samples process statistics through native MonitorJni calls, each guarded by
 * PerfMonitorManager.soLoaded and wrapped so native Throwables are swallowed. start configures the
 * native side and schedules collectTask at a fixed rate, which calls collect. stop removes that
 * task and halts native collection. onModeChanged, reached through updateRunMode, stops the
 * monitor, resizes the native buffer for the mode and restarts it unless turned off. collectInfo
 * and collectInfoTimeRange pair the native text with the monitor name.
 */
package com.bytedance.monitor.collector;

import android.util.Pair;

import unnamed.ClockTicks2;
import unnamed.ExceptionMonitor2;
import unnamed.ScheduledTask;

public class ProcMonitor extends AbsMonitor {
  /**
   * perfMonitor采集线程任务
   */
  ScheduledTask collectTask = ExceptionMonitor2.createTask("collect-proc", new Runnable() {
    @Override
    public void run() {
      ProcMonitor.this.collect();
    }
  });
  private int bufferSize = 200; // 200条记录
  /**
   * Period in milliseconds for collectTask; start recomputes it before every scheduling.
   */
  private int intervalMs = 1000;
  private boolean keepHyperOpen = true;


  ProcMonitor(@RunMode int mode) {
    super(mode, "proc_monitor");
  }


  public static void init() {
    try {
      // Without the native library, or if native init throws, initialization is skipped silently.
      if (!PerfMonitorManager.soLoaded) {
        return;
      }
      MonitorJni.doInit();
    } catch (Throwable ignored) {

    }
  }

  /**
   * 得到pid对应进程的cpu时间
   */
  public static long getCpuTime(int pid) {
    try {
      if (!PerfMonitorManager.soLoaded) {
        // -1 signals that no CPU time is available, either because the library is missing or
        // because the native call failed.
        return -1;
      }
      // The native result is in clock ticks; for example, 250 ticks at 10 ms per tick gives 2500
      // ms.
      return MonitorJni.doGetCpuTime(pid) * ClockTicks2.getMsPerTick();
    } catch (Throwable ignored) {

    }
    return -1;
  }

  @Override
  public synchronized Pair<String, String> collectInfo() {
    try {
      if (PerfMonitorManager.soLoaded) {
        String info = MonitorJni.getProcInfos();
        return new Pair<>(name, info);
      }
    } catch (Throwable ignored) {

    }
    return null;
  }

  @Override
  public synchronized Pair<String, String> collectInfoTimeRange(long start, long end) {
    try {
      if (PerfMonitorManager.soLoaded) {
        String info = MonitorJni.getProcInfoTimeRange(start,end);
        return new Pair<>(name, info);
      }
    } catch (Throwable ignored) {

    }
    return null;
  }
  @Override
  public void start() {
    // super.start sits outside the try, so the destroyed-state exception still reaches the caller.
    super.start();
    try {
      if (!PerfMonitorManager.soLoaded) {
        return;
      }

      // Under TURNOFF, state is already 2 but nothing is scheduled.
      if (runMode == RunMode.TURNOFF) {
        return;
      }

      // keepHyperOpen stays true in this class, so the interval becomes 5000 ms and replaces the
      // 1000 ms chosen in onModeChanged.
      if (keepHyperOpen) {
        intervalMs = 5 * 1000;
      } else {
        intervalMs = 1000;
      }

      MonitorJni.keepProcHyperOpen(keepHyperOpen);

      MonitorJni.doStart();
      if (scheduler != null) {
        // Delay 0 runs the first collection immediately, then every intervalMs.
        scheduler.postAtFixedRate(collectTask, 0L, intervalMs);
      }
    } catch (Throwable ignored) {

    }
  }

  @Override
  protected void onModeChanged(@RunMode int mode) {
    try {
      if (!PerfMonitorManager.soLoaded) {
        return;
      }

      // Stopping first keeps collectTask from being scheduled twice when start runs again.
      stop();               // this.stop will remove task from scheduler.
      switch (mode) {
        case RunMode.NORMAL:
          bufferSize = 200;
          intervalMs = 1000;
          MonitorJni.setBufferSize(200);
          break;
        case RunMode.OFFLINE:
        // OFFLINE and ASCRIBE double the native buffer to 400 records; bufferSize mirrors the
        // value sent to native code.
        case RunMode.ASCRIBE:
          bufferSize = 400;
          intervalMs = 1000;
          MonitorJni.setBufferSize(400);
          break;
        case RunMode.TURNOFF:
          // do nothing.
          break;
      }
      // After TURNOFF the monitor stays stopped with state 1 until a later mode change restarts
      // it.
      if (mode != RunMode.TURNOFF) {
        start();
      }

    } catch (Throwable ignored) {

    }
  }

  @Override
  public void stop() {
    super.stop();
    try {
      if (!PerfMonitorManager.soLoaded) {
        return;
      }
      if (scheduler != null) {
        scheduler.remove(collectTask);
      }
      MonitorJni.doStop();
    } catch (Throwable ignored) {

    }
  }


  /**
   * Runs on the scheduler through collectTask; synchronized against the collectInfo readers.
   */
  public synchronized void collect() {
    try {
      if (!PerfMonitorManager.soLoaded) {
        return;
      }
      MonitorJni.doCollect();
    } catch (Throwable ignored) {

    }
  }

}
