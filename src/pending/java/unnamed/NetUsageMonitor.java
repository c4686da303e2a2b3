/*
 * Tallies network traffic per business tag from request logs handed over by a network log
 * listener. init enables the monitor and registers that listener plus an event-log listener. For
 * each request, the sent and received bytes are added to a running total, offered to a top list
 * when above a threshold, and passed to recordUsage. recordUsage files them under the tag in a
 * total map, one of four wifi/mobile by foreground/background maps, a process map and any custom
 * maps, each further split by the URL without its query. The maps are created lazily, so getters
 * return null before the first record.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsageMonitor {

    /**
     * Per-tag accumulator. Each add raises usage and the entry for one source id by the same
     * amount, so usage matches the sum of the details values.
     */
    class BizUsage {
        public String biz;
        public long usage = 0;
        public Map<String, Long> details; // source_id -> usage

        public BizUsage(String biz) {
            this.biz = biz;
            details = new HashMap<String, Long>();
        }

        /**
         * Worked: add("a",10), add("a",5) and add("b",3) give details {a=15, b=3} and usage 18.
         */
        public void add(String sourceId, long value) {
            if (details.containsKey(sourceId)) {
                details.put(sourceId, details.get(sourceId) + value);
            } else {
                details.put(sourceId, value);
            }
            usage += value;
        }

        /**
         * Builds {"biz", "usage", "detail": [{"source_id", "usage"}, ...]}. The detail order
         * follows HashMap iteration, so it is unspecified. A JSONException stops the filling and
         * returns the object as far as it was built.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("biz", biz);
                json.put("usage", usage);
                JSONArray detailsJSON = new JSONArray();
                if (details != null && details.size() > 0) {
                    for (Map.Entry<String, Long> entry: details.entrySet()) {
                        JSONObject detail = new JSONObject();
                        detail.put("source_id", entry.getKey());
                        detail.put("usage", entry.getValue());
                        detailsJSON.put(detail);
                    }
                }
                json.put("detail", detailsJSON);
            } catch (JSONException jsone) {}
            return json;
        }

        /**
         * Same shape as toJson, but lists only sources whose usage is at least bar, while the
         * top-level usage still counts every source. Worked: details {a=15, b=3} with bar 10 list
         * only a, and usage stays 18.
         */
        public JSONObject toJsonFiltered(long bar) {
            JSONObject json = new JSONObject();
            try {
                json.put("biz", biz);
                json.put("usage", usage);
                JSONArray detailsJSON = new JSONArray();
                if (details != null && details.size() > 0) {
                    for (Map.Entry<String, Long> entry: details.entrySet()) {
                        if (entry.getValue() >= bar) {
                            JSONObject detail = new JSONObject();
                            detail.put("source_id", entry.getKey());
                            detail.put("usage", entry.getValue());
                            detailsJSON.put(detail);
                        }
                    }
                }
                json.put("detail", detailsJSON);
            } catch (JSONException jsone) {}
            return json;
        }
    }

    // all request not matter what type
    private Map<String, BizUsage> totalUsage;
    // wifi & background
    private Map<String, BizUsage> wifiBackgroundUsage;
    // wifi & foreground
    private Map<String, BizUsage> wifiForegroundUsage;
    // mobile & background
    private Map<String, BizUsage> mobileBackgroundUsage;
    /**
     * Returns the live map, not a copy, and null before the first record; changes made by the
     * caller alter the monitor's state.
     */
    @Nullable
    public Map<String, BizUsage> getMobileBackgroundUsage() {
        return mobileBackgroundUsage;
    }

    // mobile & foreground
    private Map<String, BizUsage> mobileForegroundUsage;
    /**
     * Counts per tag like totalUsage, but clear() does not reset it.
     */
    private Map<String, BizUsage> processUsage;
    // total bytes
    private volatile long totalBytes = 0;
    // requests larger than largeRequestThreshold
    private TopNCollector<TimedCounter> largeRequests;
    /**
     * Threshold in bytes: 100 × 1024 = 102400. A request is treated as large only when strictly
     * above it.
     */
    private double largeRequestThreshold = 100 * 1024;
    private double sizeLimit = 100 * 1024;
    /**
     * Gates both listener callbacks and onRequestLog; within this class only init sets it to true.
     */
    private boolean enabled;
    private boolean tracingEnabled;
    /**
     * Each inner map, when present, receives every record in addition to the fixed maps; the outer
     * key is not consulted.
     */
    private Map<String, Map<String, BizUsage>> customUsage;

    /**
     * Class-initialisation rules create the instance once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final NetUsageMonitor instance = new NetUsageMonitor();
    }

    public static NetUsageMonitor getInstance() {
        return InstanceHolder.instance;
    }

    private NetUsageMonitor() {}

    /**
     * Forwards only events labelled image_monitor_v2, and only while enabled.
     */
    private void registerJsonListener() {
        ApmEventPipeline.getInstance().setListener(new EventLogListener() {
            @Override
            public void onResult(String category, String label, JSONObject jsonObj) {
                if (enabled && "image_monitor_v2".equals(label)) {
                    onImageMonitor(jsonObj);
                }
            }
        });
    }

    @Deprecated
    @WorkerThread
    public void onImageMonitor(JSONObject jsonObject) {
    }

    /**
     * The callback checks enabled before forwarding, and onRequestLog checks it again, so direct
     * calls are gated too.
     */
    private void registerNetListener() {
        ApiLogConfig.getInstance().setUploadListener(new JsonCallback3() {
            @Override
            public void onResult(String url, JSONObject jsonObject) {
                if (!enabled) {
                    return;
                }
                onRequestLog(url, jsonObject);
            }
        });
    }

    /**
     * Returns early for an empty URL, a null or empty log object, or a URL without a path. Any
     * exception, including a malformed URL or an unparsable request_log string, is swallowed so
     * that counting never disturbs the caller.
     */
    public void onRequestLog(String requestUrl, JSONObject obj) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(requestUrl) || obj == null || obj.length() == 0) {
            return;
        }
        try {
            URL url = new URL(requestUrl);
            String path = url.getPath();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Requests without a "net_consume_type" are counted under "melveren".
            String consumeType = obj.optString("net_consume_type", "melveren");
            // request_log can arrive as a nested object or as a JSON string; the string form is
            // parsed here.
            JSONObject requestLog = obj.optJSONObject("request_log");
            if (requestLog == null) {
                String tmpReqLog = obj.optString("request_log");
                if (!TextUtils.isEmpty(tmpReqLog)) {
                    requestLog = new JSONObject(tmpReqLog);
                }
            }
            JSONObject response = requestLog.optJSONObject("response");
            long bytes = 0;
            if (response != null) {
                // Worked: received 80000 plus sent 30000 gives 110000 bytes. That is above the
                // default 102400, so the request is offered to the large-request list.
                bytes = response.optLong("received_bytes")
                        +  response.optLong("sent_bytes");
            }
            totalBytes += bytes;
            if (bytes > largeRequestThreshold) {
                if (largeRequests == null) {
                    largeRequests = new TopNCollector<TimedCounter>(30);
                }
                largeRequests.offer(new TimedCounter(path, bytes, consumeType));
            }
            // the url without its query, or the url itself if it cannot be parsed
            String id = requestUrl;
            if (!TextUtils.isEmpty(requestUrl)) {
                try {
                    id = Uri.parse(requestUrl).buildUpon().clearQuery().build().toString();
                } catch (Exception err) {}
            }
            recordUsage(consumeType, bytes, id);
            EntryCache.getInstance().put2(bytes, path, consumeType);
        } catch (MalformedURLException ignore) {
        } catch (Throwable ignore) {}
    }

    /**
     * An empty tag drops the record from every map, although totalBytes has already counted it.
     * Network and foreground state are sampled when the record arrives. When no foreground
     * controller is available, the request counts as background.
     */
    private void recordUsage(String bizTag, long bytes, String id) {
        if (TextUtils.isEmpty(bizTag)) {
            return;
        }
        boolean isOnWifi = HttpConnector.isWifiConnected(AppRuntime.getContext());
        ForegroundController foreground;
        foreground = LazyServiceRegistry.getInstance(ForegroundController.class);
        boolean isForeground = false;
        if (foreground != null) {
            isForeground = foreground.isForeground();
        }
        // All five maps are created before use, so the branches below can assume they are
        // non-null.
        if (totalUsage == null) {
            totalUsage = new HashMap<String, BizUsage>();
        }
        if (wifiBackgroundUsage == null) {
            wifiBackgroundUsage = new HashMap<String, BizUsage>();
        }
        if (wifiForegroundUsage == null) {
            wifiForegroundUsage = new HashMap<String, BizUsage>();
        }
        if (mobileBackgroundUsage == null) {
            mobileBackgroundUsage = new HashMap<String, BizUsage>();
        }
        if (mobileForegroundUsage == null) {
            mobileForegroundUsage = new HashMap<String, BizUsage>();
        }
        if (totalUsage.containsKey(bizTag)) {
            totalUsage.get(bizTag).add(id, bytes);
        } else {
            BizUsage usage = new BizUsage(bizTag);
            usage.add(id, bytes);
            totalUsage.put(bizTag, usage);
        }
        // The four conditions cover each wifi/foreground combination once, so every record lands
        // in exactly one of the four state maps.
        if (isOnWifi && !isForeground) {
            if (wifiBackgroundUsage.containsKey(bizTag)) {
                wifiBackgroundUsage.get(bizTag).add(id, bytes);
            } else {
                BizUsage usage = new BizUsage(bizTag);
                usage.add(id, bytes);
                wifiBackgroundUsage.put(bizTag, usage);
            }
        }
        if (isOnWifi && isForeground) {
            if (wifiForegroundUsage.containsKey(bizTag)) {
                wifiForegroundUsage.get(bizTag).add(id, bytes);
            } else {
                BizUsage usage = new BizUsage(bizTag);
                usage.add(id, bytes);
                wifiForegroundUsage.put(bizTag, usage);
            }
        }
        if (!isOnWifi && !isForeground) {
            if (mobileBackgroundUsage.containsKey(bizTag)) {
                mobileBackgroundUsage.get(bizTag).add(id, bytes);
            } else {
                BizUsage usage = new BizUsage(bizTag);
                usage.add(id, bytes);
                mobileBackgroundUsage.put(bizTag, usage);
            }
        }
        if (!isOnWifi && isForeground) {
            if (mobileForegroundUsage.containsKey(bizTag)) {
                mobileForegroundUsage.get(bizTag).add(id, bytes);
            } else {
                BizUsage usage = new BizUsage(bizTag);
                usage.add(id, bytes);
                mobileForegroundUsage.put(bizTag, usage);
            }
        }
        if (processUsage == null) {
            processUsage = new HashMap<String, BizUsage>();
        }
        if (processUsage.containsKey(bizTag)) {
            processUsage.get(bizTag).add(id, bytes);
        } else {
            BizUsage usage = new BizUsage(bizTag);
            usage.add(id, bytes);
            processUsage.put(bizTag, usage);
        }

        if (customUsage != null) {
            for (Map.Entry<String, Map<String, BizUsage>> entry: customUsage.entrySet()) {
                Map<String, BizUsage> map = entry.getValue();
                if (map.containsKey(bizTag)) {
                    map.get(bizTag).add(id, bytes);
                } else {
                    BizUsage usage = new BizUsage(bizTag);
                    usage.add(id, bytes);
                    map.put(bizTag, usage);
                }
            }
        }
    }

    public void setSizeLimit(double sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * Applies from the next request on; entries already in the large-request list are not filtered
     * again.
     */
    public void setLargeRequestThreshold(double threshold) {
        largeRequestThreshold = threshold;
    }

    /**
     * Also switches ApmDebugLog with the same flag.
     */
    private void setTracing(boolean trace) {
        tracingEnabled = trace;
        ApmDebugLog.setEnabled(trace);
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Enables the monitor before registering, so callbacks that arrive right after registration
     * are not dropped by the enabled check.
     */
    public void init() {
        setEnabled(true);
        setTracing(true);
        registerNetListener();
        registerJsonListener();
    }

    @Nullable
    public Map<String, BizUsage> getMobileForegroundUsage() {
        return mobileForegroundUsage;
    }

    @Nullable
    public Map<String, BizUsage> getTotalUsage() {
        return totalUsage;
    }

    @Nullable
    public Map<String, BizUsage> getWifiForegroundUsage() {
        return wifiForegroundUsage;
    }

    @Nullable
    public Map<String, BizUsage> getWifiBackgroundUsage() {
        return wifiBackgroundUsage;
    }

    /**
     * Resets the five state maps, the large-request list and totalBytes; processUsage and
     * customUsage keep their counts. Maps are emptied rather than set to null, so after a record
     * has been made the getters return empty maps instead of null.
     */
    public void clear() {
        if (totalUsage != null) {
            totalUsage.clear();
        }
        if (wifiBackgroundUsage != null) {
            wifiBackgroundUsage.clear();
        }
        if (wifiForegroundUsage != null) {
            wifiForegroundUsage.clear();
        }
        if (mobileBackgroundUsage != null) {
            mobileBackgroundUsage.clear();
        }
        if (mobileForegroundUsage != null) {
            mobileForegroundUsage.clear();
        }
        if (largeRequests != null) {
            largeRequests.clear();
        }
        totalBytes = 0;
    }

    /**
     * Includes the bytes of requests whose tag was empty and that therefore appear in no map.
     */
    public long getTotalBytes() {
        return totalBytes;
    }

    @Nullable
    public TopNCollector<TimedCounter> getLargeRequests() {
        return largeRequests;
    }

    public Map<String, BizUsage> getProcessUsage() {
        return processUsage;
    }
}
