/*
 * Runs a singleton periodic memory sampler. updateConfig stores the config and, when sampling is
 * enabled, sets a polling period of at least 30 s, starts a repeating task on the light-weight
 * scheduler and starts a Startable service. Each run samples memory with the config and attaches
 * then clears pending data. It posts the snapshot to the event bus when upload is enabled, then
 * gives a converted result to each collect listener. A foreground listener stops sampling in the
 * background and restarts it in the foreground when the config asks for that.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemoryCollector {

  private static final String TAG = "fi5";

  // Current configuration
  private MemoryConfig config;
  // Collection period in milliseconds
  private long pollingIntervalMillis = 0L;

  private volatile boolean running;
  private volatile boolean paused;
  private volatile boolean initialized;
  private TimedTask collectTask;

  private List<TransportResultCallback> collectListeners  = new CopyOnWriteArrayList<>();
  private Map<Object, Object> pendingData;

  /**
   * Nulls the task after cancelling it so that scheduleCollect builds a fresh one with the current
   * period.
   */
  private void cancelCollectTask() {
    if (ApmApplicationHolder.isActive()) {
      LogFacade.debug("APM-Memory", "cancelCollectMemory");
    }
    if (collectTask != null) {
      TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).cancel(collectTask);
      collectTask = null;
    }
  }

  private void collectMemory() {
    long beginTime = System.currentTimeMillis();
    MemoryMonitor2 memoryMonitor = MemoryMonitor2.getInstance();
    MemorySnapshot result = memoryMonitor.sample(config);
    if (result == null) {
      if (ApmApplicationHolder.isActive()) {
        LogFacade.debug("APM-Memory", "collectWithConfig return is null");
      }
      return;
    }
    // Pending data goes to this one snapshot and is cleared so later runs don't pass it again.
    result.attachPending(pendingData);
    pendingData = null;
    if (ApmApplicationHolder.isActive()) {
      LogFacade.debug("APM-Memory", String.format("collect[isUploadEnable=%s cost=%s]: %s"
              , config.isUploadEnable()
              , System.currentTimeMillis() - beginTime
              , result.getData().toString()));
    }
    if (config.isUploadEnable()) {
      uploadRecord(result);
    } else if (ApmDebugLog.isDebugEnabled()) {
      ApmDebugLog.logDebug(TAG, result.getData().toString());
    }

    result.finish();
    config.getMemoryTopCheckThreshold();
    // The copy-on-write list lets listeners be added during iteration. An exception from the
    // conversion or from any listener ends notification for the remaining listeners and is
    // swallowed.
    List<TransportResultCallback> listeners = collectListeners;
    if (listeners != null && listeners.size() > 0) {
      try {
        MemoryResult resultObj = result.toResult();
        for (TransportResultCallback listener : collectListeners) {
          listener.onResult(resultObj);
        }
      } catch (Exception e) {

      }
    }
  }

  private boolean shouldStopWhenBackground() {
    MemoryConfig memoryConfig = config;
      return memoryConfig != null && memoryConfig.isStopWhenBackground();
  }

  private void uploadRecord(KeyedJsonItem result) {
    if (result == null) {
      return;
    }
    ApmEventBus.post(result);
  }

  private void scheduleCollect() {
    if (collectTask == null) {
      if (ApmApplicationHolder.isActive()) {
        LogFacade.debug("APM-Memory", "scheduleCollectMemory");
      }
      // The first run has no delay, then runs repeat every pollingIntervalMillis. The period is
      // fixed when the task is built, which is why updateConfig stops the task when the interval
      // changes.
      collectTask = new TimedTask(0L, pollingIntervalMillis) {
        @Override
        public void run() {
          // When paused, runs still fire but skip sampling.
          if (!MemoryCollector.this.paused) {
            collectMemory();
          }
        }
      };
      TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).schedule(collectTask);
    }
  }

  private class AppStateListener extends BaseMonitor {
    @Override
    public final void onBackground(Activity activity) {
      if (ApmApplicationHolder.isActive()) {
        LogFacade.debug("APM-Memory", "isStopWhenBackground:" + shouldStopWhenBackground());
      }
      if (shouldStopWhenBackground()) {
        stop();
      }
    }


    @Override
    public final void onFront(Activity activity) {
      if (ApmApplicationHolder.isActive()) {
        LogFacade.debug("APM-Memory", "isStopWhenBackground:" + shouldStopWhenBackground());
      }
      // Restarts only when the config both stops in the background and has sampling enabled; start
      // does nothing if already running.
      if (shouldStopWhenBackground() && config.isApm6SampleEnable()) {
        start();
      }
    }
  }

  private AppStateListener foregroundListener = new AppStateListener();

  /**
   * Holder-class idiom: class initialization creates the instance once, on the first getInstance
   * call.
   */
  private static class SingletonHolder {
    private static final MemoryCollector INSTANCE = new MemoryCollector();
  }

  public static MemoryCollector getInstance() {
    return MemoryCollector.SingletonHolder.INSTANCE;
  }

  private synchronized void start() {
    if (!running) {
      running = true;
      if (ApmApplicationHolder.isActive()) {
        LogFacade.debug("APM-Memory", "start");
      }
      this.scheduleCollect();
    }

  }

  private synchronized void stop() {
    if (running) {
      running = false;
      this.cancelCollectTask();
    }

  }
  /**
   * Runs once; later calls return at once, and later config changes come through updateConfig.
   */
  public final synchronized  void init() {
    if (initialized) return;
    initialized = true;

    MemoryConfigProvider configProvider = LazyServiceRegistry.getInstance(MemoryConfigProvider.class);
    MemoryConfig memoryConfig = configProvider.getConfig();
    updateConfig(memoryConfig);

  }

  public void triggerCollect() {
    MemoryMonitor2 memoryMonitor = MemoryMonitor2.getInstance();
    memoryMonitor.refreshCounters();
  }

  public void onCollectEvent(CollectEvent collectEvent) {

  }


  public synchronized void updateConfig(MemoryConfig config) {
    // A null config is ignored and the previous one stays in effect.
    if(config==null){
      return;
    }
    this.config = config;
    if (ApmApplicationHolder.isActive()) {
      LogFacade.debug("APM-Memory", "updateConfig: " + config);
    }
    // With sampling disabled, the task is stopped but the foreground listener is still registered;
    // onFront only restarts when sampling is enabled.
    if (config.isApm6SampleEnable() == false) {
      this.stop();
      ForegroundController foreground = LazyServiceRegistry.getInstance(ForegroundController.class);
      if (foreground != null) {
        foreground.addListener(foregroundListener);
      }

      if (ApmApplicationHolder.isActive()) {
        LogFacade.debug("APM-Memory", "isApm6SampleEnable: " + config.isApm6SampleEnable());
      }
      return;
    }

    ForegroundController foreground = LazyServiceRegistry.getInstance(ForegroundController.class);
    if (foreground != null) {
      if (config.isStopWhenBackground()) {
        foreground.addListener(foregroundListener);
      } else {
        foreground.removeListener(foregroundListener);
      }
    }

    // Seconds to milliseconds with a 30 s floor: 10 gives 10000, raised to 30000, while 60 gives
    // 60000.
    this.pollingIntervalMillis = config.getMemoryCollectionInterval() * 1000L;
    if (this.pollingIntervalMillis < 30000L) {
      if (ApmApplicationHolder.isActive()) {
        LogFacade.debug("APM-Memory", "pollingIntervalMillis: " + this.pollingIntervalMillis);
      }
      this.pollingIntervalMillis = 30000L;
    }

    if (ApmApplicationHolder.isActive()) {
      LogFacade.debug("APM-Memory", "result pollingIntervalMillis: " + this.pollingIntervalMillis);
    }

    // A task with a different period is stopped so that the start below schedules a new one; with
    // the same period, running stays true and start does nothing.
    if ((collectTask != null) && (collectTask.getPeriod() != this.pollingIntervalMillis)) {
      this.stop();
    }

    this.start();

    Startable startable = LazyServiceRegistry.getInstance(Startable.class);
    if (startable != null) {
      startable.start();
    }

  }



  private MemoryCollector() {
  }
}
