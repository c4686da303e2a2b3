/*
 * Base for performance collectors. The constructor registers each instance with PerfMonitorManager
 * and takes the scheduler from ExceptionMonitor2. Subclasses extend start and stop, which record
 * the lifecycle in state, and implement onModeChanged. updateRunMode posts its work to the
 * scheduler, so mode changes are applied on the scheduler's thread rather than the caller's. The
 * collectInfo methods return null unless overridden.
 */
package com.bytedance.monitor.collector;

import android.util.Pair;

import androidx.annotation.CallSuper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ExceptionHandler;
import unnamed.ExceptionMonitor2;
import unnamed.ScheduledTask;

public abstract class AbsMonitor {

  @Retention(RetentionPolicy.SOURCE)
  public @interface RunMode {

    int TURNOFF = 0;
    int NORMAL = 1;
    int OFFLINE = 2;
    int ASCRIBE =3;
  }

  protected ExceptionHandler scheduler;

  // 1 = stopped, 2 = started, negative = destroyed
  protected int state = 0;

  protected int runMode = RunMode.NORMAL;

  protected String name;

  protected volatile boolean running = false;

  public AbsMonitor(@RunMode int mode, String name) {
    this.name = name;
    runMode = mode;
    // The instance is registered while still inside this constructor, before subclass field
    // initializers such as ProcMonitor's collectTask have run.
    PerfMonitorManager.getInstance().addMonitor(this);
    scheduler = ExceptionMonitor2.getScheduler();
  }

  @CallSuper
  void start() {

    // A negative state is final: start refuses to revive a destroyed collector instead of silently
    // resetting it.
    if (state < 0) {
      throw new IllegalStateException("collector has destroyed, can not start.");
    }

    state = 2;
  }

  @CallSuper
  void stop() {
    state = 1;
  }

  protected abstract void onModeChanged(@RunMode int mode);

  Pair<String, ?> collectInfo() {
    return null;
  }

  Pair<String, ?> collectInfoTimeRange(long start , long end) {
    return null;
  }

  public final void updateRunMode(@RunMode final int mode) {
    ScheduledTask task = ExceptionMonitor2.createTask("refreshConfig", new Runnable() {
      @Override
      public void run() {
        if (state <= -1) {
          return;
        }
        // Applied only when the mode really differs, so repeated identical updates cost nothing;
        // the callback runs only while started.
        if (runMode != mode) {
          runMode = mode;
          if (state == 2) {
            onModeChanged(mode);
          }
        }

      }
    });
    // With no scheduler the task is dropped, so runMode keeps its old value and onModeChanged
    // never fires.
    if (scheduler != null) {
      scheduler.post(task);
    }

  }


}
