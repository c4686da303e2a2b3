/*
 * Acts as the default throttle policy. For each request it asks URLDispatcher for a delay, keyed
 * by the URL and the first x-tt-request-tag header value, and passes that delay to a
 * TagDelayController. execute hands the delay over directly. tryExecuteAsync also passes the
 * runnable and executor, and returns the controller's boolean answer. onCreate and onDestroy do
 * nothing, and getMode reports DEFAULT.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.urldispatcher.URLDispatcher;

import java.util.List;
import java.util.concurrent.Executor;

public class DefaultMode extends CollectionUtils6.ThrottlePolicy {
    /**
     * A single controller per policy instance, used by both the sync and async paths.
     */
    private final TagDelayController dispatcher = new TagDelayController();

    private int getTagDelay(HttpRequest request) {
        // The tag stays empty when the header is absent or its first value is empty, and any later
        // header values are ignored. Example: headers ["", "b"] still give an empty tag.
        String tag = "";
        List<HeaderPair> requestTags = request.getHeadersByName("x-tt-request-tag");
        if (requestTags != null && requestTags.size() >= 1) {
            if (!TextUtils.isEmpty(requestTags.get(0).getSecond())) {
                tag = requestTags.get(0).getSecond();
            }
        }
        URLDispatcher urlDispatcher = URLDispatcher.inst();
        return urlDispatcher.getDelayResult(request.getUrl(), tag);
    }

    @Override
    public void execute(HttpRequest request, RequestMetrics metrics) throws Exception {
        int tagDelayTime = getTagDelay(request);
        if (Logger.debug()) {
            Logger.d("ModeDefault", "get tag delay time " + tagDelayTime + " " + request.getPath());
        }

        // The int delay is widened to long, and the two boolean flags are fixed for this mode.
        dispatcher.delay(true, false, (long) tagDelayTime, metrics);
    }

    @Override
    public boolean tryExecuteAsync(HttpRequest request, RequestMetrics metrics, Executor executor,
            Runnable runnable) throws Exception {
        int tagDelayTime = getTagDelay(request);
        if (Logger.debug()) {
            Logger.d("ModeDefault", "get tag delay time " + tagDelayTime + " " + request.getPath());
        }
        // The runnable and executor go to the controller together with the delay, and its result
        // is returned unchanged to the caller.
        return dispatcher.delayAsync(true, (long) tagDelayTime, runnable, executor, metrics);
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    CollectionUtils6.ThrottleType getMode() {
        return CollectionUtils6.ThrottleType.DEFAULT;
    }
}
