/*
 * Lazily created singleton that applies a FluencyConfig to method tracing, block monitoring,
 * registered listeners and the slow-method drop settings. The constructor and register both look
 * up FluencyService in LazyServiceRegistry.
 */
package unnamed;

public class EventReporter2 {
    private EventReporter2() {
        LazyServiceRegistry.getInstance(FluencyService.class);
    }

    public static EventReporter2 getInstance() {
        return InstanceHolder.instance;
    }

    public void register() {
        LazyServiceRegistry.getInstance(FluencyService.class);
    }

    public void report(FluencyConfig config) {
        // A null config is ignored and nothing is changed.
        if (config == null) return;
        MethodTracer.setSlowMethodDropThreshold(config.getSlowMethodDropThreshold());
        // Collection stops before the new mode is applied, so collection under the old mode does
        // not run into the mode switch.
        MonitorModeManager.getInstance().stopCollecting();
        MonitorModeManager.getInstance().applyMode(config.getBlockMonitorMode(), false);
        ListenerRegistry.notifyListeners(config);
        SlowMethodDropSettings.update(config.getDropSlowMethodSwitch(), config.getSlowMethodDropThreshold());
    }

    // ===== SINGLETON HOLDER =====

    private static final class InstanceHolder {
        /**
         * The holder class creates the instance on the first getInstance call, and JVM class
         * initialization makes that creation thread-safe.
         */
        private static final EventReporter2 instance = new EventReporter2();
    }
}
