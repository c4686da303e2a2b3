package unnamed;

public class CpuExceptionConfigManager {


    private CpuExceptionConfig currentConfig;
    private boolean enabled;

    private boolean configApplied;

    private CpuExceptionConfigListener listener = new ForegroundStateHandler();

    @Deprecated
    private boolean forceFlag;
    private long interval;

    private static final class ManagerHolder {
        private static final CpuExceptionConfigManager instance = new CpuExceptionConfigManager();
    }

    public static CpuExceptionConfigManager getInstance() {
        return ManagerHolder.instance;
    }

    private CpuExceptionConfigManager() {
    }

    public AliasRegistry.Listener getDefaultOptions() {
        return null;
    }

    public AliasRegistry.Handler2 getFallbackOptions() {
        return null;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void applyConfig(CpuExceptionConfig config) {
        if (config == null) {
            return;
        }

        if(!ApmCommonParams.isMainProcess()){
            if(!config.isCollectAllProcess()){
                return;
            }
        }

        this.currentConfig = config;
        if (forceFlag) {//防止多次调用配置更新
            if (configApplied) {
                return;
            }
            configApplied = true;
            enabled = config.isReportEnabled();
            //应用配置
            listener.onResult(config);
        } else {
            if (config.isOpen()) {
                configApplied = true;
                enabled = config.isReportEnabled();
                listener.onResult(config);
            } else {
                configApplied = false;
                listener.onReady();
            }
        }
    }

    /**
     * Applies the config last given once more (ThreadDetector, after a report window), so the CPU
     * monitor starts over with it; nothing happens before a config was given.
     */
    public synchronized void applyConfig() {
        applyConfig(currentConfig);
    }

    /**
     * Like applyConfig(), but first clears the applied mark, so a forced config is applied again
     * too (ProcessDetectTask, before it reports a detection).
     */
    public synchronized void refresh() {
        configApplied = false;
        applyConfig(currentConfig);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
