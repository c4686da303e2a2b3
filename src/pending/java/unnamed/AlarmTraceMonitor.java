package unnamed;

import android.app.PendingIntent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records alarms set through IAlarmManager and reports them when they fire too often.
 */
public class AlarmTraceMonitor extends BaseTracker<AlarmRecord> implements MethodInterceptor {
    /**
     * Two counters for repeating alarms, indexed by phase % 2, so even and odd segments between
     * screen changes are counted apart.
     */
    private int[] wakeCounts;
    private int normalCount;
    /**
     * Screen on/off times are appended by the screen callbacks and drained by collectRange. Both
     * sides hold lock.
     */
    private List<Long> screenChangeTimes = new ArrayList<>();
    private final Object lock = new Object();

    /**
     * Index of the segment being collected. countWakeups reads it to choose the wakeCounts slot.
     */
    private int phase;
    private final List<Long> boundaryTimes = new ArrayList<>();

    public AlarmTraceMonitor() {
        super("alarm");
    }

    private void handleRemove(Object[] args) {
        Object object = args[0];
        // Records are keyed by the PendingIntent hashCode, the same key handleSet uses. Anything
        // else maps to -1.
        int code = object != null && object instanceof PendingIntent ? object.hashCode() : -1;
        AlarmRecord record = records.get(code);
        if (record != null && record.interval > 0) {
            // 只有往后重复的闹钟才记录一下，其余类型的删除似乎都不怎么需要处理
            record.lastFireTime = System.currentTimeMillis();
            records.put(code, record);
        }
    }

    private void handleSet(Object[] args) {
        AlarmRecord record = new AlarmRecord();
        boolean reportAlarm = false;
        int setCount = 0;
        int hashCode = -1;
        for (Object obj : args) {
            // Only the first Integer argument is taken as the alarm type. Later Integers are
            // ignored.
            if (obj instanceof Integer && !reportAlarm) {
                reportAlarm = true;
                record.type = (int) obj;
            } else if (obj instanceof Long) {
                // the first long is the trigger time, the third one the repeat interval
                switch (setCount) {
                    case 0:
                        record.triggerTime = (long) obj;
                        // The raw trigger time is replaced by whatever nextTriggerTime() derives
                        // from the record.
                        record.triggerTime = record.nextTriggerTime();
                        break;
                    case 2:
                        record.interval = (long) obj;
                        break;
                    default:
                        break;
                }
                setCount++;
            } else if (obj instanceof PendingIntent) {
                PendingIntent pendingIntent = (PendingIntent) obj;
                record.pendingIntentId = PendingIntentUtil.identityOf(pendingIntent);
                hashCode = pendingIntent.hashCode();
            }
        }
        // A call without a PendingIntent argument is not recorded.
        if (hashCode != -1) {
            // One-shot alarms get their trigger time as the last fire time. Repeating ones get -1,
            // which countWakeups treats as open-ended up to the range end.
            record.lastFireTime = record.interval == 0 ? record.triggerTime : -1;
            if (AppConfig2.getConfig().isStackCaptureEnabled()) {
                record.threadName = Thread.currentThread().getName();
                record.stackTrace = Thread.currentThread().getStackTrace();
            }
            records.put(hashCode, record);
        }
    }

    private void reportBatteryTrace() {
        long now = System.currentTimeMillis();
        // Despite the names, both rates are per ten minutes: 30 wakeups over 600000 ms gives 30 /
        // 600000 × 600000 = 30.
        double perMinuteWakeCount = ((double) wakeCounts[0] + wakeCounts[1]) / (double) (now - startTime) * 60 * 1000 * 10;
        double perMinuteNormalCount = normalCount / (double) (now - startTime) * 60 * 1000 * 10;
        int issueCode = 0;
        if (perMinuteWakeCount >= TaskConfig.getBatchLimit()) {
            issueCode = 49;
        }
        if (perMinuteNormalCount >= TaskConfig.getQueueSize()) {
            // When both limits are hit the code is 49 | 50 = 51.
            issueCode |= 50;
        }
        if (issueCode == 0) {
            return;
        }

        try {
            JSONObject logData = new JSONObject();
            logData.put("issue_type", issueCode)
                    .put("wake_up_count", perMinuteWakeCount)
                    .put("normal_count", perMinuteNormalCount);
            // The detail array lists every stored alarm record.
            if (records != null && records.size() > 0) {
                JSONArray details = new JSONArray();
                for (AlarmRecord record : records.values()) {
                    details.put(record.toJson());
                }
                logData.put("detail", details);
            }
            TraceUtils.addTag(logData, "battery_trace");
            EventLogger.getInstance().logEvent(new ExceptionLogData("battery_trace", logData));
        } catch (Throwable e) {
            //ignored
        }
    }

    private void reportWakeups(int[] wakeCounts, int length) {
        long now = System.currentTimeMillis();
        // the order of the two events depends on the current state and the number of phases
        if ((screenOn && length % 2 == 0) || (!screenOn && length % 2 == 1)) {
            EventBus.getInstance().post(new BatteryEvent(false, now, getTag(), traceEnabled, wakeCounts[0], null));
            EventBus.getInstance().post(new BatteryEvent(true, now, getTag(), traceEnabled, wakeCounts[1], null));
        } else {
            EventBus.getInstance().post(new BatteryEvent(true, now, getTag(), traceEnabled, wakeCounts[0], null));
            EventBus.getInstance().post(new BatteryEvent(false, now, getTag(), traceEnabled, wakeCounts[1], null));
        }
    }

    @Override
    protected void collectRange(long start, long end, boolean checkLive) {
        // Counters are reset on every call, so each report covers only this range.
        normalCount = 0;
        wakeCounts = new int[2];

        // The boundaries are start, then every screen change since the last call, then end. Each
        // adjacent pair is one segment.
        boundaryTimes.add(start);
        synchronized (lock) {
            boundaryTimes.addAll(screenChangeTimes);
            screenChangeTimes.clear();
        }
        boundaryTimes.add(end);
        // phase must be set before each super call, because countWakeups reads it to pick the
        // counter.
        for (phase = 1; phase < boundaryTimes.size(); phase++) {
            super.collectRange(boundaryTimes.get(phase - 1), boundaryTimes.get(phase), checkLive);
        }
        if (wakeCounts[0] + wakeCounts[1] != 0) {
            reportWakeups(wakeCounts, boundaryTimes.size());
        }
        // Cleared so the next call starts from its own start time.
        boundaryTimes.clear();
        reportBatteryTrace();
    }

    @Override
    protected void countWakeups(AlarmRecord record, long start, long end) {
        int count;
        long ti;
        if (record.interval <= 0) {
            // A one-shot alarm counts once if its trigger time falls inside [start, end].
            if (start <= record.triggerTime && record.triggerTime <= end) {
                count = 1;
                ti = record.triggerTime;
            } else {
                return;
            }
        } else {
            if (record.triggerTime < start) {
                // This finds the first repeat after start. With trigger 1000, interval 300 and
                // start 1700: 700 % 300 = 100, so ti = 1700 + 300 - 100 = 1900.
                ti = start + record.interval - (start - record.triggerTime) % record.interval;
            } else {
                ti = record.triggerTime;
            }
            // Counting stops at the last fire time only when it lies in (0, end]. Otherwise it
            // runs to end.
            long deltaTime = (record.lastFireTime > end || record.lastFireTime <= 0 ? end : record.lastFireTime) - ti;
            if (deltaTime <= 0) {
                return;
            }
            // With ti 1900, interval 300 and end 2500, delta is 600, so the count is 600 / 300 + 1
            // = 3 (1900, 2200, 2500).
            count = (int) (deltaTime / record.interval) + 1;
        }
        // The counter is chosen by isRepeating(), not by interval. Records that are not repeating
        // go to normalCount.
        if (record.isRepeating()) {
            wakeCounts[phase % 2] += count;
        } else {
            normalCount += count;
        }
    }

    @Override
    public void onScreenOff(boolean checkLive) {
        super.onScreenOff(checkLive);
        long now = System.currentTimeMillis();
        synchronized (lock) {
            // The time is taken after the base callback runs. It becomes a segment boundary in the
            // next collectRange.
            screenChangeTimes.add(now);
        }
    }

    @Override
    public void onScreenOn(boolean checkLive) {
        super.onScreenOn(checkLive);
        long now = System.currentTimeMillis();
        synchronized (lock) {
            screenChangeTimes.add(now);
        }
    }

    @Override
    public void setTraceEnabled(boolean enabled, boolean isForSync) {
        // isForSync is not used here.
        this.traceEnabled = enabled;
    }

    @Override
    public void handleEvent(StatsRecord stats, BatteryEvent event) {
        // Only events carrying this tracker's tag are recorded. The events posted by reportWakeups
        // use getTag(), so they pass this check.
        if (!getTag().equals(event.tag)) {
            return;
        }
        if (event.isOn()) {
            stats.recordScreenOn(event.getTime());
        } else {
            stats.recordScreenOff(event.getTime());
        }
    }

    @Override
    public String getName() {
        // The intercepted interface name. invoke then reacts to its "set" and "remove" calls.
        return "android.app.IAlarmManager";
    }

    @Override
    public void invoke(Object proxy, Method method, Object[] args) {
        try {
            String methodName = method.getName();
            if ("set".equals(methodName)) {
                handleSet(args);
            } else if ("remove".equals(methodName)) {
                // Parsing errors in either handler are swallowed, and other method names are
                // ignored.
                handleRemove(args);
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
