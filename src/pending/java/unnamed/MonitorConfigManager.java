/*
 * Holds the current monitor config, loaded from MonitorConfigStorage at init and optionally saved
 * on replacement. shouldLog uses it to decide per device and log type whether a log message should
 * pass.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * DES: 配置管理
 */

public class MonitorConfigManager {
    private MonitorConfigStorage storage;
    public volatile MonitorConfig config;

    private static class SingletonHolder {
        private static final MonitorConfigManager INSTANCE = new MonitorConfigManager();
    }

    public static MonitorConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        storage = new MonitorConfigStorage(context);
        // Passes save=false so a freshly loaded config is not written straight back. A null load
        // leaves the config unset.
        setConfig(storage.load(), false);
    }

    public void setConfig(@Nullable MonitorConfig config, boolean save) {
        if (config == null) {
            return;
        }
        synchronized (this) {
            this.config = config;
        }
        // Saving needs storage, which exists only after init. Before init, configs are held in
        // memory only.
        if (save && storage != null) {
            storage.save(config);
        }
    }

    public boolean shouldLog(JSONObject message, int device) {
        MonitorConfig localConfig = this.config;
        // With no config or an expired one, every message passes.
        if (localConfig == null) {
            return true;
        }
        if (System.currentTimeMillis() > localConfig.expireTime) {
            return true;
        }
        String deviceStr = String.valueOf(device);
        String logType = message.optString("log_type");
        synchronized (this) {
            // Service-monitor messages are keyed by their "service" field, all others by
            // "log_type".
            if (MonitorConfig.LogType.SERVICE_MONITOR.logType.equals(logType)) {
                String realLogType = message.optString("service");
                MonitorConfig.LogTypeConfig logTypeConfig = this.config.configMap.get(MonitorConfig.LogType.SERVICE_MONITOR);
                if (logTypeConfig != null) {
                    JSONObject choiceDevice = logTypeConfig.rules.get(deviceStr);
                    // Rules are keyed by the device number as a decimal string. A stored 1 allows
                    // and any other stored value denies, while a missing key (-1) falls back to
                    // defaultValue. For device 3, {"3": {"x": 0}} blocks log type x.
                    if (choiceDevice != null && choiceDevice.optInt(realLogType, -1) != -1) {
                        return choiceDevice.optInt(realLogType, -1) == 1;
                    }
                    return logTypeConfig.defaultValue;
                }
            } else {
                MonitorConfig.LogTypeConfig logTypeConfig = this.config.configMap.get(MonitorConfig.LogType.OTHER_LOG_TYPE);
                if (logTypeConfig != null) {
                    JSONObject choiceDevice = logTypeConfig.rules.get(deviceStr);
                    if (choiceDevice != null && choiceDevice.optInt(logType, -1) != -1) {
                        return choiceDevice.optInt(logType, -1) == 1;
                    }
                    return logTypeConfig.defaultValue;
                }
            }
        }
        // Reached when no LogTypeConfig exists for the message's category, so the message passes.
        return true;

    }
}
