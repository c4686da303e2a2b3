/*
 * Holds the block monitor mode in a lazily created singleton, translating raw config codes into
 * mode values and forwarding the result to the collector.
 */
package unnamed;

import org.json.JSONObject;

public class MonitorModeManager {
    private int mode = 0;

    private MonitorModeManager() {
    }

    public static MonitorModeManager getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads once the lock is left.
        if (instance == null) {
            synchronized (MonitorModeManager.class) {
                if (instance == null) {
                    instance = new MonitorModeManager();
                }
            }
        }
        return instance;
    }

    private static volatile MonitorModeManager instance;


    /**
     * Maps raw codes 1001 to 0, 11 to 2 and 101 to 3; every other code becomes 1.
     */
    public static int convertMode(int monitorMode) {
        switch (monitorMode) {
            case 1001:
                return 0;
            case 11:
                return 2;
            case 101:
                return 3;
        }
        return 1;
    }

    /**
     * Reads performance_modules.smooth.block_monitor_mode and converts it, so a configured 11
     * yields mode 2.
     */
    public static int parseMode(JSONObject settings) {
        int modeConfig = JsonUtils.optNestedInt(settings, "performance_modules", "smooth", "block_monitor_mode");
        return convertMode(modeConfig);
    }

    public void registerCallback() {
        ListenerRegistry2.register(new ListenerRegistry2.Listener() {
        });
    }

    public void applyMode(int settings, boolean newMode) {
        // Stores the converted mode before passing it on, so the field matches what the collector
        // received.
        mode = convertMode(settings);
        com.bytedance.monitor.collector.OooO0o.OooOOO().OooOo0o(mode);
    }

    public void stopCollecting() {
        com.bytedance.monitor.collector.OooO0o.OooOOO().OooOo0O();
    }
}
