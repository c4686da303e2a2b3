/*
 * Replaces a performance event's filters with the memory metrics JSON, passing the period-event
 * flag through to the metrics serializer.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 给事件参数的某些字段赋值
 **/
public class EventParamsHelper {
    public static void attachParams(@NonNull PerformanceEvent event, boolean isPeriodEvent) {
        JSONObject superMetrics = MemoryMetrics.getInstance().toJsonWithRates(isPeriodEvent);
        event.setFilters(superMetrics);
    }
}
