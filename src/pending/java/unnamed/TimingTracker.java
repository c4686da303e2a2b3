/*
 * Measures nested time spans per thread. pushSpan puts an OrderRecord stamped with the current
 * time on a stack held in a ThreadLocal. popSpan takes the newest record off that thread's stack,
 * marks its end time and end info, and hands it to reportSpan. Spans therefore close in last-in,
 * first-out order, and each push needs a matching pop on the same thread. reportSpan builds JSON
 * objects from the record's times and fields and records first-seen page keys in a set shared by
 * all threads.
 */
package unnamed;

import java.util.HashSet;
import java.util.Stack;

import org.json.JSONObject;

/**
 * 提供计算任意的一段耗时接口，以及各种各样耗时
 */
public class TimingTracker {
    private static ThreadLocal<Stack<OrderRecord>> spanStacks = new ThreadLocal<Stack<OrderRecord>>();
    private static HashSet<String> seenPages = new HashSet<String>(32);
    private static Logger2 logger = LoggerProvider.getLogger();

    //不要忘记end
    public static void beginSpan(String name, String orderId, String merchantId) {
        // The name fills both of pushSpan's first two slots, and the given orderId and merchantId
        // move into its userId and token slots.
        pushSpan(name, name, orderId, merchantId);
    }

    public static void pushSpan(String orderId, String merchantId, String userId, String token) {
        // The first push on a thread creates that thread's stack; other threads never see it.
        if (spanStacks.get() == null) {
            Stack<OrderRecord> stack = new Stack<OrderRecord>();
            stack.push(new OrderRecord(orderId, merchantId, userId, System.currentTimeMillis(), token));
            spanStacks.set(stack);
        } else {
            spanStacks.get().push(new OrderRecord(orderId, merchantId, userId, System.currentTimeMillis(), token));
        }
    }

    public static void endSpan() {
        popSpan("");
    }

    public static void popSpan(String reason) {
        // Popping on a thread with no stack or an empty stack does nothing and reports nothing.
        if (spanStacks.get() != null) {
            Stack<OrderRecord> stack = spanStacks.get();
            if (!stack.isEmpty()) {
                OrderRecord orderRecord = stack.pop();
                orderRecord.markEnd(System.currentTimeMillis());
                orderRecord.setEndInfo(reason);
                reportSpan(orderRecord);
            }
        }
    }

    @Deprecated
    private static void reportSpan(final OrderRecord record) {
        try {
            long beginTime = record.expireTime;
            long endTime = record.updateTime;
            // For example, expireTime 1000 and updateTime 1250 give 250; a zero or negative
            // duration skips building the log.
            long duration = endTime - beginTime;
            if (duration > 0) {
                JSONObject log = new JSONObject();
                log.put("begin_time", beginTime);
                log.put("end_time", endTime);
                JSONObject metric = new JSONObject();
                if ("page_load".equals(record.remark)) {
                    // page_load records are keyed by userId alone, and other records by merchantId
                    // and userId joined with '#', such as "m#u".
                    metric.put(record.userId, duration);
                } else {
                    metric.put(record.merchantId + "#" + record.userId, duration);
                }

                JSONObject extra = new JSONObject();
                if ("page_load".equals(record.remark)) {
                    extra.put("scene", record.orderId);
                    // is_first is true only the first time a given merchantId and userId pair is
                    // reported in this process.
                    extra.put("is_first", !seenPages.contains(record.merchantId + record.userId));
                    seenPages.add(record.merchantId + record.userId);
                } else {
                    extra.put("is_main", ProcessHelper.isMainProcess());
                }

                log.put("extra_data", record.token);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
