// Stands for the memory-monitor SDK's settings (sampling, dumps, leak checks, the app's ids).
// Plain: it holds what the builder is given; nothing is sampled or sent.
package unnamed;

import com.bytedance.memory.MemoryWidget;

import java.util.concurrent.ExecutorService;

public class MonitorConfig {
    final MonitorConfigBuilder builder;

    private MonitorConfig(MonitorConfigBuilder builder) {
        this.builder = builder;
    }

    public static MonitorConfigBuilder builder() {
        return new MonitorConfigBuilder();
    }

    public StartListener getStartListener() {
        return builder.startListener;
    }

    public static class MonitorConfigBuilder {
        boolean debug;
        boolean enableCpu;
        long intervalMillis;
        boolean enableDump;
        boolean enableCrashDump;
        boolean enableLeak;
        String version;
        String sdkVersionCode;
        String channel;
        String deviceId;
        int appId;
        MemoryMonitorLogger logger;
        MemoryWidget memoryWidget;
        ParamsProvider paramsProvider;
        StartListener startListener;
        ExecutorService executor;

        public MonitorConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MonitorConfigBuilder setEnableCpu(boolean enableCpu) {
            this.enableCpu = enableCpu;
            return this;
        }

        public MonitorConfigBuilder setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public MonitorConfigBuilder setEnableDump(boolean enableDump) {
            this.enableDump = enableDump;
            return this;
        }

        public MonitorConfigBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public MonitorConfigBuilder setSdkVersionCode(String sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
            return this;
        }

        public MonitorConfigBuilder setEnableCrashDump(boolean enableCrashDump) {
            this.enableCrashDump = enableCrashDump;
            return this;
        }

        public MonitorConfigBuilder setEnableLeak(boolean enableLeak) {
            this.enableLeak = enableLeak;
            return this;
        }

        public MonitorConfigBuilder setLogger(MemoryMonitorLogger logger) {
            this.logger = logger;
            return this;
        }

        public MonitorConfigBuilder setMemoryWidget(MemoryWidget memoryWidget) {
            this.memoryWidget = memoryWidget;
            return this;
        }

        public MonitorConfigBuilder setParamsProvider(ParamsProvider paramsProvider) {
            this.paramsProvider = paramsProvider;
            return this;
        }

        public MonitorConfigBuilder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public MonitorConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public MonitorConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public MonitorConfigBuilder setStartListener(StartListener startListener) {
            this.startListener = startListener;
            return this;
        }

        public MonitorConfigBuilder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public MonitorConfig build() {
            return new MonitorConfig(this);
        }
    }
}
