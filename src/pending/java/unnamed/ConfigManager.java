/*
 * Keeps one process-wide logging config, loaded from a ConfigStore during init and replaceable
 * later, and answers whether a log entry may be emitted. init must run before setConfig can
 * persist anything, because the store is created there. Swaps and rule lookups happen under the
 * instance lock.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ConfigManager {
    private volatile Config2 config;
    private ConfigStore store;
    public static ConfigManager getInstance() {
        return Holder.INSTANCE;
    }
    public void init(Context context) {
        this.store = new ConfigStore(context);
        Config2 config = this.store.load();
        this.setConfig(config, false);
    }
    /**
     * A null config is ignored so the current one stays in place; saving happens outside the lock.
     */
    public void setConfig(@Nullable Config2 config, boolean needSave) {
        if (config == null) {
            return;
        }
        synchronized (this) {
            this.config = config;
        }
        if (needSave && this.store != null) {
            this.store.save(config);
        }
    }
    /**
     * With no config, or once expireTime has passed, every log is allowed. Otherwise byType is
     * keyed by the level as text and its entry by service or log_type: with level 3 and byType
     * {"3": {"net": 0}}, service net is denied, a value of 1 would allow it, and a missing key or
     * -1 falls back to defaultAllowed.
     */
    public boolean isLogAllowed(JSONObject log, int level) {
        if (this.config == null || System.currentTimeMillis() > this.config.expireTime) {
            return true;
        }

        String levelStr = String.valueOf(level);
        String logType = log.optString("log_type");
        Config2.LogRule logRule;
        if (Config2.LogType.SERVICE_MONITOR.logType.equals(logType)) {
            String service = log.optString("service");
            synchronized (this) {
                JSONObject json;
                logRule = this.config.rules.get(Config2.LogType.SERVICE_MONITOR);
                if (logRule == null) {
                    return true;
                }

                json = logRule.byType.get(levelStr);
                if (json != null && json.optInt(service, -1) != -1) {
                    return json.optInt(service, -1) == 1;
                }

                return logRule.defaultAllowed;
            }
        } else {
            synchronized (this) {
                JSONObject json;
                logRule = this.config.rules.get(Config2.LogType.OTHER_LOG_TYPE);
                if (logRule == null) {
                    return true;
                }
                json = logRule.byType.get(levelStr);
                if (json != null && json.optInt(logType, -1) != -1) {
                    return json.optInt(logType, -1) == 1;
                }
                return logRule.defaultAllowed;
            }
        }
    }
    private static class Holder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }
}
