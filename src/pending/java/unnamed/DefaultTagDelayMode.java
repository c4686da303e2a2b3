/*
 * Default network mode that delays each request by an amount looked up from its URL and its first
 * request-tag header. Before a synchronous send it waits on its own scheduler for that delay. For
 * an asynchronous send it hands the action to the scheduler to post after the delay. Entering and
 * leaving the mode do nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.urldispatcher.URLDispatcher;

import java.util.List;
import java.util.concurrent.Executor;

public class DefaultTagDelayMode extends NetworkStateHolder.Mode {
    private final RequestSendScheduler delayController = new RequestSendScheduler();

    @Override
    NetworkStateHolder.Kind getKind() {
        return NetworkStateHolder.Kind.DEFAULT;
    }

    @Override
    public void onEnter() {
        // ignore
    }

    @Override
    public void onExit() {
        // ignore
    }

    /**
     * A missing header list, an empty list or an empty first value all give an empty tag. Only the
     * first tag header is used.
     */
    private int getTagDelay(PendingSendTask pendingSendTask) {
        List<Header> tags = pendingSendTask.getHeaders("x-tt-request-tag");
        String tag;
        if (tags == null || tags.size() < 1 || TextUtils.isEmpty(tags.get(0).getValue())) {
            tag = "";
        } else {
            tag = tags.get(0).getValue();
        }
        return URLDispatcher.inst().getDelayResult(pendingSendTask.getUrl(), tag);
    }

    @Override
    public void beforeSend(PendingSendTask pendingSendTask, NetworkTaskRecord taskRecord) throws Exception {
        long tagDelay = this.getTagDelay(pendingSendTask);
        if (Logger.debug()) {
            Logger.d("ModeDefault", "get tag delay time " + tagDelay + " " + pendingSendTask.getName());
        }
        delayController.awaitSendWindow(true, false, tagDelay, taskRecord);
    }

    @Override
    public boolean scheduleSend(PendingSendTask pendingSendTask, NetworkTaskRecord taskRecord, Executor executor, Runnable action) throws Exception {
        long tagDelay = this.getTagDelay(pendingSendTask);
        if (Logger.debug()) {
            Logger.d("ModeDefault", "get tag delay time " + tagDelay + " " + pendingSendTask.getName());
        }
        // Returns whatever the scheduler reports about posting the action.
        return delayController.postDelayedTask(true, tagDelay, action, executor, taskRecord);
    }
}
