/*
 * Passes each EventPayload through a validity check, logs it when debug is enabled, then either
 * drops it or hands it to handleLog and the registered listener. One lazily created instance is
 * shared across the process.
 */
package unnamed;

import org.json.JSONObject;

public class ApmEventPipeline extends BaseDataPipeline<EventPayload> {
    private static volatile ApmEventPipeline sInstance;
    private EventLogListener mEventLoggerHook;

    private ApmEventPipeline() {
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static ApmEventPipeline getInstance() {
        if (sInstance == null) {
            synchronized (ApmEventPipeline.class) {
                if (sInstance == null) {
                    sInstance = new ApmEventPipeline();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void dispatch(EventPayload event) {
        JSONObject params = event.getExtra();
        boolean success = event.isValid(params);
        if (AppRuntime.isDebugEnabled()) {
            try {
                MonitorLogHelper.logJson(MonitorTags.FLOW_TAG, "logType: " + event.getId() + ", subType: " + event.getName()
                        + "data: " + params, " ,sample: " + success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An event is dropped only when it is both invalid and not enabled; an enabled event still
        // goes on, with success false.
        if (!success && !event.isEnabled()) {
            return;
        }
        handleLog(event.getId(), event.getName(), params, success, false);
        // The listener is read once into a local, so the null check and the call use the same
        // listener even if setListener runs in between.
        EventLogListener monitor = mEventLoggerHook;
        if (monitor != null) {
            monitor.onResult(event.getId(), event.getName(), params);
        }
    }

    public void setListener(EventLogListener monitor) {
        mEventLoggerHook = monitor;
    }
}
