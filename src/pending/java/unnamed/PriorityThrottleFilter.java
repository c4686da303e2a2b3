/*
 * A throttle policy that can drop or delay requests by path and that rewrites each request's
 * priority and tags. loadConfig passes one JSON object to the drop recorder, throttle controller,
 * priority resolver and tagger, and fills the block and allow path sets from "delay".
 * beforeRequest and tryThrottle both go through matchesFilter. rewriteRequest applies the priority
 * first and then the tags.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.http.exception.DroppedByThrottleControlException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class PriorityThrottleFilter extends ThrottleUtils.ThrottlePolicy {

    private final DropController requestRecorder = new DropController();
    private final ThrottleController throttleController = new ThrottleController();
    private final PriorityConfig priorityResolver = new PriorityConfig();
    private final RequestTagger requestTagger = new RequestTagger();

    /**
     * Copy-on-write sets let loadConfig replace entries while request threads are reading them.
     */
    private final Set<String> blockList = new CopyOnWriteArraySet<>();
    private final Set<String> allowList = new CopyOnWriteArraySet<>();

    /**
     * Nothing in this class changes it, so both delay paths use 60,000.
     */
    private int timeoutMs = 60000;

    private boolean matchesFilter(HttpRequest request) throws DroppedByThrottleControlException {
        // checkDrop may throw DroppedByThrottleControlException, which stops the request before
        // any path check.
        requestRecorder.checkDrop(request);
        // A non-empty block list wins and the allow list is then ignored. Example: block {"/a"}
        // delays only "/a"; an empty block list with allow {"/a"} delays every path except "/a";
        // two empty lists delay nothing.
        if (!blockList.isEmpty()) {
            return ThrottleUtils.contains(blockList, request.getPath());
        } else if (!allowList.isEmpty()) {
            return !ThrottleUtils.contains(allowList, request.getPath());
        }
        return false;
    }

    @Override
    public void beforeRequest(HttpRequest request, RequestMetrics metrics) throws Exception {
        if (matchesFilter(request)) {
            throttleController.applyDelay(false, true, timeoutMs, metrics);
        }
    }

    @Override
    public HttpRequest rewriteRequest(HttpRequest request) {
        HttpRequest rewritten = priorityResolver.applyPriority(request);
        return requestTagger.tag(rewritten);
    }

    @Override
    public boolean tryThrottle(HttpRequest request, RequestMetrics metrics, Executor executor, Runnable task) throws Exception {
        if (matchesFilter(request)) {
            // An unmatched path returns false without scheduling the task.
            return throttleController.scheduleDelayed(false, timeoutMs, task, executor, metrics);
        }
        return false;
    }

    @Override
    public void clear() {
        // Beyond the superclass, only the tagger is cleared, so the path sets and the priority
        // settings stay as they are.
        super.clear();
        requestTagger.clear();
    }

    @Override
    public boolean loadConfig(JSONObject config) {
        super.loadConfig(config);
        requestRecorder.updateDropList(config);
        throttleController.updateConfig(config);
        // optJSONObject gives null when "priority" is missing or is not an object.
        JSONObject priority = config.optJSONObject("priority");

        // By this point the drop list and throttle settings have already been updated, so a false
        // return still leaves them changed, while the path sets keep their earlier values.
        if (!requestRecorder.hasDropList() && priority == null) {
            return false;
        }

        // priority can be null here when only a drop list was configured.
        priorityResolver.loadFromJson(priority);
        requestTagger.loadConfig(config);
        JSONObject delay = config.optJSONObject("delay");
        // When "delay" is absent, both path sets keep their contents from earlier loads.
        if (delay != null) {
            // Each load replaces the paths from earlier loads in both lists.
            blockList.clear();
            blockList.addAll(ThrottleUtils.getStringSet(delay, "bl_with_priority"));
            allowList.clear();
            allowList.addAll(ThrottleUtils.getStringSet(delay, "wl_with_priority"));
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        requestTagger.reset();
        throttleController.reset();
    }

    @Override
    ThrottleUtils.ThrottleType getPriorityType() {
        return ThrottleUtils.ThrottleType.PRIORITY;
    }
}
