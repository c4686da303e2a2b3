/*
 * Lazily created singleton that sets up the Tracker in two stages. init builds a TrackerConfig and
 * initializes the tracker, then reads the channel from the application context and calls
 * initMonitor. initMonitor builds a MonitorConfig with CPU sampling, dumps, leak checks, a
 * Tailor-based heap dump callback, user, session and common params from AppLogHelper, and a
 * three-thread executor, then starts the same tracker with it. Because initMonitor is private and
 * only called from init, start always follows init.
 */
package unnamed;

import android.content.Context;

import com.bytedance.leakless.Tailor;
import com.bytedance.memory.MemoryWidget;
import com.draberen.applogdeviceid.AppLogHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

public class Monitor2 {
    /**
     * Creates the instance on the first call and returns that same instance afterward.
     */
    public static Monitor2 getInstance() {
        if (instance == null) {
            instance = new Monitor2();
        }
        return instance;
    }

    private void configureExecutor(MonitorConfig.MonitorConfigBuilder builder) {
        builder.setExecutor(
                // 三个核心线程
                Executors.newFixedThreadPool(3)
        );
    }

    private void initMonitor(@NotNull String channel) {
        MonitorConfig.MonitorConfigBuilder builder = MonitorConfig.builder();
        builder.setDebug(true);
        builder.setEnableCpu(true);
        builder.setIntervalMillis(2500L);
        builder.setEnableDump(true);
        builder.setVersion("4.3.1");
        builder.setSdkVersionCode(String.valueOf(43100L));
        builder.setEnableCrashDump(true);
        builder.setEnableLeak(true);
        builder.setLogger(new MemoryMonitorLogger());
        HeapDumpConfig heapDumpConfig = HeapDumpConfig.newBuilder()
                .buildDebug(false)
                .dumpAndShrinkConfig(new HeapDumpConfig.HeapDumpCallback() {
                    @Override
                    public boolean dumpAndShrink(File file) {
                        // Returns true only when Tailor.dumpHprofData finishes; an IOException is
                        // printed and yields false, while other exceptions propagate out of the
                        // callback.
                        boolean result = false;
                        try {
                            Tailor.dumpHprofData(file.getAbsolutePath(), true);
                            result = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .build();
        MemoryWidget memoryWidget = new MemoryWidget(heapDumpConfig, null);
        builder.setMemoryWidget(memoryWidget);
        builder.setParamsProvider(new ParamsProvider() {
            @Override
            public long getUid() {
                // Long.parseLong throws NumberFormatException when the user id is null or not
                // numeric, and that exception leaves getUid.
                return Long.parseLong(AppLogHelper.getUserId());
            }

            @Override
            public String getSessionId() {
                return AppLogHelper.getSessionId();
            }

            @Override
            public Map<String, String> getCommonParams() {
                // A new map is built on each call and filled by AppLogHelper.
                HashMap<String, String> commonParams = new HashMap<>();
                AppLogHelper.putCommonParams(commonParams, true);
                return commonParams;
            }
        });
        // Integer.parseInt runs here during initMonitor, so an app id that is not numeric throws
        // before the tracker is started.
        builder.setAppId(Integer.parseInt(AppLogHelper.getAppId()))
                .setVersion("4.3.1")
                .setChannel(channel)
                .setDeviceId(AppLogHelper.getDid());
        // Both callbacks are empty, so start completion and readiness trigger nothing here.
        builder.setStartListener(new StartListener() {
            @Override
            public void onStartComplete() {

                //do nothing
            }

            @Override
            public void onReady() {

                //do nothing
            }
        });
        // The executor is set last, after all other options and before build.
        configureExecutor(builder);

        Tracker tracker = Tracker.getInstance();
        MonitorConfig monitorConfig = builder.build();
        tracker.start(monitorConfig);
    }

    public static Monitor2 instance;

    private Monitor2() {
    }

    public void init(@NotNull Context context) {
        // Throws when context is null, reporting the parameter as appContext.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "appContext");
        TrackerConfig.TrackerConfigBuilder builder = TrackerConfig.builder();
        builder.setCacheSize(1000);
        builder.setLogLevel(1);
        builder.setTimeoutMillis(30000L);
        builder.setEnableCrash(true);
        builder.setRetryInterval(1000L);
        builder.setMaxFileSize(20000000L);
        builder.setEnableNetwork(false);
        TrackerCommonConfig.Builder builder2 = TrackerCommonConfig.builder();
        builder2.setCompressed(true);
        builder.setCommonConfig(new TrackerCommonConfig(builder2));
        builder.setEnableDebug(false);
        TrackerNetworkConfig.Builder it = new TrackerNetworkConfig.Builder()
                .enableHttps()
                .enableGzip()
                .enableRetry()
                .enableEncrypt()
                .setTimeoutMillis(10000L);
        builder.setNetworkConfig(it.build());
        Tracker tracker = Tracker.getInstance();
        TrackerConfig trackerConfig = builder.build();
        // The tracker is initialized here, before initMonitor calls start on the same instance.
        tracker.init(context, trackerConfig);
        Context applicationContext = context.getApplicationContext();
        // The channel comes from the application context rather than the context passed in.
        initMonitor(ChannelProvider.Companion.fromContext(applicationContext).getChannel());
    }
}
