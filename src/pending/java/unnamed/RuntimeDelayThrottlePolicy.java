/*
 * Throttle policy that holds back ordinary requests while priority (P0) requests are in flight.
 * Each request first passes the drop controller, which may reject it by throwing. A request whose
 * path matches the p0 set is recorded as pending and stamps lastCheckTime. Other requests are
 * delayed through the dispatcher, synchronously or by async scheduling, only while a P0 request is
 * still pending and the last one started within p0CheckMaxMs, optionally narrowed by the runtime
 * black or white list. When the last pending P0 request finishes, the dispatcher is reset,
 * releasing held requests.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTask;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTaskManager;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTaskType;
import com.bytedance.frameworks.baselib.network.http.exception.DroppedByThrottleControlException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuntimeDelayThrottlePolicy extends CollectionUtils6.ThrottlePolicy {

    private final DropController recorder = new DropController();
    private final ThrottleDispatcher dispatcher = new ThrottleDispatcher();
    private final Set<String> p0Set = new CopyOnWriteArraySet<>();
    private final Set<String> runtimeBlacklist = new CopyOnWriteArraySet<>();
    private final Set<String> runtimeWhitelist = new CopyOnWriteArraySet<>();
    private int p0CheckMaxMs = 5000;
    private int p1WaitMaxMs = 5000;
    /**
     * Time in milliseconds of the most recent P0 request start. The initial 0 means the window is
     * expired until a P0 request arrives.
     */
    private final AtomicLong lastCheckTime = new AtomicLong(0);
    /**
     * Only P0 requests are added here, and they are removed asynchronously in onTaskFinished.
     */
    private final Set<HttpRequest> pendingTasks = new CopyOnWriteArraySet<>();

    private boolean shouldThrottle(HttpRequest request) throws DroppedByThrottleControlException {
        // Runs for every request, P0 included, so a dropped path throws before any throttling
        // decision.
        recorder.checkDrop(request);

        // check if request is P0 type
        if (CollectionUtils6.containsPath(p0Set, request.getPath())) {
            lastCheckTime.set(System.currentTimeMillis());
            pendingTasks.add(request);
            return false;
        }

        // throttle only while the last P0 check is not expired and P0 requests are still pending
        boolean lastP0CheckResultExpired = System.currentTimeMillis() - lastCheckTime.get() > p0CheckMaxMs;
        if (lastP0CheckResultExpired || pendingTasks.isEmpty()) {
            return false;
        }

        // with a runtime blacklist, only paths in that list are throttled
        if (!runtimeBlacklist.isEmpty()) {
            return CollectionUtils6.containsPath(runtimeBlacklist, request.getPath());
        }

        // with a runtime whitelist, only paths not in that list are throttled
        if (!runtimeWhitelist.isEmpty()) {
            return !CollectionUtils6.containsPath(runtimeWhitelist, request.getPath());
        }

        return true;
    }

    @Override
    public void onBeforeRequest(HttpRequest request, RequestMetrics metrics) throws Exception {
        if (shouldThrottle(request)) {
            // Blocks the calling thread for at most p1WaitMaxMs milliseconds via the dispatcher.
            dispatcher.dispatchSync(false, true, p1WaitMaxMs, metrics);
        }
    }

    @Override
    public boolean tryRunAsync(HttpRequest request, RequestMetrics metrics, Executor executor, Runnable task) throws Exception {
        if (shouldThrottle(request)) {
            // Returns false without touching the task when the request is not throttled. Otherwise
            // the dispatcher decides.
            return dispatcher.dispatchAsync(false, p1WaitMaxMs, task, executor, metrics);
        }

        return false;
    }

    @Override
    public void onTaskFinished(final HttpRequest request) {
        // Removal runs on the network async task queue rather than the caller's thread.
        NetworkAsyncTaskManager.inst(NetworkAsyncTaskType.NETWORK).postTask(new NetworkAsyncTask() {
            @Override
            public void run() {
                // The reset fires only when this call removed the final pending entry. Finishing a
                // non-P0 request removes nothing and never resets.
                if (pendingTasks.remove(request) && pendingTasks.size() == 0) {
                    dispatcher.reset();
                }
            }
        });
    }

    @Override
    public boolean loadConfig(JSONObject json) {
        // Path entries are added to the existing sets and never cleared, so repeated calls
        // accumulate paths.
        super.loadConfig(json);

        recorder.updateDropList(json);
        dispatcher.loadConfig(json);

        JSONArray p0Array = json.optJSONArray("p0");
        if (p0Array != null) {
            for (int i = 0; i < p0Array.length(); i++) {
                String path = p0Array.optString(i);
                if (!TextUtils.isEmpty(path)) {
                    p0Set.add(path);
                }
            }
        }

        // The early false return is taken with no drop list and no P0 paths. It leaves the black
        // and white lists and both timeouts at their previous values.
        if (!recorder.hasDropList() && p0Set.isEmpty()) {
            return false;
        }

        JSONArray blackListArray = json.optJSONArray("bl_for_runtime");
        if (blackListArray != null) {
            for (int i = 0; i < blackListArray.length(); i++) {
                String path = blackListArray.optString(i);
                if (!TextUtils.isEmpty(path)) {
                    runtimeBlacklist.add(path);
                }
            }
        }

        JSONArray whiteListArray = json.optJSONArray("wl_for_runtime");
        if (whiteListArray != null) {
            for (int i = 0; i < whiteListArray.length(); i++) {
                String path = whiteListArray.optString(i);
                if (!TextUtils.isEmpty(path)) {
                    runtimeWhitelist.add(path);
                }
            }
        }

        // Missing timeout keys fall back to 5000 ms.
        p0CheckMaxMs = json.optInt("p0_check_max_ms", 5000);
        p1WaitMaxMs = json.optInt("p1_wait_max_ms", 5000);
        return true;
    }

    @Override
    public void reset() {
        // Resets the base policy and the dispatcher only. Pending P0 requests, lastCheckTime and
        // the path sets are left as they are.
        super.reset();
        dispatcher.reset();
    }

    @Override
    CollectionUtils6.ThrottleType getType() {
        return CollectionUtils6.ThrottleType.RUNTIME_DELAY;
    }

}
