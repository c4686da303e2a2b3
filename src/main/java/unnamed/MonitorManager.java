/*
 * Lazily creates one process-wide instance that wires four samplers to the application context and
 * serves their readings through the CpuUsageSampler interface. Most getters delegate to one
 * collaborator. Battery readings come from BatteryState, CPU statistics and frequency lists from
 * CpuStatsCollector, collect counts from MemorySampler, and threshold checks from
 * CpuSampleChecker. Construction only creates the samplers, and start must be called to run them.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class MonitorManager implements CpuUsageSampler {
    private AssistConfig config;
    private CpuStatsCollector frameSampler;
    private BatteryState sampler;
    private MemorySampler memorySampler;
    private CpuSampleChecker thresholdChecker;
    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile MonitorManager instance;
    private Context appContext;

    private MonitorManager(Context context) {
        this(context, AssistConfig.instance);
    }

    /**
     * Only the first caller's context is used, and later calls get the existing instance whatever
     * context they pass.
     */
    public static MonitorManager getInstance(Context context) {
        if (MonitorManager.instance == null) {
            synchronized (MonitorManager.class) {
                if (MonitorManager.instance == null) {
                    MonitorManager.instance = new MonitorManager(context);
                }
            }
        }
        return MonitorManager.instance;
    }

    public String getDeviceId() {
        return CpuClusterUtils.getClusterInfo();
    }

    @Override
    public float getCpuUsage() {
        // Reports the BatteryState temperature reading as this interface's usage value.
        return this.sampler.getTemperature();
    }

    @Override
    public int getCoreCount() {
        return this.sampler.getBatteryLevel();
    }

    @Override
    public CpuUsageSampler.CpuConfig getCpuTimeConfig() {
        // Each field is filled by calling the matching getter now, so the snapshot shows current
        // readings. For example, threshold holds the battery temperature and enabled holds the
        // charging state.
        CpuUsageSampler.CpuConfig cpuConfig = new CpuUsageSampler.CpuConfig();
        cpuConfig.name = this.getDeviceId();
        cpuConfig.enabled = this.isOverloaded();
        cpuConfig.count = this.getCoreCount();
        cpuConfig.limit = this.getCollectCount();
        cpuConfig.level = this.getSampleCount();
        cpuConfig.threshold = this.getCpuUsage();
        cpuConfig.coreGroups = this.getHistogram();
        return cpuConfig;
    }

    @Override
    public boolean isOverThreshold(float threshold) {
        return this.thresholdChecker.check(threshold);
    }

    @Override
    public CpuUsageSampler.CpuTimePercent getCpuTimePercent() {
        return this.frameSampler.getCpuStat();
    }

    @Override
    public void sample() {
        this.frameSampler.collectStats();
    }

    @Override
    public int getSampleCount() {
        return this.sampler.getPowerSaveState();
    }

    @Override
    public boolean isSampling() {
        return this.thresholdChecker.isSampling();
    }

    public int getCollectCount() {
        return this.memorySampler.getCollectCount();
    }

    public List<List<Integer>> getHistogram() {
        return this.frameSampler.getCpuFreqPercents();
    }

    public boolean isOverloaded() {
        return this.sampler.isCharging();
    }

    @Override
    public AssistConfig getConfig() {
        return this.config;
    }

    @Override
    public CpuUsageSampler start() {
        // Starts the battery, memory and CPU samplers in that order and returns this for chaining,
        // and the threshold checker is not started here.
        WatsonLog.debug("start, obj:" + this);
        this.sampler.start();
        this.memorySampler.start();
        this.frameSampler.start();
        return this;
    }

    private MonitorManager(Context context, AssistConfig assistConfig) {
        // The application context is kept so the singleton does not hold on to an activity. A null
        // config falls back to AssistConfig.instance, though the log prints the argument as
        // passed.
        this.appContext = context.getApplicationContext();
        this.config = assistConfig == null ? AssistConfig.instance : assistConfig;
        this.sampler = new BatteryState(this.appContext, this);
        this.memorySampler = new MemorySampler(this.appContext, this);
        this.frameSampler = new CpuStatsCollector(this.appContext, this);
        this.thresholdChecker = new CpuSampleChecker(this);
        WatsonLog.info("new assist obj:" + this + " config : " + assistConfig);
    }
}
