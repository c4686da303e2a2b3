/*
 * Process-wide environment object whose real behaviour comes from an implementation class looked
 * up by reflection. getInstance creates it lazily under a class lock. If the lookup fails, a plain
 * HeliosEnvBase is used instead, whose methods do nothing and report false. init times doInit
 * under the instance lock and reports the duration as a metric.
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

public class HeliosEnvBase {

    public interface PrivacyEventListener {
        boolean onPrivacyEvent(PrivacyEvent event, boolean periodicReport);
    }

    public interface EventDataCallback {
        void onResult(Map<String, Object> data);
    }

    public interface InitCallback {
        void onComplete();
    }

    public interface AppInfo {
        int getAppId();

        boolean isDebugMode();

        Application getContext();

        String getAppKey();

        String getDeviceId();

        String getChannel();

        String getAppVersion();

        ServiceLifecycle getPrivacyConfig();

        @Nullable
        List<SceneRuleInfo> getExtraHeaders();
    }

    private static HeliosEnvBase instance;

    public static HeliosEnvBase getInstance() {
        if (instance == null) {
            synchronized (HeliosEnvBase.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    private static HeliosEnvBase createInstance() {
        try {
            // read a static field of the implementation before the reflective lookup
            int ignored = HeliosEnvImpl.Oooo00o;
            // The static get method is invoked reflectively, and the receiver argument is ignored
            // for a static method. Any Exception here, including a failed cast, falls back to the
            // base object.
            return (HeliosEnvBase) HeliosEnvImpl.class.getDeclaredMethod("get")
                    .invoke(HeliosEnvImpl.class);
        } catch (Exception e) {
            return new HeliosEnvBase();
        }
    }

    /**
     * final, so subclasses change doInit instead. The finally block reports the metric even when
     * doInit throws; duration first holds the start time, then the elapsed milliseconds.
     */
    public final void init(@NonNull final AppInfo appInfo, final InitCallback initCallback) {
        long duration = System.currentTimeMillis();
        try {
            synchronized (HeliosEnvBase.this) {
                doInit(appInfo, initCallback);
            }
        } finally {
            duration = System.currentTimeMillis() - duration;
            Reporter.report(MetricBuilder.build(
                    "HeliosEnv.init", duration));
        }
    }

    /**
     * The base version does nothing and never calls initCallback.
     */
    protected void doInit(@NonNull final AppInfo appInfo, final InitCallback initCallback) {
    }

    public boolean isStarted() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    /**
     * The base setters here and below ignore their arguments.
     */
    public void setLogger(LogService logService) {
    }

    public void setAppLog(AppLogger appLogger) {
    }

    public void setExceptionMonitor(CrashMonitor monitor) {
    }

    public void setEventMonitor(EventMonitor2 monitor) {
    }

    public void setRuleEngine(RuleEngine3 engine) {
    }

    public void setStore(DataStore store) {
    }

    public void setPrivacyEventListener(PrivacyEventListener listener) {
    }

    public void addEventHandler(@NonNull EventHandler handler) {
    }

    public void release() {
    }

    public void applyConfig(ConfigHolder3 config, boolean force) {
    }
}
