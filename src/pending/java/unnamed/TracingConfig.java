/*
 * Process-wide tracing switch and allow lists, filled by config refreshes and read by
 * getTraceFlags. The singleton registers itself as a config listener when it is first created.
 * onRefresh updates the enable flag on every call but takes the two allow lists only on the first
 * call, so later refreshes never change them.
 */
package unnamed;

import com.bytedance.services.slardar.config.IConfigManager;

import org.json.JSONObject;

public class TracingConfig implements ConfigListener2 {

    private static volatile TracingConfig instance;

    private boolean enabled = true;
    private boolean initialized;
    private JSONObject allowServiceList;
    private JSONObject allowErrorList;

    private TracingConfig() {
    }

    /**
     * Double-checked creation; the listener registration happens inside the lock, so it runs once
     * with the first instance.
     */
    public static TracingConfig getInstance() {
        if (instance == null) {
            synchronized (TracingConfig.class) {
                if (instance == null) {
                    instance = new TracingConfig();

                    IConfigManager configManager = ServiceLocator4.getService(IConfigManager.class);
                    configManager.registerConfigListener(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Bit 16 is set for an error when there is no error list or the uri's value there is positive;
     * bit 1 is set only when the service list gives the uri a positive value. For example,
     * hasError with no lists loaded gives 16, and a disabled config gives 0.
     */
    public int getTraceFlags(boolean hasError, String uri) {
        if (!enabled) {
            return 0;
        }

        int flags = 0;

        if (hasError && (allowErrorList == null || allowErrorList.optDouble(uri, -1) > 0)) {
            flags |= 16;
        }
        if (allowServiceList != null && allowServiceList.optDouble(uri, -1) > 0) {
            flags |= 1;
        }
        return flags;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onRefresh(JSONObject settings, boolean isLoadLocalCache) {
        enabled = JsonUtils.optNestedBoolean(settings, "tracing", "enable_open", true);
        if (!initialized) {
            allowServiceList = JsonUtils.optNestedObject(settings, "tracing", "allow_service_list");
            allowErrorList = JsonUtils.optNestedObject(settings, "tracing", "allow_error_list");
            initialized = true;
        }
    }
}
