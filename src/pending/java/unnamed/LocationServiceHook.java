/*
 * Observes binder calls on the location manager interface to count active location listeners and
 * record per-listener timing for battery monitoring. invoke dispatches by method name. Request and
 * register calls go through trackListener, which adds a holder once per new listener key and,
 * while AppState is enabled, stamps a start time in the inherited recordMap. Remove and unregister
 * calls drop the key, reduce the holder count and stamp an end time. activeKeys and recordMap are
 * shared by these paths and keyed by the listener object's hashCode. reportRates and
 * reportLongHold build battery_trace events when IntervalConfig thresholds are reached.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationServiceHook extends AbstractBatteryCollector<WakeLockRecord> implements BinderCallObserver {
    /**
     * String forms of listener hashCodes, present from first registration until removal, so a
     * listener registered twice counts only once toward addHolder.
     */
    private List<String> activeKeys = new ArrayList();

    public LocationServiceHook() {
        super("location");
    }

    private void onRequestLocationUpdates(Object[] args) {
        if (args[0] != null && args[1] != null) {
            trackListener(args[1].hashCode(), args[0].toString());
        }
    }

    private void onRemoveUpdates(Object[] args) {
        Object holder = args[0];
        if (holder != null) {
            int code = holder.hashCode();
            String key = String.valueOf(code);
            // reduceHolder runs only for keys that are being tracked, so removing an unknown
            // listener leaves the holder count unchanged.
            if (this.activeKeys.contains(key)) {
                reduceHolder();
                this.activeKeys.remove(key);
            }
            if (AppState.getInstance().isEnabled()) {
                // The record is kept with an end time rather than removed, so it still appears in
                // the detail list that reportRates sends.
                WakeLockRecord record = (WakeLockRecord) this.recordMap.get(code);
                if (record != null) {
                    record.endTime = System.currentTimeMillis();
                    this.recordMap.put(code, record);
                }
            }
        }
    }

    private void onRegisterListener(Object[] args) {
        // registerLocationListener carries its tag and listener one position later than
        // requestLocationUpdates, at args[1] and args[2].
        if (args[1] != null && args[2] != null) {
            trackListener(args[2].hashCode(), args[1].toString());
        }
    }

    private void trackListener(int code, String tag) {
        String key = String.valueOf(code);
        if (!this.activeKeys.contains(key)) {
            addHolder();
            this.activeKeys.add(key);
        }
        if (AppState.getInstance().isEnabled()) {
            WakeLockRecord record = (WakeLockRecord) this.recordMap.get(code);
            // An existing record is reused, so re-registration keeps the first tag while resetting
            // the start time and marking the record active again with endTime -1.
            if (record == null) {
                record = new WakeLockRecord();
                record.tag = tag;
            }
            record.startTime = System.currentTimeMillis();
            record.endTime = -1;
            record.stackTrace = Thread.currentThread().getStackTrace();
            record.threadName = Thread.currentThread().getName();
            this.recordMap.put(code, record);
        }
    }

    @Override
    public void onItemSelected(AlarmEventListener listener, AlarmEvent event) {
        // Events whose name differs from this collector's name are ignored.
        if (!getName().equals(event.name)) {
            return;
        }
        if (event.isAdd()) {
            listener.onAdd(event.getTime());
        } else {
            listener.onRemove(event.getTime());
        }
    }

    @Override
    public String getName2() {
        return "android.location.ILocationManager";
    }

    @Override
    void reportRates(double holdingRate, double idleRate) {
        int mask = 0;
        // The two flags share bit 32, so when both thresholds are reached the issue_type is 33 |
        // 34 = 35.
        if (holdingRate >= IntervalConfig.getIdleTimeoutMs()) {
            mask = 0 | 33;
        }
        if (idleRate >= IntervalConfig.getRetryLimit()) {
            mask |= 34;
        }
        if (mask != 0) {
            try {
                JSONObject doc = new JSONObject();
                doc.put("issue_type", mask).put("total_hold_time", holdingRate).put("total_acquire_count", idleRate);
                // The detail array is added only when records exist, and it includes every record,
                // ended or still active.
                if (!(this.recordMap == null || this.recordMap.size() <= 0)) {
                    JSONArray detailArray = new JSONArray();
                    for (WakeLockRecord record : this.recordMap.values()) {
                        detailArray.put(record.toJson());
                    }
                    doc.put("detail", detailArray);
                }
                EventDispatcher.addTag(doc, "battery_trace");
                ApmEventPipeline.getInstance().log(new ExceptionLogData("battery_trace", doc));
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void reportLongHold(WakeLockRecord record, long duration) {
        // Holds shorter than the heartbeat interval are not reported; issue_type here is always
        // 32, with the single record as detail.
        if (duration >= IntervalConfig.getHeartbeatIntervalMs()) {
            try {
                JSONObject doc = new JSONObject();
                doc.put("issue_type", 32).put("single_hold_time", duration);
                JSONArray detailArray = new JSONArray();
                detailArray.put(record.toJson());
                doc.put("detail", detailArray);
                EventDispatcher.addTag(doc, "battery_trace");
                ApmEventPipeline.getInstance().log(new ExceptionLogData("battery_trace", doc));
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void invoke(Object proxy, Method method, Object[] args) {
        // Any exception from an unexpected argument layout, such as a null element or a short
        // array, is caught and ignored here.
        try {
            String methodName = method.getName();
            if (TextUtils.equals(methodName, "requestLocationUpdates")) {
                onRequestLocationUpdates(args);
            } else if (TextUtils.equals(methodName, "registerLocationListener")) {
                onRegisterListener(args);
            } else if (TextUtils.equals(methodName, "removeUpdates") || TextUtils.equals(methodName, "unregisterLocationListener")) {
                onRemoveUpdates(args);
            }
        } catch (Exception e) {
        }
    }
}
