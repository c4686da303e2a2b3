/*
 * Wraps an activity's content in a SlideFrameLayout so a horizontal drag can dismiss it while the
 * activity beneath shows through. wrapWithTopBar builds the layout and registers this class as its
 * callback. onSlide then moves the previous activity's content with the drag and, at full offset,
 * posts mFinishTask, which calls onBackPressed. The previous activity is looked up lazily through
 * PreviousActivityFinder and cached in previousActivity. When it is a UrlProvider, a lifecycle
 * listener watches it, so its destruction triggers a new lookup or turns sliding off.
 */
package com.bytedance.article.baseapp.app.slideback;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import androidx.core.util.Pair;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.app.LifecycleListener;
import com.ss.android.common.app.UrlProvider;

public abstract class AbsSlideBackActivity extends AbsActivity implements SlideFrameLayout.SlideCallback {
    private Activity previousActivity;
    private boolean slideable = true;
    private SlideFrameLayout slideLayout;
    /**
     * Negative horizontal shift of the previous page at the very start of a drag. It is set in
     * wrapWithTopBar from the screen width.
     */
    private float maxSlideOffset;
    private SlideFinishInterceptor slideFinishInterceptor;
    private boolean drawPreviousBackground = false;

    public interface SlideFinishInterceptor {
        boolean shouldIntercept();
    }

    @Override
    protected View wrapWithTopBar(View child) {
        // Sliding is turned off up front when no previous activity exists to reveal. This lookup
        // also fills the previousActivity cache and registers the destroy listener.
        if (slideable && getPreviousContentPair() == null) {
            slideable = false;
        }

        // the previous page starts one third of the screen width to the left
        maxSlideOffset = -0.33333334f * getResources().getDisplayMetrics().widthPixels;

        slideLayout = new SlideFrameLayout(this);
        slideLayout.setSlideable(slideable);
        slideLayout.addSlideCallback(this);
        // The top-bar-wrapped content becomes the layout's first child. When a slide completes,
        // onSlide removes every child after it.
        slideLayout.addView(super.wrapWithTopBar(child));
        slideLayout.setActivityTransitionScaleProportion(0.98f);

        return slideLayout;
    }

    @Override
    public void onSlideStateChanged(int state) {
        if (state == 1) {
            ensureBridge().clearFocus();
        }
    }

    private boolean canFindPreviousActivity = true;

    public static interface SlideStartListener {
        void onSlideStart();
    }

    private boolean finishPending = false;

    @Override
    public void onSlide(View sliderView, float slideOffset) {
        // Records that the drag reached the end, so onOpenStateChanged can re-post the finish task
        // when the layout reports it is no longer open.
        finishPending = (slideOffset >= 1);
        if (slideOffset <= 0) {
            updatePreviousView(null, 0);
        } else if (slideOffset < 1) {
            // The shift shrinks linearly to zero as the drag completes. On a 1080 px screen
            // maxSlideOffset is -360, so offset 0.25 gives -360 * 0.75 = -270. updatePreviousView
            // zeroes the shift unless drawPreviousBackground is true.
            updatePreviousView(getPreviousContentPair(),
                    maxSlideOffset * (1 - slideOffset));
        } else {
            updatePreviousView(getPreviousContentPair(), 0);
            // At full offset only the first child is kept. Finishing is then deferred to a posted
            // task instead of running inside the slide callback.
            int childCount = slideLayout.getChildCount();
            if (childCount >= 2) {
                slideLayout.removeViews(1, childCount - 1);
            }
            slideLayout.post(mFinishTask);
        }
    }

    @Override
    public void onOpenStateChanged(View slideSrcView, boolean isOpen) {
        if (finishPending && !isOpen) {
            finishPending = false;
            // Removing before posting leaves at most one queued copy of the task when this follows
            // onSlide's own post.
            slideLayout.removeCallbacks(mFinishTask);
            slideLayout.post(mFinishTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the destroy listener from the previous activity and clears the cached reference
        // after superclass teardown.
        releasePreviousActivity();
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
        // Before wrapWithTopBar the layout is null, so only the flag is stored, and wrapWithTopBar
        // applies it later.
        if (slideLayout != null) {
            slideLayout.setSlideable(slideable);
        }
    }

    public void setOnSlideFinishListener(SlideFinishInterceptor slideFinishInterceptor) {
        this.slideFinishInterceptor = slideFinishInterceptor;
    }

    private Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {
            if (Logger.debug()) {
                Logger.d("SlideActivity", "SlideActivity mFinishTask.run()   finish activity.");
            }
            finishPending = false;
            // The interceptor can veto the finish. finishPending is already cleared, so a later
            // full slide posts a fresh task.
            if (slideFinishInterceptor != null && slideFinishInterceptor.shouldIntercept()) {
                return;
            }

            // stopped comes from the superclass. A stopped activity is not finished by a
            // late-running task.
            if (stopped) {
                return;
            }

            onBackPressed();
            // Transition 0, 0 removes the exit animation, since the page has already been dragged
            // off screen.
            AbsSlideBackActivity.super.overridePendingTransition(0, 0);
        }
    };

    /**
     * Returns null until wrapWithTopBar has run.
     */
    public SlideFrameLayout ensureBridge() {
        return slideLayout;
    }

    private Pair<View, Activity> getPreviousContentPair() {
        Activity previousActivity = findPreviousActivity();
        // Pairs the previous activity's android.R.id.content view with the activity itself, or
        // returns null when none is found.
        return previousActivity != null ? Pair.create(previousActivity.findViewById(android.R.id.content), previousActivity) : null;
    }

    private Activity findPreviousActivity() {
        Activity result = this.previousActivity;
        // A finishing activity is dropped from the cache so a fresh lookup can run.
        if (result != null && result.isFinishing()) {
            result = this.previousActivity = null;
        }

        // A failed lookup clears canFindPreviousActivity, so later calls return null without
        // asking the finder again.
        if (result == null && canFindPreviousActivity) {
            result = this.previousActivity = PreviousActivityFinder.findPreviousActivity(this);
            if (result == null) {
                canFindPreviousActivity = false;
            }
            if (result instanceof UrlProvider) {
                ((UrlProvider) result).registerLifecycleListener(previousDestroyedListener);
            }
        }

        return result;
    }


    private void updatePreviousView(Pair<View, Activity> contentPair, float slideOffset) {
        if (slideLayout != null) {
            // With drawPreviousBackground false, the previous content is shown without any
            // horizontal shift.
            if (!drawPreviousBackground) {
                slideOffset = 0;
            }

            View contentView = null;
            Drawable windowBackground = null;
            Activity previousActivity = null;

            if (contentPair != null) {
                contentView = contentPair.first;
                previousActivity = contentPair.second;

                // This runs on every onSlide step with a positive offset, so onSlideStart can be
                // called many times in one drag.
                if (contentView != null && previousActivity instanceof SlideStartListener) {
                    ((SlideStartListener) previousActivity).onSlideStart();
                }

                if (previousActivity != null) {
                    windowBackground = previousActivity.getWindow().getDecorView().getBackground();
                }
            }

            slideLayout.setPreviousContent(contentView, slideOffset, windowBackground);
        }
    }

    private LifecycleListener previousDestroyedListener = new LifecycleListener.Stub() {
        @Override
        public void onActivityDestroyed() {
            onPreviousActivityDestroyed();
        }
    };

    private void onPreviousActivityDestroyed() {
        if (Logger.debug()) {
            Logger.d("SlideActivity",
                    "onPreviousActivityDestroyed(), previous activity destroy. Current activity = " + getLocalClassName() + " Previous activity = " + (previousActivity == null ? "" : previousActivity.getLocalClassName()));
        }
        releasePreviousActivity();
        // A fresh lookup replaces the destroyed activity. If none is found, sliding is switched
        // off and lookups stop.
        previousActivity = findPreviousActivity();
        if (Logger.debug()) {
            Logger.d("SlideActivity", "try to find previous activity = " + (previousActivity == null ? "null" : previousActivity.getLocalClassName()));
        }
        if (previousActivity == null) {
            canFindPreviousActivity = false;
            setSlideable(false);
        }
    }

    private void releasePreviousActivity() {
        // Unregisters only for UrlProvider activities, the same type findPreviousActivity
        // registers on.
        if (previousActivity instanceof UrlProvider) {
            ((UrlProvider) previousActivity).unregisterLifecycleListener(previousDestroyedListener);
        }
        this.previousActivity = null;
    }
}
