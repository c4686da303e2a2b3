/*
 * Process-wide singleton that holds the memory monitor configuration, with overrideSettings taking
 * precedence over settings. When the configuration enables it, it calls MonitorJni.initJavaMem at
 * most once.
 */
package unnamed;

import com.bytedance.monitor.collector.MonitorJni;

public class MemoryMonitor {

    /**
     * -1 means not yet tried, 1 means MonitorJni.initJavaMem succeeded, and 0 means it failed; a
     * failure is not retried.
     */
    private static int javaMemInitState = -1;

    public MemoryMonitorConfig overrideSettings;
    private MemoryMonitorConfig settings;

    private volatile boolean initialized;

    private MemoryMonitor() {
    }

    /**
     * 获取内存采集单例
     */
    public static MemoryMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * java 内存采集是否开启
     */
    private boolean isJavaMemEnabled() {
        MemoryMonitorConfig settings = getSettings();
        boolean needCollect = settings != null && settings.enabled;
        if (needCollect) {
            // The native call is made only while the state is still -1 and the OooO0o.OooOo00
            // check passes; a state left at -1 makes this return false.
            if (-1 == javaMemInitState && com.bytedance.monitor.collector.OooO0o.OooOo00()) {
                javaMemInitState = MonitorJni.initJavaMem() ? 1 : 0;
            }
            return -1 != javaMemInitState && 1 == javaMemInitState;
        }
        return false;
    }

    public MemoryMonitorConfig getSettings() {
        return overrideSettings != null ? overrideSettings : settings;
    }


    /**
     * Runs once: loads the config from SessionStateProvider when one is registered, then calls
     * isJavaMemEnabled only for its side effect of starting native collection.
     */
    public void init() {
        if (!initialized) {
            SessionStateProvider configProvider = LazyServiceRegistry.getInstance(SessionStateProvider.class);
            if (configProvider != null) {
                setSettings(configProvider.getConfig());
            }
            isJavaMemEnabled();
            initialized = true;
        }
    }

    /**
     * Null is ignored, so once set, the base config cannot be cleared through this method.
     */
    public void setSettings(MemoryMonitorConfig memoryConfig) {
        if (memoryConfig == null) {
            return;
        }
        settings = memoryConfig;
    }

    /**
     * The JVM creates INSTANCE when getInstance first loads this holder.
     */
    private static class SingletonHolder {
        private static final MemoryMonitor INSTANCE = new MemoryMonitor();
    }


}
