/*
 * Contract for a monitor component that is initialised with the application and a settings map,
 * receives its logging, storage, crash, event and rule-engine collaborators through setters, and
 * also listens to service lifecycle events.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.Map;

public interface MonitorConfigurator extends ServiceLifecycle.ServiceListener {

    void init(@NonNull Application app, @NonNull Map<String, Object> bundle);

    void setAppLog(@NonNull AppLogger appLog);

    void setStore(@NonNull DataStore store);

    void setExceptionMonitor(@NonNull CrashMonitor exceptionMonitor);

    void setLogger(@NonNull LogService logger);

    void setEventMonitor(@NonNull EventMonitor2 eventMonitor);

    void setRuleEngine(RuleEngine3 ruleEngine);
}
