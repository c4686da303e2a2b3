/*
 * Runs when the delete animation ends: raises the title bar above its siblings, then 100 ms later
 * posts a PostRunnable that puts the note view back at startX and startY.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EndListener extends AnimatorListenerAdapter {
    final NoteShrinkDeleteAnimator owner;
    final float startX;
    final float startY;

    EndListener(NoteShrinkDeleteAnimator owner, float x, float y) {
        this.owner = owner;
        this.startX = x;
        this.startY = y;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.titleBar.bringToFront();
        owner.view.postDelayed(
                new PostRunnable(this),
                100);
    }
}
