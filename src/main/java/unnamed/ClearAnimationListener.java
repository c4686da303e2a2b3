/*
 * Last link of the delete-animation chain. When the list's delete animation starts, it clears
 * animations on visible rows up to the removed row's index. When it ends, it shows the cursor held
 * by the wrapping CursorRefreshListener.
 */
package unnamed;

import android.view.animation.Animation;

import com.mitara.notes.anime.SimpleAnimationListener;

class ClearAnimationListener extends SimpleAnimationListener {
    final CursorRefreshListener cursorListener;

    ClearAnimationListener(CursorRefreshListener cursorRefreshListener) {
        this.cursorListener = cursorRefreshListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        for (int childCount = this.cursorListener.callback.handler.listView.getChildCount() - 1; childCount >= 0; childCount--) {
            // Rows after the stored position are not touched and keep whatever animation the list
            // gave them.
            if (childCount <= this.cursorListener.callback.position) {
                this.cursorListener.callback.handler.listView.getChildAt(childCount).clearAnimation();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.cursorListener.callback.handler.fragment.showNoteList(this.cursorListener.cursor, false);
    }
}
