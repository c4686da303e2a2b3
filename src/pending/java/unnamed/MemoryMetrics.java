/*
 * Gathers memory readings and string extras into JSON for a metrics report, through one lazily
 * created shared instance. heapToJson refreshes the Java and native heap figures on every call
 * before writing them, so they are never older than the call. extrasToJson and toJsonWithRates
 * both copy the concurrent extras map, the latter adding refresh rates and optionally extra and
 * base info. getTagString joins the tag set, falling back to a controller's name.
 */
package unnamed;

import android.os.Debug;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryMetrics implements MetricsProvider {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MemoryMetrics instance;

    public static MemoryMetrics getInstance() {
        if (instance == null) {
            synchronized (MemoryMetrics.class) {
                if (instance == null) {
                    instance = new MemoryMetrics();
                }
            }
        }
        return instance;
    }

    private long javaHeapMaxMb;
    private long javaHeapUsedMb;
    private long nativeHeapSizeMb;
    private boolean heapLeak;
    private CopyOnWriteArraySet<String> tags = new CopyOnWriteArraySet<>();
    private ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();

    private MemoryMetrics() {

    }

    private void refreshMemory() {
        long heap = Debug.getNativeHeapAllocatedSize();
        // Integer division truncates: 5767168 bytes becomes 5 MB.
        this.nativeHeapSizeMb = (heap / (1024L * 1024L));
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        long free = rt.freeMemory();
        long total = rt.totalMemory();
        // Used heap is the allocated part of the current heap, total minus free, compared against
        // the maximum it may grow to.
        long joint = total - free;
        this.javaHeapMaxMb = (maxMemory / (1024L * 1024L));
        // Stored figures are truncated MB, but the leak check below uses raw bytes, so with a 256
        // MB limit it trips above 243.2 MB used.
        this.javaHeapUsedMb = (joint / (1024L * 1024L));
        // Java heap use above 95% of the limit is reported as a leak
        this.heapLeak = (joint > maxMemory * 0.95f);
    }

    public JSONObject extrasToJson() {
        JSONObject object = new JSONObject();
        // A failed put stops the copy and the object is returned with the entries added so far.
        try {
            Iterator<Map.Entry<String, String>> iter = extras.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {

        }
        return object;
    }

    public JSONObject toJsonWithRates(boolean simple) {
        JSONObject object = new JSONObject();
        try {
            Iterator<Map.Entry<String, String>> iter = extras.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                object.put(entry.getKey(), entry.getValue());
            }
            // Both rate keys come from separate calls to the same getter and are stored as
            // strings.
            object.put("RealRefreshRate", String.valueOf(RefreshRateUtil.getRefreshRate()));
            object.put("RealMaxRefreshRate", String.valueOf(RefreshRateUtil.getRefreshRate()));
            // When simple is true, extra and base info are merged into the same object after the
            // extras and rates.
            if (simple) {
                ExtraInfoCollector.getInstance().putExtraInfo(object);
                ExtraInfoCollector.getInstance().putBaseInfo(object);
            }
        } catch (JSONException e) {

        }
        return object;
    }

    public JSONObject heapToJson() {
        try {
            JSONObject object = new JSONObject();
            refreshMemory();
            object.put("apm_native_heap_size", this.nativeHeapSizeMb);
            object.put("apm_java_heap_leak", this.heapLeak);
            object.put("apm_java_heap_used", this.javaHeapUsedMb);
            object.put("apm_java_heap_max", this.javaHeapMaxMb);
            return object;
        } catch (Exception e) {
            // Any failure, including while reading memory, yields null rather than a partial
            // object, so callers must check.
            return null;
        }
    }

    public String getTagString() {
        // Tags are joined with '#' in the set's insertion order.
        String result = CollectionUtils3.joinArray(tags.toArray(), "#");
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // Falls back to the registered controller's name only when the joined tags are empty.
        ForegroundController controller = LazyServiceRegistry.getInstance(ForegroundController.class);
        if (controller != null) {
            return controller.getName();
        }
        return "";
    }
}
