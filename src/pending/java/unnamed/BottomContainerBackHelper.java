/*
 * Drives predictive-back animations for a bottom container view. While a gesture is in progress,
 * startBackProgress and then updateBackProgress shrink the view toward its bottom edge by fixed
 * resource distances, and counter-scale its children vertically. animateBackCancel and
 * finishBackAnimation animate the scales back to 1. animateBackDismiss slides the view down by its
 * scaled height, then resets the translation and applies progress 0 again. Progress state and
 * durations come from the BackAnimationHelper base class.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.BackEventCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BottomContainerBackHelper extends BackAnimationHelper<View> {

    /**
     * Largest shrink in pixels, reached at full progress; each is divided by the view size to get
     * a scale fraction.
     */
    private final float maxScaleXDistance;
    private final float maxScaleYDistance;

    public BottomContainerBackHelper(@NonNull View view) {
        super(view);
        Resources resources = view.getResources();
        maxScaleXDistance =
                resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        maxScaleYDistance =
                resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    /**
     * Children are restored only on SCALE_Y because applyBackProgress changes only their vertical
     * scale.
     */
    private Animator createScaleAnimator() {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();

        scaleAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                scaleAnimatorSet.playTogether(ObjectAnimator.ofFloat(child, View.SCALE_Y, 1f));
            }
        }
        scaleAnimatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return scaleAnimatorSet;
    }

    public void animateBackCancel(@NonNull BackEventCompat backEvent,
                                  @Nullable Animator.AnimatorListener listener) {
        Animator scaleAnimator = createScaleAnimator();
        // The duration is interpolated between minDuration and maxDuration by how far the gesture
        // had progressed.
        scaleAnimator.setDuration(InterpolatorUtils.lerpInt(minDuration, maxDuration, backEvent.getProgress()));
        if (listener != null) {
            scaleAnimator.addListener(listener);
        }
        scaleAnimator.start();
    }

    /**
     * Does nothing when the base class holds no current back event; otherwise restores scale over
     * cancelDuration.
     */
    public void finishBackAnimation() {
        if (super.getCurrentEvent() == null) {
            return;
        }
        Animator scaleAnimator = createScaleAnimator();
        scaleAnimator.setDuration(cancelDuration);
        scaleAnimator.start();
    }

    public void animateBackDismiss(@NonNull BackEventCompat backEvent,
                                   @Nullable Animator.AnimatorListener listener) {
        // Example: height 200 at scaleY 0.95 gives 190 px, enough to move the shrunken view below
        // its original bottom edge.
        float endValue = view.getHeight() * view.getScaleY();

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, endValue);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(InterpolatorUtils.lerpInt(minDuration, maxDuration, backEvent.getProgress()));
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the slide and the scale so the view is in its resting state for
                        // the next use.
                        view.setTranslationY(0);
                        applyBackProgress(0f);
                    }
                });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void startBackProgress(@NonNull BackEventCompat backEvent) {
        super.onStartBackProgress(backEvent);
    }

    @VisibleForTesting
    public void applyBackProgress(float progress) {
        float progressInterpolated = interpolate(progress);
        float width = view.getWidth();
        float height = view.getHeight();

        // An unmeasured view has zero size; returning here avoids dividing by zero below.
        if (width <= 0f || height <= 0f) {
            return;
        }

        // Example: maxScaleXDistance 48 and width 480 give 0.1; at interpolated progress 0.5,
        // scaleX becomes 1 - 0.05 = 0.95.
        float scaleXDisplacement = maxScaleXDistance / width;
        float scaleYDisplacement = maxScaleYDistance / height;
        float scaleXProgress =
                InterpolatorUtils.lerp(0, scaleXDisplacement, progressInterpolated);
        float scaleYProgress =
                InterpolatorUtils.lerp(0, scaleYDisplacement, progressInterpolated);

        float scaleX = 1 - scaleXProgress;
        float scaleY = 1 - scaleYProgress;

        view.setScaleX(scaleX);
        // The pivot sits at the bottom edge, so the view shrinks toward the bottom of the screen.
        view.setPivotY(height);
        view.setScaleY(scaleY);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);

                // A pivot at -top places each child's pivot on the parent's top edge. Its scaleY
                // of scaleX / scaleY cancels the parent's vertical squash: for scaleX 0.95 and
                // scaleY 0.98, the child gets 0.969, and 0.98 * 0.969 = 0.95, so content keeps its
                // aspect ratio.
                child.setPivotY(-child.getTop());
                child.setScaleY(scaleY == 0 ? 1 : (scaleX / scaleY));
            }
        }
    }

    public void updateBackProgress(@NonNull BackEventCompat backEvent) {
        // When the base class returns null for this event, nothing is applied.
        if (super.onUpdateBackProgress(backEvent) == null) {
            return;
        }
        applyBackProgress(backEvent.getProgress());
    }
}
