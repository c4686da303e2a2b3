/*
 * Groups ViewPropertyAnimatorCompat animations so that they start together with a shared duration,
 * interpolator and a single listener. start applies the shared settings, attaches one internal
 * callback and starts every animator. While a run is in progress, add and the setters do nothing.
 * The callback reports completion to the outer listener once all animators have shown and then
 * clears the started flag. cancel stops all animators and clears the flag too.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.RestrictTo;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ViewAnimatorSet {
    /**
     * -1 means each animator keeps its own duration, because start applies only values of 0 or
     * more.
     */
    private long duration = -1;
    private Interpolator interpolator;
    ViewListener listener;
    private boolean started;
    final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();

    /**
     * Shared by every animator in a run, so its counters track the whole set rather than one view.
     */
    private final NoOpViewListener animatorCallback = new NoOpViewListener() {
        private boolean ended = false;
        private int shownCount = 0;

        @Override
        public void onViewShown(View view) {
            // With three animators, the third onViewShown call notifies the listener once, passing
            // null because no single view applies, and then resets.
            if (++shownCount == animators.size()) {
                if (listener != null) {
                    listener.onViewShown(null);
                }
                reset();
            }
        }

        @Override
        public void onViewHidden(View view) {
            // only dispatch once
            if (ended) {
                return;
            }
            // The flag stays set until reset, so a second animator hiding in the same run is not
            // reported again.
            ended = true;
            if (listener != null) {
                listener.onViewHidden(null);
            }
        }

        // Clearing both counters and the started flag lets the same set be started again with
        // fresh counts.
        void reset() {
             shownCount = 0;
             ended = false;
             onAnimationsEnded();
        }
    };

    public void cancel() {
        if (!started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }
        // Clearing the flag re-enables add and the setters for the next start.
        started = false;
    }

    void onAnimationsEnded() {
        started = false;
    }

    public ViewAnimatorSet add(ViewPropertyAnimatorCompat viewPropertyAnimatorCompat) {
        if (!started) {
            animators.add(viewPropertyAnimatorCompat);
        }
        return this;
    }

    public ViewAnimatorSet playSequentially(ViewPropertyAnimatorCompat first, ViewPropertyAnimatorCompat last) {
        animators.add(first);
        // The second animation waits for the first to finish. For example, a 300 ms first animator
        // delays the last by 300 ms.
        last.setStartDelay(first.getDuration());
        animators.add(last);
        return this;
    }

    public ViewAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public ViewAnimatorSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public ViewAnimatorSet setListener(ViewListener viewListener) {
        if (!started) {
            this.listener = viewListener;
        }
        return this;
    }

    public void start() {
        if (started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (listener != null) {
                animator.setListener(animatorCallback);
            }
            animator.start();
        }
        // Set only after every animator has started, and it blocks a second start until completion
        // or cancel.
        started = true;
    }
}
