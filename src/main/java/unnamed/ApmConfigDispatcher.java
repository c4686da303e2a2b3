/*
 * Holds the process-wide APM configuration as a JSON object and passes it to registered listeners.
 * start() does its work only once. In the main process it schedules a task that waits for a device
 * id and then pulls config text from the IConfigManager. In every process it registers a refresh
 * listener whose data is copied and applied on the light-weight scheduler. Each accepted config
 * goes through applyConfig, which stores it and notifies listeners; a listener added after the
 * first notification is given the last config at once.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.services.slardar.config.IConfigManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ApmConfigDispatcher {
    private static volatile ApmConfigDispatcher instance;

    private IConfigManager configManager;
    /**
     * Last non-empty config applied, or null before the first one; the main-process init task and
     * onRefresh both check it.
     */
    private volatile JSONObject config;
    private boolean lastRefresh;
    /**
     * Set on the first notification so addListener knows to replay config and lastRefresh to
     * listeners that register later.
     */
    private volatile boolean listenersNotified;
    private  List<ApmConfigListener> listeners;
    private TimedTask refreshTask;
    private TimedTask initTask;
    private volatile boolean started = false;

    /**
     * Looks up the config manager if start() has not set it, reads its config text and applies it
     * with fromRefresh true; empty text is skipped and parse errors are silently dropped.
     */
    private void loadConfig() {
        if (configManager == null) {
            configManager = NetworkServiceLocator.get(IConfigManager.class);
        }
        if (configManager == null) {
            return;
        }
        String configText = configManager.queryConfig();
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug("APM-Config", "initConfig:" + configText);
        }
        try {
            if (!TextUtils.isEmpty(configText)) {
                applyConfig(new JSONObject(configText), true);
            }
        } catch (Exception e) {
        }
    }


    public static ApmConfigDispatcher getInstance() {
        if (instance == null) {
            synchronized (ApmConfigDispatcher.class) {
                if (instance == null) {
                    instance = new ApmConfigDispatcher();
                }
            }
        }
        return instance;
    }

    private ApmConfigDispatcher() {
    }

    /**
     * Empty objects are ignored, so an empty payload never replaces a config already held.
     */
    private void applyConfig(JSONObject jsonObject, boolean fromRefresh) {
        if (JsonUtils.isEmpty(jsonObject)) {
            return;
        }
        config = jsonObject;
        lastRefresh = fromRefresh;
        notifyListeners(jsonObject, fromRefresh);
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        if (ApmCommonParams.isMainProcess()) {
            // The task cancels itself only once a device id is present, so a run without one just
            // logs and leaves the task scheduled; with an id it loads config only if none has
            // arrived yet.
            initTask = new TimedTask(500L, 1000L) {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(ApmCommonParams.getDeviceId())) {
                        LogFacade.debug("APM-Config", "DeviceId not ready. try again later.");
                    } else {
                        if (config == null) {
                            if (ApmApplicationHolder.isActive()) {
                                LogFacade.debug("APM-Config",
                                    "DeviceId ready. initConfig with device_id=" + ApmCommonParams.getDeviceId());
                            }
                            loadConfig();
                        } else {
                            if (ApmApplicationHolder.isActive()) {
                                LogFacade.debug("APM-Config", "config is ready");
                            }
                        }
                        TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).cancel(initTask);
                    }
                }
            };
            TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).schedule(initTask);
        }

        configManager = NetworkServiceLocator.get(IConfigManager.class);
        configManager.registerConfigListener(new RefreshListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onRefresh(JSONObject data, boolean fromRefresh) {
                if (data == null) {
                    return;
                }
                try {
                    if (ApmApplicationHolder.isActive()) {
                        LogFacade.debug("APM-Config", "onRefresh:" + fromRefresh + " " + data);
                    }
                    // In the main process, once config exists, data flagged fromRefresh is dropped
                    // and data with fromRefresh false is still applied.
                    if (ApmCommonParams.isMainProcess() && config != null && fromRefresh) {
                        return;
                    }
                    // Rebuilding the object from its text gives a separate instance, so later
                    // changes the caller makes to data do not reach the scheduled apply.
                    final JSONObject copy = new JSONObject(data.toString());
                    refreshTask = new TimedTask() {
                        @Override
                        public void run() {
                            try {
                                // The task cancels itself before applying, so the apply runs only
                                // once.
                                TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).cancel(this);
                                refreshTask = null;
                                applyConfig(copy, fromRefresh);
                                if (ApmApplicationHolder.isActive()) {
                                    LogFacade.debug("APM-Config", "updateCurrentConfig:" + copy);
                                }
                            } catch (Exception e) {
                                LogFacade.errorWithThrowable("APM-Config", "onConfigChanged", e);
                            }
                        }
                    };
                    TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).schedule(refreshTask);

                } catch (Exception e) {
                }
            }
        });
    }
    public void addListener(ApmConfigListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A listener added after the first notification gets the last config straight away instead
        // of waiting for the next update.
        if (listenersNotified) {
            listener.onResult(config, lastRefresh);
        }
    }
    private void notifyListeners(JSONObject jsonObject,boolean fromRefresh){
        // The flag is set before the loop, and each listener's exceptions are caught so one
        // failing listener does not stop the others.
        listenersNotified = true;
        if (listeners != null) {
            for (ApmConfigListener listener : listeners) {
                try {
                    listener.onResult(jsonObject, fromRefresh);
                } catch (Throwable th) {
                }
            }
        }
    }


}
