/*
 * Receives the refreshed note cursor for the current folder after the placeholder note is deleted.
 * If the fragment is still attached, it starts the row's delete chain by sliding the delete
 * buttons with a CursorRefreshListener that holds the cursor.
 */
package unnamed;

import android.database.Cursor;

import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.v2.list.NoteListItem;

class FolderQueryCallback extends NotesDataManager.QueryCallback {
    final SidebarDropHandler handler;
    final NoteListItem noteItem;
    final int position;

    FolderQueryCallback(SidebarDropHandler handler, NoteListItem noteListItem, int i) {
        this.handler = handler;
        this.noteItem = noteListItem;
        this.position = i;
    }

    @Override
    public boolean onQueried(Cursor cursor) {
        // With a detached fragment no animation starts and false is returned; position is later
        // read by ClearAnimationListener.
        if (!this.handler.fragment.isAttached()) {
            return false;
        }
        this.noteItem.slideDeleteButtons(false, new CursorRefreshListener(this, cursor));
        return true;
    }
}
