/*
 * When a slide animation finishes, this listener sets the item's layout alpha to 0. It forwards
 * the end event to the animator's listener only if the animation clock has reached the animator's
 * end time, and otherwise drops it.
 */
package com.mitara.notes.v2.list;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitara.notes.anime.SimpleAnimationListener;

class AbsListFragment$DelayedItemAnimator$DelayedAlphaEndListener extends SimpleAnimationListener {
    final AbsListFragment$DelayedItemAnimator animator;

    AbsListFragment$DelayedItemAnimator$DelayedAlphaEndListener(AbsListFragment$DelayedItemAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animator.item.getItemViewLayout().setAlpha(0);
        // With endTime 1000 and an end reported at 950, the outer listener is skipped; at 1000 or
        // later it fires.
        if (AnimationUtils.currentAnimationTimeMillis() >= animator.endTime) {
            animator.listener.onAnimationEnd(animation);
        }
    }
}
