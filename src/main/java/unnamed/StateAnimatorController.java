/*
 * Keeps a list of animators, each paired with a state array, and tracks which animator is running.
 * Every added animator gets the one shared end listener, which clears runningAnimator only when
 * the animator that ended is the one recorded there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class StateAnimatorController {
    private final ArrayList<StateEntry> entries = new ArrayList<>();
    @Nullable
    private StateEntry lastEntry = null;
    @Nullable
    ValueAnimator runningAnimator = null;
    /**
     * A single listener instance serves all entries; the identity check means an older animator
     * ending cannot clear a newer one recorded as running.
     */
    private final Animator.AnimatorListener animatorEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            if (StateAnimatorController.this.runningAnimator == animator) {
                StateAnimatorController.this.runningAnimator = null;
            }
        }
    };

    /**
     * Entries are appended, so the list keeps the order of addEntry calls; the same animator added
     * twice gets the listener twice.
     */
    public void addEntry(int[] specs, ValueAnimator animator) {
        StateEntry entry = new StateEntry(specs, animator);
        animator.addListener(this.animatorEndListener);
        this.entries.add(entry);
    }

    static class StateEntry {
        final ValueAnimator animator;
        final int[] states;

        StateEntry(int[] states, ValueAnimator animator) {
            this.states = states;
            this.animator = animator;
        }
    }
}
