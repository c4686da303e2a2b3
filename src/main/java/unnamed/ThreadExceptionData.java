/*
 * Builds the cpu_exception JSON report from values fixed at construction. toJson writes the
 * process figures, the scene and the background flag, then one object per thread. isValid lets
 * callers recognise a report that holds no threads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A CPU exception report: the process's average and top CPU speed over the window, the threads
 * found over their limit, the scene keys that were passed, and whether the app was in the
 * background.
 */
public class ThreadExceptionData implements KeyedJsonItem {
    private final double averageCpu;
    private final double maxCpu;
    private final List<ThreadExceptionItem> threads;
    private final String sceneKey;
    private final boolean background;

    public ThreadExceptionData(double averageCpu, double maxCpu, List<ThreadExceptionItem> threads,
                               String sceneKey, boolean background) {
        this.averageCpu = averageCpu;
        this.maxCpu = maxCpu;
        // The list is copied, so later changes to the caller's list don't alter this report.
        this.threads = new ArrayList<>(threads);
        this.sceneKey = sceneKey;
        this.background = background;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Any exception from a put is swallowed, and the object returned keeps whatever fields
        // were added before it. For example, org.json rejects a NaN or infinite double, so a NaN
        // averageCpu would leave only log_type.
        try {
            json.put("log_type", getKey());
            json.put("average_cpu", averageCpu);
            json.put("max_cpu", maxCpu);
            json.put("scene", sceneKey);
            json.put("is_back", background);
            JSONArray list = new JSONArray();
            for (ThreadExceptionItem item : threads) {
                list.put(new JSONObject()
                        .put("thread_id", item.getThreadId())
                        .put("thread_name", item.getThreadName())
                        .put("cpu_usage", item.getCpuUsage())
                        .put("weight", item.getWeight())
                        .put("stack", item.getStateName()));
            }
            json.put("threads", list);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public String getKey() {
        return "cpu_exception";
    }

    @Override
    public boolean isValid() {
        return threads != null && !threads.isEmpty();
    }
}
