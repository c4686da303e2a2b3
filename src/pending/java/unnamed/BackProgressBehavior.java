/*
 * Drives a predictive back gesture on a target view: it scales the view down, shifts it sideways
 * toward the swipe edge and vertically with the finger, and animates its corner radius when the
 * view is a ClippableRoundedCornerLayout. startBackGesture saves the starting bounds and touch Y.
 * onBackProgressed hides an optional companion view and applies the transform for each event.
 * startCancelAnimation or startRestoreAnimation animate back to identity, show the companion view
 * again when done, and clear the saved state. A progress or cancel step is skipped when the parent
 * helper's call returns null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import androidx.activity.BackEventCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.google.android.material.R;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BackProgressBehavior extends BackAnimationHelper<View> {
    /**
     * Read once from resources: the gap kept between the shrunken view and the screen edge, and
     * the cap on vertical translation.
     */
    private final float minEdgeGap;
    private final float maxTranslationY;
    @Nullable
    private Rect empty_rect;
    @Nullable
    private Rect deferred_launch;
    /**
     * Touch Y at gesture start; vertical translation follows the finger's distance from this
     * value.
     */
    private float lineHeight;
    @Nullable
    private Integer mLastTouchY;

    public BackProgressBehavior(@NonNull View w) {
        super(w);
        Resources resources = w.getResources();
        this.minEdgeGap = resources.getDimension(R.dimen.m3_back_progress_main_container_min_edge_gap);
        this.maxTranslationY = resources.getDimension(R.dimen.m3_back_progress_main_container_max_translation_y);
    }

    @NonNull
    private AnimatorSet createResetAnimator(@Nullable final View view) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.targetView, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(this.targetView, View.SCALE_Y, 1.0f), ObjectAnimator.ofFloat(this.targetView, View.TRANSLATION_X, 0.0f), ObjectAnimator.ofFloat(this.targetView, View.TRANSLATION_Y, 0.0f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                if (view != null) {
                    // 0 is View.VISIBLE, which undoes the INVISIBLE set while progress runs.
                    view.setVisibility(0);
                }
            }
        });
        return animatorSet;
    }

    @NonNull
    private ValueAnimator createCornerAnimator(final ClippableRoundedCornerLayout clippableRoundedCornerLayout) {
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(clippableRoundedCornerLayout.getCornerRadius(), (float) this.getCachedCornerRadius());
        ofFloat.addUpdateListener(valueAnimator -> updateCorners(clippableRoundedCornerLayout, valueAnimator));
        return ofFloat;
    }

    private int getMaxCornerRadius() {
        // Window rounded corners exist only from API 31, so earlier versions use a radius of 0.
        if (Build.VERSION.SDK_INT < 31) {
            return 0;
        }
        final WindowInsets rootWindowInsets = this.targetView.getRootWindowInsets();
        // Largest radius among the four display corners, or 0 when no root insets are available.
        return (rootWindowInsets != null) ? Math.max(Math.max(getCornerRadius(rootWindowInsets, 0), getCornerRadius(rootWindowInsets, 1)), Math.max(getCornerRadius(rootWindowInsets, 3), getCornerRadius(rootWindowInsets, 2))) : 0;
    }

    @RequiresApi(31)
    private int getCornerRadius(final WindowInsets windowInsets, final int position) {
        final RoundedCorner roundedCorner = windowInsets.getRoundedCorner(position);
        return (roundedCorner != null) ? roundedCorner.getRadius() : 0;
    }

    private boolean isAtTopOfScreen() {
        final int[] location = new int[2];
        this.targetView.getLocationOnScreen(location);
        // Only a view whose top is at screen Y 0 gets the display's corner radius; any other view
        // rests at 0.
        return location[1] == 0;
    }

    private void resetState() {
        this.lineHeight = 0.0f;
        this.empty_rect = null;
        this.deferred_launch = null;
    }

    private static void updateCorners(final ClippableRoundedCornerLayout clippableRoundedCornerLayout, final ValueAnimator valueAnimator) {
        clippableRoundedCornerLayout.updateCornerRadius((float) valueAnimator.getAnimatedValue());
    }

    public int getCachedCornerRadius() {
        if (this.mLastTouchY == null) {
            this.mLastTouchY = (this.isAtTopOfScreen() ? this.getMaxCornerRadius() : 0);
        }
        return this.mLastTouchY;
    }

    @Nullable
    public Rect getEndBounds() {
        return this.deferred_launch;
    }

    @Nullable
    public Rect getStartBounds() {
        return this.empty_rect;
    }

    @VisibleForTesting
    public void saveInitialState(final float touchY, @Nullable final View view) {
        this.empty_rect = ViewUtils3.getBoundsWithoutOffset(this.targetView);
        if (view != null) {
            this.deferred_launch = ViewUtils3.getRelativeRect(this.targetView, view);
        }
        this.lineHeight = touchY;
    }

    @VisibleForTesting
    public void updateBackProgress(final float progress, final boolean leftEdge, final float touchY, final float targetCornerRadius) {
        final float interpolatedProgress = this.interpolateProgress(progress);
        final float width = this.targetView.getWidth();
        final float height = this.targetView.getHeight();
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        final float lerp = InterpolatorUtils.lerp(1.0f, 0.9f, interpolatedProgress);
        // The sideways shift grows to half the width lost at 0.9 scale, minus the edge gap, and is
        // positive for left swipes; for example, width 1000 and gap 20 give (1000-900)/2-20 = 30
        // at full progress.
        final float lerp2 = InterpolatorUtils.lerp(0.0f, Math.max(0.0f, (width - width * 0.9f) / 2.0f - this.minEdgeGap), interpolatedProgress) * (leftEdge ? 1 : -1);
        // Vertical room is half the height lost at the current scale minus the edge gap, capped at
        // maxTranslationY.
        final float min = Math.min(Math.max(0.0f, (height - lerp * height) / 2.0f - this.minEdgeGap), this.maxTranslationY);
        final float touchOffset = touchY - this.lineHeight;
        final float offsetFraction = Math.abs(touchOffset) / height;
        // The room is scaled by finger travel over view height, in the finger's direction; for
        // example, room 30, height 2000 and 500 px downward give 30*0.25 = 7.5.
        final float translationY = InterpolatorUtils.lerp(0.0f, min, offsetFraction) * Math.signum(touchOffset);
        this.targetView.setScaleX(lerp);
        this.targetView.setScaleY(lerp);
        this.targetView.setTranslationX(lerp2);
        this.targetView.setTranslationY(translationY);
        final View target = this.targetView;
        // The radius moves from the cached resting radius toward the caller's target as progress
        // grows.
        if (target instanceof ClippableRoundedCornerLayout) {
            ((ClippableRoundedCornerLayout) target).updateCornerRadius(InterpolatorUtils.lerp((float) this.getCachedCornerRadius(), targetCornerRadius, interpolatedProgress));
        }
    }

    public void startBackGesture(@NonNull final BackEventCompat backEventCompat, @Nullable final View view) {
        super.onStartBackProgress(backEventCompat);
        this.saveInitialState(backEventCompat.getTouchY(), view);
    }

    public void startCancelAnimation(@Nullable final View view) {
        // When the parent returns null, no animation starts and the saved state is kept.
        if (super.onCancelBackProgress() == null) {
            return;
        }
        final AnimatorSet createResetAnimator = this.createResetAnimator(view);
        if (this.targetView instanceof ClippableRoundedCornerLayout) {
            createResetAnimator.playTogether(this.createCornerAnimator((ClippableRoundedCornerLayout) this.targetView));
        }
        createResetAnimator.setDuration(super.cancelDuration);
        createResetAnimator.start();
        // State is cleared right after start, so the bounds getters return null while the
        // animation runs.
        this.resetState();
    }

    public void startRestoreAnimation(final long duration, @Nullable final View view) {
        final AnimatorSet createResetAnimator = this.createResetAnimator(view);
        createResetAnimator.setDuration(duration);
        createResetAnimator.start();
        this.resetState();
    }

    public void onBackProgressed(@NonNull final BackEventCompat backEventCompat, @Nullable final View view, final float cornerRadius) {
        if (super.onUpdateBackProgress(backEventCompat) == null) {
            return;
        }
        // 4 is View.INVISIBLE; the companion view stays hidden while the gesture is in progress.
        if (view != null && view.getVisibility() != 4) {
            view.setVisibility(4);
        }
        // A swipe edge of 0 is BackEventCompat's left edge, which selects the positive sideways
        // shift.
        this.updateBackProgress(backEventCompat.getProgress(), backEventCompat.getSwipeEdge() == 0, backEventCompat.getTouchY(), cornerRadius);
    }
}
