/*
 * Links block detection to app lifecycle and main-thread message timing. init registers this
 * object with the activity observer, the listener registry and the main-thread monitor, and sets
 * up the shared BlockMonitor. Going to the foreground starts forwarding dispatch start and end
 * events to the monitor, and going to the background stops it. Fluency config results push
 * thresholds and switches into the monitor. The frame-metrics superclass sees every dispatch event
 * whether or not forwarding is on.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.apm.core.ActivityLifeObserver;

public class BlockDetectorLifecycle extends FrameMetricsTracker implements ActivityLifeListener, DataCallback {
    /**
     * Shared BlockMonitor taken once at construction; every setter and config result here is
     * forwarded to it.
     */
    private BlockMonitor monitor;
    /**
     * Set only by init; start does nothing until it is true.
     */
    private boolean initialized;
    /**
     * Gates forwarding of dispatch events to the monitor; only start sets it and only stop clears
     * it.
     */
    private boolean running;

    public BlockDetectorLifecycle() {
        this.monitor = BlockMonitor.getInstance();
    }

    public void init() {
        ActivityLifeObserver.getInstance().register(this);
        ListenerRegistry.addListener(this);
        this.monitor.init();
        MainThreadMonitor.getInstance().addListener(this);
        MainThreadMonitor.getInstance().enable();
        initialized = true;
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logDebug("BlockDetector", "BlockDetector init: ");
        }
    }

    @Override
    public void onResult(FluencyConfig config) {
        // A null config leaves the monitor's current settings in place.
        if (config == null) {
            return;
        }
        long blockThreshold = config.getBlockThreshold();
        long seriousThreshold = config.getSeriousBlockThreshold();
        boolean isGfxEnable = config.getEnableGfxMonitor();
        boolean isDum = config.getBlockDumpStackEnable();
        this.monitor.setGfxMonitorEnabled(isGfxEnable);
        this.monitor.setBlockThreshold(blockThreshold);
        this.monitor.setSeriousBlockThreshold(seriousThreshold);
        this.monitor.setDumpStackEnabled(isDum);
        this.monitor.setBlockUploadEnabled(config.getBlockEnableUpload());
        // Slow-method upload is forced on in local-test runs, whatever the config says.
        this.monitor.setSlowMethodUploadEnabled(AppRuntime.isLocalTest() || config.getSlowMethodEnableUpload());
    }

    @Override
    public void onStart(String timeAndThread) {
        super.onStart(timeAndThread);
        if (running) {
            this.monitor.onDispatchStart(timeAndThread);
        }
    }

    @Override
    public void onStop(long startMs, long endMs, long frameIntervalMs, long cpuTimeMs, boolean inBlock) {
        super.onStop(startMs, endMs, frameIntervalMs, cpuTimeMs, inBlock);
        if (running) {
            this.monitor.onDispatchEnd(inBlock);
        }
    }

    public void setBlockThreshold(long threshold) {
        this.monitor.setBlockThreshold(threshold);
    }

    public void setDebugEnabled(boolean enabled) {
        this.monitor.setDebugEnabled(enabled);
    }

    public void setCollectEnabled(boolean enabled) {
        this.monitor.setCollectEnabled(enabled);
    }

    public void stop() {
        if (!running) return;
        running = false;
        // An end event with inBlock false is sent on stopping, pairing any start that was
        // forwarded before running was cleared.
        this.monitor.onDispatchEnd(false);
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logDebug("BlockDetector", "BlockDetector stop: ");
        }
    }

    public void start() {
        // Calls made before init, or while already running, are ignored.
        if (initialized && !running) {
            running = true;
            if (AppRuntime.isDebugEnabled()) {
                MonitorLogHelper.logDebug("BlockDetector", "BlockDetector start: ");
            }
        }
    }

    @Override
    public void onFront(Activity activity) {
        start();
    }

    @Override
    public void onBackground(Activity activity) {
        stop();
    }

    /**
     * These lifecycle callbacks do nothing; only onFront and onBackground affect detection.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onChange(Activity activity, Fragment fragment) {
    }
}
