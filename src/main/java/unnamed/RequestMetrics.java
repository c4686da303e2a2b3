package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timings and facts of one request as it passes the call, the interceptor chain and the client:
 * uptime stamps in milliseconds (nanoTime where named Nanos) and the time each interceptor took
 * before (requestTimings) and after (responseTimings) the call, keyed by interceptor class name.
 */
public class RequestMetrics {
    public long appRequestStartTime;
    public long beforeAllInterceptTime;
    public long callServerInterceptTime;
    public long enqueueStartTime;
    public long enqueueStartNanos;
    public long executeStartTime;
    public long executeStartNanos;
    public long executeCallStart;
    public long waitEndTime;
    public long stateDelayTime = -1;
    public long requestParseStart;
    public long requestParseEnd;
    public long responseParseStart;
    public long responseParseEnd;
    public long connectTime;
    public long sendTime;
    public long readTime;
    public long cookieInitDuration;
    public long setSpeed;
    public int retryTimes;
    public int priority;
    public boolean finished;
    public boolean keepAlive = true;
    public String path;
    public String host;
    public Throwable exception;
    public final Map<String, Long> requestTimings = new LinkedHashMap<>();
    public final Map<String, Long> responseTimings = new LinkedHashMap<>();

    private String beforeName;
    private long beforeStart;
    private String afterName;
    private long afterStart;

    /** A fresh record for one call, with this template's priority. */
    public RequestMetrics copy() {
        RequestMetrics copy = new RequestMetrics();
        copy.priority = priority;
        return copy;
    }

    /** Opens the span of an interceptor on the way to the server. */
    public void addBeforeInterceptor(Object interceptor) {
        beforeName = interceptor.getClass().getName();
        beforeStart = SystemClock.uptimeMillis();
    }

    public void endLastBeforeSpan() {
        if (beforeName != null) {
            requestTimings.put(beforeName, SystemClock.uptimeMillis() - beforeStart);
            beforeName = null;
        }
    }

    /** Opens the span of an interceptor on the way back from the server. */
    public void addAfterInterceptor(Object interceptor) {
        afterName = interceptor.getClass().getName();
        afterStart = SystemClock.uptimeMillis();
    }

    public void endLastAfterSpan() {
        if (afterName != null) {
            responseTimings.put(afterName, SystemClock.uptimeMillis() - afterStart);
            afterName = null;
        }
    }
}
