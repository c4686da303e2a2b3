/*
 * Finishes the delete animation after its delay. It restores the note view's scale, alpha and
 * saved position, keeps the delete button hidden and removes the animated button from layout.
 */
package unnamed;

import android.view.View;

class PostRunnable implements Runnable {
    final EndListener endListener;

    PostRunnable(EndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void run() {
        NoteShrinkDeleteAnimator noteDeleteAnimator2 = endListener.owner;
        noteDeleteAnimator2.resetView(noteDeleteAnimator2.view, endListener.startX, endListener.startY);
        endListener.owner.deleteButton.setVisibility(View.INVISIBLE);
        if (endListener.owner.animButton != null) {
            endListener.owner.animButton.setVisibility(View.GONE);
        }
    }
}
