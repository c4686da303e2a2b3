/*
 * Base for install tasks that run on a fixed interval with stepped retries. tryRun first checks
 * the network if the subclass needs it. It then checks whether lastRunMillis plus getInterval has
 * passed and, if so, calls performWork. It returns a RunResult holding the delay before the next
 * attempt and an error code. retryIndex and lastRunMillis carry over between calls, so the retry
 * position and schedule depend on earlier results.
 */
package com.bytedance.bdinstall;

import android.content.Context;

import org.json.JSONException;

import network.monitor.NetworkObserver;
import unnamed.InstallLogger;
import unnamed.NetworkUtils;

public abstract class BaseWorker {
    private NetworkObserver netObserver;

    @interface Error {
        int UNKNOWN = 0;
        int ERR_NETWORK = 1;
        int ERR_TIME_NOT_READY = 2;
        int ERR_REQUEST_FAILED = 3;
        int ERR_RETRY_LIMIT_FAILED = 4;
    }

    final Context context;
    final InstallConfig config;
    protected InstallManager profile;
    private long lastRunMillis;
    private boolean done;

    private int retryIndex = 0;

    protected BaseWorker(Context context, InstallConfig config) {
        this.context = context;
        this.config = config;
        profile = InstallManager.getInstance(String.valueOf(config.getAppId()));
    }

    /**
     * Seeding lastRunMillis lets a caller resume a schedule, since tryRun waits until
     * lastRunMillis plus getInterval.
     */
    protected BaseWorker(Context context, InstallConfig config, long lastRunMillis) {
        this.context = context;
        this.config = config;
        this.lastRunMillis = lastRunMillis;
        profile = InstallManager.getInstance(String.valueOf(config.getAppId()));
    }

    abstract protected String getName();

    abstract protected void doWork();

    abstract protected boolean performWork() throws JSONException;

    public abstract boolean canRun();

    protected abstract boolean isNetworkRequired();

    protected abstract long[] getRetryDelays();

    protected abstract long getInterval();

    protected abstract void onFailed(int reason);

    // 网络状态变更
    protected abstract void onNetworkStateChanged(boolean willAvailable);

    public NetworkObserver getNetObserver() {
        return netObserver;
    }

    public void setNetObserver(NetworkObserver netObserver) {
        this.netObserver = netObserver;
    }

    boolean isDone() {
        return done;
    }

    /**
     * With lastRunMillis at 0, the next tryRun sees the interval as already elapsed. The unchecked
     * cast returns this as the caller's subtype for chaining.
     */
    public <T extends BaseWorker> T reset() {
        lastRunMillis = 0;
        return (T) this;
    }

    long getRetryInterval() {
        return 60000;
    }

    protected void markDone() {
        this.done = true;
    }

    /**
     * retryCount is filled only on success, with the failures that came before it, or when a
     * failure lands on the last retry delay.
     */
    static class RunResult {
        boolean ran = false;

        @Error
        int errorCode = Error.UNKNOWN;

        // 延迟多久执行正常的任务
        long delayMillis = 0L;

        int retryCount = 0;
    }

    final RunResult tryRun() {
        boolean isNetworkReady = !isNetworkRequired() || NetworkUtils.isNetworkAvailable(context);
        boolean ran = false;
        long delayMillis = 0;
        int errorCode = Error.UNKNOWN;

        RunResult result = new RunResult();

        if (!isNetworkReady) {
            // A missing network waits a fixed 60 s and leaves retryIndex untouched.
            delayMillis = 60000L;
            InstallLogger.error("network not ready. delay " + delayMillis + " ms do " + getName());

            errorCode = Error.ERR_NETWORK;
        } else {
            long nextDoTime = lastRunMillis + getInterval();
            long delta = nextDoTime - System.currentTimeMillis();
            // Up to 1000 ms early still counts as due, which avoids scheduling a tiny wait.
            boolean isTimeReady = delta <= 1000;
            if (isTimeReady) {
                boolean workDone = false;
                try {
                    // An exception from performWork counts as a failed run.
                    workDone = performWork();
                } catch (Exception e) {
                    InstallLogger.logError(e);
                }
                if (workDone) {
                    ran = true;
                    result.retryCount = retryIndex;
                    retryIndex = 0;
                    lastRunMillis = System.currentTimeMillis();
                    delayMillis = getInterval();
                } else {
                    final long[] delays = getRetryDelays();
                    retryIndex++;
                    // getRetryDelays must return a non-empty array. With delays {5000, 30000,
                    // 60000}, failures 1 to 3 use indexes 0, 1 and 2. The third gives
                    // ERR_RETRY_LIMIT_FAILED with retryCount 3, and the fourth wraps to index 0
                    // with ERR_REQUEST_FAILED.
                    int idx = (retryIndex - 1) % delays.length;
                    delayMillis = delays[idx];

                    if (idx == delays.length - 1) {
                        result.retryCount = retryIndex;
                        errorCode = Error.ERR_RETRY_LIMIT_FAILED;
                    } else {
                        errorCode = Error.ERR_REQUEST_FAILED;
                    }
                }
                InstallLogger.debug(getName() + " worked:" + workDone + " " + delayMillis, null);
            } else {
                // delta here is the positive time left until the next run is due.
                delayMillis = delta;
                InstallLogger.info("time not ready. need " + delayMillis);
                errorCode = Error.ERR_TIME_NOT_READY;
            }
        }
        result.errorCode = errorCode;
        result.ran = ran;
        result.delayMillis = delayMillis;
        return result;
    }

}
