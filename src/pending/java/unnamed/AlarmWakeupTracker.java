/*
 * Intercepts alarm binder calls and estimates how often the recorded alarms wake the device. The
 * "set" and "remove" calls reach invoke, which stores an AlarmInfo in the inherited alarms map,
 * keyed by the PendingIntent's hashCode. Charging and battery-saver callbacks queue timestamps
 * under lock. analyzeInterval then uses those timestamps to split the window into sub-windows, and
 * the base class calls countWakeups once per sub-window. System-clock-type counts alternate
 * between two buckets by sub-window parity and are dispatched as a pair of AlarmEvents. Rates per
 * ten minutes are checked against IntervalConfig limits and, past either limit, sent as a battery
 * trace.
 */
package unnamed;

import android.app.PendingIntent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmWakeupTracker extends AbstractWakeupTracker<AlarmInfo> implements BinderCallObserver {

    /**
     * Position of the current sub-window during the loop in analyzeInterval; countWakeups reads
     * its parity, so the value only means something inside that loop.
     */
    private int index;
    /**
     * State-change times queued since the last analysis; always read and written under lock, and
     * emptied each time they are moved into boundaries.
     */
    private List<Long> pendingTimes = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * Holds start, the queued times, then end; each pair of neighbours is one sub-window. Cleared
     * at the end of every analysis.
     */
    private final List<Long> boundaries = new ArrayList<>();
    private int[] wakeCounts;
    private int normalCount;

    public AlarmWakeupTracker() {
        super("alarm");
    }

    @Override
    protected void analyzeInterval(long start, long end, boolean appBackground) {
        // Counters start fresh each window, and reportBatteryTrace below reads the values from
        // this pass.
        normalCount = 0;
        wakeCounts = new int[2];
        boundaries.add(start);

        synchronized (lock) {
            // Copying and clearing in one locked block uses each queued time exactly once, even if
            // a callback adds another right after.
            boundaries.addAll(pendingTimes);
            pendingTimes.clear();
        }

        boundaries.add(end);
        // Example: start 0, one change at 500, end 1000 gives sub-windows 0–500 with index 1
        // (bucket 1) and 500–1000 with index 2 (bucket 0).
        for (index = 1; index < boundaries.size(); index++) {
            super.analyzeInterval(boundaries.get(index - 1), boundaries.get(index), appBackground);
        }

        // Nothing is dispatched when no system-clock-type wakeups were counted, but the trace
        // check below still runs.
        if (wakeCounts[0] + wakeCounts[1] != 0) {
            recordWakeups(wakeCounts, boundaries.size());
        }
        boundaries.clear();
        reportBatteryTrace();
    }

    @Override
    public void onStateChanged(boolean batteryCharging) {
        super.onStateChanged(batteryCharging);
        long currentTime = System.currentTimeMillis();
        synchronized (lock) {
            pendingTimes.add(currentTime);
        }
    }

    @Override
    public void dispatchEvent(AlarmEventListener listener, AlarmEvent event) {
        // Events from a tracker with a different service name are ignored.
        if (!getServiceName().equals(event.serviceName)) return;
        if (event.isSet()) {
            listener.onSet(event.getValue());
        } else {
            listener.onCancel(event.getValue());
        }
    }

    @Override
    public String getName2() {
        return "android.app.IAlarmManager";
    }

    @Override
    public void setTrackingEnabled(boolean enabled, boolean appBackground) {
        trackingEnabled = enabled;
    }

    @Override
    public void onBatterySaverModeChanged(boolean batteryCharging) {
        super.onBatterySaverModeChanged(batteryCharging);
        long currentTime = System.currentTimeMillis();
        synchronized (lock) {
            pendingTimes.add(currentTime);
        }
    }

    @Override
    protected void countWakeups(AlarmInfo alarmInfo, long start, long end) {
        int count = 1;
        long interval = alarmInfo.interval;

        // A one-shot alarm counts once, and only if its start time falls within [start, end], both
        // ends included.
        if (interval <= 0) {
            if (start > alarmInfo.startTime || alarmInfo.startTime > end) {
                return;
            }
        } else {
            // first trigger inside the window, counted up to the cancel time or the window end
            long s = alarmInfo.startTime;
            // Moves s to the next firing after start. Example: startTime 100, interval 300, start
            // 500 gives (500-100)%300 = 100, so s = 500+200 = 700.
            if (s < start) s = start + (interval - (start - alarmInfo.startTime) % interval);
            // A positive triggerTime inside the window marks a cancel time, set by onAlarmRemoved,
            // and counting stops there. The -1 given to repeating alarms falls back to the window
            // end.
            long effectiveEnd = alarmInfo.triggerTime <= end && alarmInfo.triggerTime > 0 ? alarmInfo.triggerTime : end;
            long span = effectiveEnd - s;
            if (span <= 0) return;
            // Continuing the example with end 1000: span 300 adds 1, so count 2 covers the firings
            // at 700 and 1000.
            count += (int) (span / interval);
        }

        // System-clock-type alarms go into the bucket for the current sub-window's parity; all
        // others go into normalCount.
        if (alarmInfo.isSystemClockType()) wakeCounts[index % 2] += count;
        else normalCount += count;
    }

    @Override
    public void invoke(Object proxy, Method method, Object[] args) {
        // Calls are routed by method name only; an exception while reading the arguments is
        // swallowed, so a bad call cannot break the binder call.
        try {
            String name = method.getName();
            if ("set".equals(name)) {
                onAlarmSet(args);
            } else if ("remove".equals(name)) {
                onAlarmRemoved(args);
            }
        } catch (Exception e) {}
    }

    private void reportBatteryTrace() {
        long now = System.currentTimeMillis();
        // Wakeups per millisecond times 600000 gives wakeups per ten minutes; for example, 5
        // wakeups over 300000 ms gives 10.
        double wakeupPerWindow = ((double) wakeCounts[0] + wakeCounts[1]) / (now - windowStart) * 60000.0 * 10.0;
        double normalWakePerWindow = (double) normalCount / (now - windowStart) * 60000.0 * 10.0;
        int type = 0;
        if (wakeupPerWindow >= IntervalConfig.getMaxRetries()) type = 49;
        // The two codes are combined with OR, so passing both limits gives 49|50 = 51.
        if (normalWakePerWindow >= IntervalConfig.getMaxConnections()) type |= 50;

        if (type == 0) return;

        try {
            JSONObject trace = new JSONObject();
            trace.put("issue_type", type)
                    .put("wake_up_count", wakeupPerWindow)
                    .put("normal_count", normalWakePerWindow);

            // The detail array lists every alarm still in the map, not only those counted in this
            // window.
            if (alarms != null && alarms.size() > 0) {
                JSONArray array = new JSONArray();
                for (AlarmInfo info : alarms.values()) {
                    array.put(info.toJson());
                }
                trace.put("detail", array);
            }

            EventDispatcher.send(trace, "battery_trace");
            ApmEventPipeline.getInstance().log(new ExceptionLogData("battery_trace", trace));
        } catch (Throwable e) {}
    }

    private void recordWakeups(int[] wakeCounts, int size) {
        long timeStamp = System.currentTimeMillis();
        int outsideIndex = 0;
        // The two buckets are dispatched in index order, but the boolean given to each depends on
        // startFirst and the parity of the boundary count. With startFirst true and size 3, bucket
        // 0 is sent with true and bucket 1 with false.
        if ((startFirst && size % 2 == 0) || (!startFirst && size % 2 == 1)) {
            AlarmEventDispatcher.getInstance().dispatch(new AlarmEvent(false, timeStamp, getServiceName(), trackingEnabled, wakeCounts[outsideIndex++], null));
            AlarmEventDispatcher.getInstance().dispatch(new AlarmEvent(true, timeStamp, getServiceName(), trackingEnabled, wakeCounts[outsideIndex], null));
        } else {
            AlarmEventDispatcher.getInstance().dispatch(new AlarmEvent(true, timeStamp, getServiceName(), trackingEnabled, wakeCounts[outsideIndex++], null));
            AlarmEventDispatcher.getInstance().dispatch(new AlarmEvent(false, timeStamp, getServiceName(), trackingEnabled, wakeCounts[outsideIndex], null));
        }
    }

    private void onAlarmSet(Object[] args) {
        AlarmInfo info = new AlarmInfo();
        boolean type = false;
        int longCount = 0;
        int id = -1;
        // Arguments are matched by type, not position: the first Integer is the type, Longs are
        // picked by their order among Longs, and a PendingIntent gives the key.
        for (Object o : args) {
            if (o instanceof Integer && !type) {
                info.type = (int) o;
                type = true;
            } else if (o instanceof Long) {
                // first Long argument is the start time, the third the repeat interval
                if (longCount == 0) {
                    info.startTime = (long) o;
                    info.startTime = info.getStartTime();
                } else if (longCount == 2) {
                    info.interval = (long) o;
                }
                longCount++;
            } else if (o instanceof PendingIntent) {
                id = o.hashCode();
                info.intentInfo = PendingIntentUtils.getIntentString((PendingIntent) o);
            }
        }
        // A set call without a PendingIntent argument is not recorded.
        if (id == -1) return;
        // A one-shot alarm's trigger time is its start; -1 leaves a repeating alarm open until
        // onAlarmRemoved sets a cancel time.
        info.triggerTime = info.interval == 0 ? info.startTime : -1;

        // Thread name and stack are captured only while the app is in the background.
        if (AppState.getInstance().isBackground()) {
            info.threadName = Thread.currentThread().getName();
            info.stackTrace = Thread.currentThread().getStackTrace();
        }
        // Setting the same PendingIntent again replaces its earlier entry.
        alarms.put(id, info);
    }

    private void onAlarmRemoved(Object[] args) {
        int id = -1;
        // The key comes from the same hashCode that onAlarmSet used, so a remove finds the entry
        // its set created.
        if (args[0] != null && args[0] instanceof PendingIntent) {
            id = args[0].hashCode();
        }
        AlarmInfo info = alarms.get(id);
        // Only repeating alarms get a cancel time; one-shot entries stay as they are.
        if (info != null && info.interval > 0) {
            info.triggerTime = System.currentTimeMillis();
            alarms.put(id, info);
        }
    }
}
