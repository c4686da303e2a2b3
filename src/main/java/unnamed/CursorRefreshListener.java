/*
 * Middle link of the delete chain. After the row's delete buttons slide, it collapses the row and
 * starts the list's delete animation, passing itself to ClearAnimationListener so the queried
 * cursor can be shown when that animation ends.
 */
package unnamed;

import android.database.Cursor;
import android.view.animation.Animation;

import com.mitara.notes.anime.SimpleAnimationListener;

class CursorRefreshListener extends SimpleAnimationListener {
    final FolderQueryCallback callback;
    final Cursor cursor;

    CursorRefreshListener(FolderQueryCallback folderQueryCallback, Cursor cursor) {
        this.callback = folderQueryCallback;
        this.cursor = cursor;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.callback.noteItem.setItemCollapsed(true);
        this.callback.handler.listView.doDeleteAnimation(new ClearAnimationListener(this));
    }
}
