/*
 * Holds the values of one deeplink request. When the deeplink result arrives, it forwards that
 * result, together with these values, to ToolUtils.handleDeeplinkResult. The resolved flag and the
 * latch are passed in by the creator, so the handler works on the same instances the creator
 * holds.
 */
package unnamed;

import android.content.Intent;

import com.ss.android.common.util.ToolUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeeplinkCallback implements ToolUtils.GetDeeplinkCallBack {
    public final long startTime;
    public final String url;
    public final ToolUtils.GetDeeplinkAndAppLog appLog;
    public final Intent intent;
    public final AtomicBoolean resolved;
    public final CountDownLatch latch;

    /**
     * Only stores references, so resolved and latch stay the very objects supplied by the caller.
     */
    public DeeplinkCallback(long startTime, String url, ToolUtils.GetDeeplinkAndAppLog appLog, Intent intent, AtomicBoolean resolved, CountDownLatch latch) {
        this.startTime = startTime;
        this.url = url;
        this.appLog = appLog;
        this.intent = intent;
        this.resolved = resolved;
        this.latch = latch;
    }

    @Override
    public final void getDeeplink(String result) {
        // The captured values are passed in the constructor's order, with the incoming result
        // last.
        ToolUtils.handleDeeplinkResult(
                this.startTime,
                this.url,
                this.appLog,
                this.intent,
                this.resolved,
                this.latch,
                result
        );
    }
}
