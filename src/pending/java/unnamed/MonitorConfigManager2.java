/*
 * Holds one process-wide monitor configuration and decides from it whether an event may be
 * reported. init loads the stored config from ConfigStorage. setConfig swaps the config in under
 * the instance lock and can persist it. isEventAllowed picks a rule set by log type. setConfig can
 * persist only after init has created configStorage.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MonitorConfigManager2 {

    /**
     * The instance is created on the first getInstance call, relying on class initialization for
     * lazy, thread-safe creation.
     */
    private static class InstanceHolder {
        private static final MonitorConfigManager2 instance;

        static {
            instance = new MonitorConfigManager2();
        }
    }

    private volatile MonitorConfig2 config;
    private ConfigStorage configStorage;

    public static MonitorConfigManager2 getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        configStorage = new ConfigStorage(context);
        MonitorConfig2 monitorConfig2 = configStorage.load();
        setConfig(monitorConfig2, false);
    }

    /**
     * A null config is ignored, so neither the current nor the stored config changes; z chooses
     * whether the new one is also saved.
     */
    public void setConfig(@Nullable MonitorConfig2 monitorConfig2, boolean z) {
        if (monitorConfig2 != null) {
            synchronized (this) {
                this.config = monitorConfig2;
            }
            if (z && configStorage != null) {
                configStorage.save(monitorConfig2);
            }
        }
    }

    public boolean isEventAllowed(JSONObject jSONObject, int i) {
        MonitorConfig2.RuleSet ruleSet;
        // With no config, or one past its expireTime, every event is allowed.
        if (this.config == null || System.currentTimeMillis() > this.config.expireTime) {
            return true;
        }
        // Rules are keyed by i as a string, then by service name for service-monitor events or by
        // log_type for others. A rule value of 1 allows, any other value except -1 denies, and a
        // missing key or -1 falls back to the rule set's defaultAllowed; a missing rule set
        // allows. For example, with rules {"3": {"net": 0}}, a service-monitor event for service
        // net with i 3 is denied.
        String valueOf = String.valueOf(i);
        String optString = jSONObject.optString("log_type");
        if (MonitorConfig2.LogType.SERVICE_MONITOR.logType.equals(optString)) {
            String optString2 = jSONObject.optString("service");
            synchronized (this) {
                MonitorConfig2.RuleSet ruleSet2 = this.config.ruleSets.get(MonitorConfig2.LogType.SERVICE_MONITOR);
                if (ruleSet2 != null) {
                    JSONObject jSONObject2 = ruleSet2.rules.get(valueOf);
                    if (jSONObject2 == null || jSONObject2.optInt(optString2, -1) == -1) {
                        ruleSet = ruleSet2;
                    } else {
                        if (jSONObject2.optInt(optString2, -1) == 1) {
                            return true;
                        }
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } else {
            synchronized (this) {
                ruleSet = this.config.ruleSets.get(MonitorConfig2.LogType.OTHER_LOG_TYPE);
                if (ruleSet != null) {
                    JSONObject jSONObject3 = ruleSet.rules.get(valueOf);
                    if (jSONObject3 != null && jSONObject3.optInt(optString, -1) != -1) {
                        if (jSONObject3.optInt(optString, -1) == 1) {
                            return true;
                        }
                        return false;
                    }
                } else {
                    return true;
                }
            }
        }
        return ruleSet.defaultAllowed;
    }
}
