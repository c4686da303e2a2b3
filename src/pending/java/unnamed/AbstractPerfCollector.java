/*
 * Base class for sampling collectors. init registers for activity lifecycle and config refresh and
 * requires settingKey to be set first. Collection starts only once onReady has run and the app is
 * in the foreground, and it stops on background. While collecting, if shouldCollect() is true, the
 * collector listens to AsyncEventManager ticks and calls onStart again whenever more than
 * getSampleInterval ms have passed. onRefresh hands the "performance_modules" entry named by
 * settingKey to onPerfConfig.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.services.slardar.config.IConfigManager;

import org.json.JSONObject;

abstract public class AbstractPerfCollector implements ActivityLifeListener, RefreshListener, AsyncEventManager.TimeListener {

    private boolean isReady;
    private boolean isBackground;
    private boolean isRegistered;
    protected String settingKey;
    private long lastCollectTime;
    private boolean isInitialized;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    private void startCollect() {
        // isRegistered prevents adding the tick listener twice, but onStart runs on every call.
        if (!isRegistered) {
            isRegistered = true;
            if (shouldCollect()) {
                AsyncEventManager.getInstance().addTimeListener(this);
            }
        }
        onStart();
        lastCollectTime = System.currentTimeMillis();
    }

    protected void onStart() {

    }

    public final void destroy() {
        ActivityLifeObserver.getInstance().unregister(this);
        NetworkServiceLocator.getService(IConfigManager.class).unregisterConfigListener(this);
        stopCollect();
        onRelease();
    }

    protected void onPerfConfig(JSONObject config) {

    }

    public final void init() {
        // Repeat calls do nothing. isBackground is seeded from the current foreground state so
        // that onReady knows whether to start right away.
        if (isInitialized) {
            return;
        }
        if (TextUtils.isEmpty(settingKey)) {
            throw new IllegalStateException("Must set collector Setting key, before init");
        }
        isInitialized = true;
        ActivityLifeObserver.getInstance().register(this);
        isBackground = !ActivityLifeObserver.getInstance().isForeground();
        onInit();
        NetworkServiceLocator.getService(IConfigManager.class).registerConfigListener(this);
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logDebug("AbstractPerfCollector", "perf init: " + settingKey);
        }
    }

    protected boolean isBackground() {
        return isBackground;
    }

    abstract protected long getSampleInterval();

    protected void onRelease() {

    }

    protected void onInit() {

    }

    @Override
    public void onBackground(Activity activity) {
        isBackground = true;
        if (AppRuntime.isInitialized()) {
            stopCollect();
        }
    }

    @Override
    public void onChange(Activity activity, Fragment fragment) {
        //do nothing
    }

    @Override
    public void onFront(Activity activity) {
        isBackground = false;
        if (AppRuntime.isInitialized() && isReady) {
            startCollect();
        }
    }

    protected void onStop2() {

    }

    protected void report(PerformanceEvent log) {
        // The event is prepared and memory-marked before ApmEventPipeline records it.
        EventDispatcher.prepare(log);
        EventDispatcher.markMemory(log, log.isMemory());
        ApmEventPipeline.getInstance().record(log);
    }

    abstract protected boolean shouldCollect();

    public final void stopCollect() {
        if (isRegistered) {
            isRegistered = false;
            // shouldCollect is evaluated again here, so it must return what it returned in
            // startCollect for the listener to be removed.
            if(shouldCollect())
                AsyncEventManager.getInstance().removeTimeListener(this);
        }
        onStop2();
    }

    @Override
    public void onReady() {
        isReady = true;
        // In the background the start is deferred; onFront starts collection once isReady is true.
        if (!isBackground) {
            startCollect();
        }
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
    final public void onTimeEvent(long time) {
        long interval = getSampleInterval();
        // With interval 30000 and lastCollectTime 1000, a tick at 31500 (elapsed 30500) triggers
        // onStart. The next baseline is the wall-clock time, not the tick time. An interval of
        // zero or less disables sampling.
        if (interval > 0 && time - lastCollectTime > interval) {
            if(isReady) {
                onStart();
                lastCollectTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onRefresh(JSONObject settingJson, boolean isFullConfig) {
        JSONObject performanceModules = settingJson.optJSONObject("performance_modules");
        // A missing modules object or a missing entry for settingKey returns silently, and
        // onPerfConfig is not called.
        if (performanceModules == null) {
            return;
        }
        JSONObject singlePerfConfig = performanceModules.optJSONObject(settingKey);
        if (singlePerfConfig == null) {
            return;
        }
        onPerfConfig(singlePerfConfig);
    }
}
