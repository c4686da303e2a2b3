/*
 * Provides a lazily created singleton privacy environment whose base methods do nothing and report
 * it as unsupported and not started. On first access it tries to get the SDK implementation
 * through a reflective call to its static get method, and keeps this base class if that fails.
 * init runs doInit while holding the instance lock and reports how long it took, even when doInit
 * throws. Real behavior comes from subclasses overriding these methods.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.helios.api.consumer.EventHandler;
import com.bytedance.helios.api.consumer.PrivacyEvent;
import com.bytedance.helios.sdk.HeliosEnvImpl;

import java.util.List;
import java.util.Map;

public class HeliosEnv {

    private static HeliosEnv instance;

    public static HeliosEnv getInstance() {
        if (instance == null) {
            synchronized (HeliosEnv.class) {
                // Checked again under the class lock so that two threads racing past the first
                // check create only one instance.
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    // falls back to this no-op implementation when the SDK implementation is unavailable
    private static HeliosEnv createInstance() {
        try {
            // Reading a static field of the implementation class triggers its static
            // initialization before the reflective lookup.
            int ignored = HeliosEnvImpl.Oooo00o;
            Class clz = HeliosEnvImpl.class;
            // The class object is passed as receiver; a static method ignores it.
            return (HeliosEnv) clz.getDeclaredMethod("get").invoke(clz);
        } catch (Exception ex) {
            // Any exception from the lookup, the call or the cast yields the no-op base instance.
            return new HeliosEnv();
        }
    }

    protected void doInit(@NonNull HeliosConfig config, final ReadyCallback callback) {
    }

    public void registerPrivacyFilter(PrivacyFilter filter) {

    }

    public final void init(@NonNull HeliosConfig config, ReadyCallback callback) {
        // The elapsed milliseconds are computed in finally, so a failing doInit is still measured.
        long start = System.currentTimeMillis();
        try {
            synchronized (this) {
                doInit(config, callback);
            }
        } finally {
            // report cost
            PrivacyReporter.report(ApmEvent.create("HeliosEnv.init", System.currentTimeMillis() - start));
        }
    }

    public boolean isSupported() {
        return false;
    }

    public void start() {

    }

    public boolean isStarted() {
        return false;
    }

    public void addEventHandler(@NonNull EventHandler handler) {
    }

    public void setAppLog(AppLogHandler appLog) {
    }

    public void setEventMonitor(EventMonitorHost eventMonitor) {
    }

    public void setRuleEngine(RuleEngineHost ruleEngine) {
    }

    public void setExceptionMonitor(CrashMonitor exceptionMonitor) {
    }

    public void setStore(RepositoryFactory store) {
    }
    public void setLogger(Logger6 logger) {
    }

    public void configure(RemoteSettings helios_conf, boolean flag) {
    }

    public interface HeliosConfig {
        int getAppId();

        String getAppName();

        Application getContext();

        @Nullable
        List<PluginInfo> getPlugins();

        boolean isDebug();

        String getChannel();

        String getDeviceId();

        String getSdkVersion();

        SettingsProvider getConfig();
    }

    public interface LogCallback {
        void log(Map<String, Object> stringObjectMap);
    }

    public interface PrivacyFilter {
        boolean filter(PrivacyEvent event, boolean isValid);
    }

    public interface ReadyCallback {
        void onReady();
    }
}
