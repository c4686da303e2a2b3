/*
 * Gives MVP activities the same previous-activity tracking and deferred finish as
 * AbsSlideBackActivity. findPreviousActivity caches the activity below this one and registers a
 * destroy listener on UrlProvider activities. That activity's destruction triggers a new lookup or
 * turns sliding off. mFinishTask lets an interceptor or the stopped state cancel the back-press
 * finish, and onDestroy unregisters the listener.
 */
package com.bytedance.article.baseapp.app.slideback;

import android.app.Activity;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.app.LifecycleListener;
import com.ss.android.common.app.UrlProvider;

import unnamed.BasePresenter;

public abstract class SSMvpSlideBackActivity<P extends BasePresenter> extends SSMvpActivity<P> implements SlideFrameLayout.SlideCallback {
    private Activity previousActivity;
    private boolean slideable = true;
    private SlideFrameLayout slideLayout;
    private SlideFinishInterceptor slideFinishInterceptor;
    private boolean drawPreviousBackground = false;

    public interface SlideFinishInterceptor {
        boolean shouldIntercept();
    }

    private boolean canFindPreviousActivity = true;

    private boolean finishPending = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after superclass teardown so the previous activity's listener list no longer holds
        // this activity's listener.
        releasePreviousActivity();
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
        // With no layout present, only the flag is stored.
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
            // An interceptor veto leaves the activity open. finishPending is already cleared at
            // this point.
            if (slideFinishInterceptor != null && slideFinishInterceptor.shouldIntercept()) {
                return;
            }

            if (stopped) {
                return;
            }

            onBackPressed();
            // Suppresses the exit transition that onBackPressed would otherwise play.
            SSMvpSlideBackActivity.super.overridePendingTransition(0, 0);
        }
    };

    private Activity findPreviousActivity() {
        Activity result = this.previousActivity;
        // A finishing activity is dropped from the cache before any reuse.
        if (result != null && result.isFinishing()) {
            result = this.previousActivity = null;
        }

        if (result == null && canFindPreviousActivity) {
            result = this.previousActivity = PreviousActivityFinder.findPreviousActivity(this);
            // A failed lookup clears canFindPreviousActivity, so later calls return null without
            // calling the finder.
            if (result == null) {
                canFindPreviousActivity = false;
            }
            // Only UrlProvider activities get the listener. releasePreviousActivity checks the
            // same type before unregistering.
            if (result instanceof UrlProvider) {
                ((UrlProvider) result).registerLifecycleListener(previousDestroyedListener);
            }
        }

        return result;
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
        previousActivity = findPreviousActivity();
        if (Logger.debug()) {
            Logger.d("SlideActivity", "try to find previous activity = " + (previousActivity == null ? "null" : previousActivity.getLocalClassName()));
        }
        // When no replacement is found, sliding is disabled and lookups stop.
        if (previousActivity == null) {
            canFindPreviousActivity = false;
            setSlideable(false);
        }
    }

    private void releasePreviousActivity() {
        if (previousActivity instanceof UrlProvider) {
            ((UrlProvider) previousActivity).unregisterLifecycleListener(previousDestroyedListener);
        }
        this.previousActivity = null;
    }

}
