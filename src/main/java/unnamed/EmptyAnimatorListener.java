/*
 * Gives empty bodies to all four Animator callbacks, so a subclass can override only the events it
 * cares about.
 */
package unnamed;

import android.animation.Animator;

/**
 * Animation listener whose callbacks all do nothing.
 */
class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
