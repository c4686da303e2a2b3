/*
 * Measures how long an activity takes from creation until a registered target view is first laid
 * out and visible, and reports that time. register2 stores a threshold and an enabled flag, then
 * subscribes to activity lifecycle events. onActivityCreated records the start time, adds a global
 * layout listener on the decor view and posts a timeout that removes the listener after the
 * threshold. When the view shows in time, the listener unhooks itself, cancels the timeout and
 * reports the duration. The hooks and start time live in single fields, so only the most recently
 * created activity is followed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.bytedance.apm.agent.tracing.AutoPageTraceHelper;
import com.bytedance.apm.core.ActivityLifeObserver;

import java.lang.ref.WeakReference;

public class PageLoadTracker implements ActivityLifeListener {
    private boolean enabled;
    private Runnable timeoutRunnable;
    private String pageName;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Start timestamp in ms: -1 before any activity, 0 once consumed or paused; only a positive
     * value lets a load time be reported.
     */
    private long createTime;
    /**
     * Serves both as the reporting cap and as the delay before the listener is dropped; left at 0,
     * no load time passes the check.
     */
    private long thresholdMs;
    /**
     * Bound to the main looper, so the timeout runs on the main thread.
     */
    private Handler handler;

    public PageLoadTracker() {
        this.createTime = -1;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The start time is taken before the lookup, so it is set even for activities that are not
     * tracked.
     */
    @TargetApi(16)
    private void trackActivity(final Activity activity) {
        this.createTime = System.currentTimeMillis();
        this.pageName = activity.getClass().getCanonicalName();
        final Integer viewId = CodeRegistry.lookup(this.pageName);
        // Activities whose class name has no registered view id get no listener and no timeout.
        if (viewId == null) {
            return;
        }
        // Held weakly, so the listener and the timeout do not keep the decor view reachable.
        final WeakReference<View> decorViewRef = new WeakReference<>(activity.getWindow().getDecorView());
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (decorViewRef.get() == null) {
                    return;
                }
                View targetView = ((View) decorViewRef.get()).findViewById(viewId);
                // The view counts as shown only once it is VISIBLE and has a positive width; until
                // then every layout pass checks again.
                if (targetView != null && targetView.getVisibility() == View.VISIBLE && targetView.getWidth() > 0) {
                    ViewTreeObserver treeObserver = ((View) decorViewRef.get()).getViewTreeObserver();
                    if (treeObserver.isAlive() && PageLoadTracker.this.layoutListener != null) {
                        treeObserver.removeOnGlobalLayoutListener(PageLoadTracker.this.layoutListener);
                    }
                    if (PageLoadTracker.this.timeoutRunnable != null) {
                        PageLoadTracker.this.handler.removeCallbacks(PageLoadTracker.this.timeoutRunnable);
                        PageLoadTracker.this.timeoutRunnable = null;
                    }
                    PageLoadTracker.this.layoutListener = null;
                    // createTime is 0 after a pause or an earlier report, so each tracked start is
                    // reported at most once.
                    if (PageLoadTracker.this.createTime > 0) {
                        long showTime = System.currentTimeMillis();
                        long loadTime = showTime - PageLoadTracker.this.createTime;
                        PageLoadTracker.this.createTime = 0;
                        // Example: created at 1000 and shown at 1350 with threshold 2000 gives
                        // loadTime 350, which is reported; a time of 0, or 2000 and above, is
                        // dropped.
                        if (loadTime < PageLoadTracker.this.thresholdMs && loadTime > 0) {
                            AutoPageTraceHelper.OooO0OO(showTime, PageLoadTracker.this.pageName);
                            PerformanceEventReporter.reportPageLoad(PageLoadTracker.this.pageName, "activityOnCreateToViewShow", loadTime);
                        }
                    }
                }
            }
        };
        ((View) decorViewRef.get()).getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        this.timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the threshold passes, the listener is detached with no report; the
                // layoutListener field stays set until a pause.
                if (PageLoadTracker.this.layoutListener != null && decorViewRef.get() != null) {
                    ((View) decorViewRef.get()).getViewTreeObserver().removeOnGlobalLayoutListener(PageLoadTracker.this.layoutListener);
                }
            }
        };
        this.handler.postDelayed(this.timeoutRunnable, this.thresholdMs);
    }

    public void register2(long thresholdMs, boolean enabled) {
        this.thresholdMs = thresholdMs;
        this.enabled = enabled;
        // The threshold and flag are stored before subscribing, so the first callback already sees
        // them.
        ActivityLifeObserver.getInstance().register(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (!this.enabled) {
            return;
        }
        // Any exception from tracking is swallowed, so it does not propagate out of the lifecycle
        // callback.
        try {
            this.trackActivity(activity);
        } catch (Exception ignored) {
        }
    }

    @Override
    @TargetApi(16)
    public void onActivityPause(Activity activity) {
        // Clearing the start time first means any later layout pass cannot report for this page.
        this.createTime = 0;
        try {
            if (this.layoutListener != null) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
                this.layoutListener = null;
            }
            if (this.timeoutRunnable != null) {
                this.handler.removeCallbacks(this.timeoutRunnable);
                this.timeoutRunnable = null;
            }
        } catch (Exception e) {
        }

    }


    /**
     * The remaining lifecycle callbacks are not used by this tracker.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onFront(Activity activity) {
    }

    @Override
    public void onBackground(Activity activity) {
    }

    @Override
    public void onChange(Activity activity, Fragment fragment) {
    }

}
