/*
 * Handles drags over the notes list. When a drag that carries a "bubbles" extra enters, a
 * placeholder note is inserted into the current folder and animated in. A drop inside that row
 * writes the dragged text into the note and selects it in the fragment. Exiting the list, or
 * ending without a successful drop, deletes the placeholder and plays the delete chain that starts
 * in FolderQueryCallback. lastNoteId ties these steps together, and the fragment is frozen from
 * drag start until drag end.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.anime.SimpleAnimationListener;
import com.mitara.notes.base.R;
import com.mitara.notes.folder.FolderId;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.dslv.DragSortItemView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.list.ListFragment;
import com.mitara.notes.v2.list.NoteListItem;
import com.mitara.notes.v2.list.NotesListView;

public class SidebarDropHandler implements NotesListView.DragEventHandler {
    private Context context;
    ListFragment fragment;
    private NoteDataManager dataManager;
    NotesListView listView;
    /**
     * Id of the placeholder inserted on drag-enter, or -1 when there is none. insertDragNote sets
     * it and resetDragState clears it.
     */
    private long lastNoteId;

    public SidebarDropHandler(ListFragment fragment, NotesListView listView) {
        this.lastNoteId = -1L;
        this.listView = listView;
        this.fragment = fragment;
        this.context = NotesApplication.getAppContext();
        this.dataManager = new NoteDataManager(this.context);
    }

    /**
     * Scans visible children from last to first and returns the index of the first child whose
     * bound note has this id, or -1. Children that are not note rows, or have no bound note, are
     * skipped through the caught exception.
     */
    private int findChildIndexByNoteId(long noteId) {
        for (int childCount = this.listView.getChildCount() - 1; childCount >= 0; childCount--) {
            NotesData noteData = null;
            try {
                noteData = getItemFromView(this.listView.getChildAt(childCount)).getBindNoteData();
            } catch (Exception e) {
                // the child is not a note item
            }
            if (noteData != null && noteData.getId() == noteId) {
                return childCount;
            }
        }
        return -1;
    }

    /**
     * The stored placeholder is deleted first. Only if its row is visible is the folder requeried,
     * so that FolderQueryCallback can animate the row away before showing the new cursor.
     */
    private void refreshNoteItem(long noteId) {
        NoteUpdateHelper.deleteDragNote(noteId);
        int findChildIndexByNoteId = findChildIndexByNoteId(noteId);
        if (findChildIndexByNoteId >= 0) {
            NoteListItem itemFromView = getItemFromView(this.listView.getChildAt(findChildIndexByNoteId));
            if (itemFromView != null) {
                this.dataManager.queryNoteListByFolderAsync(NotesUtil.getCurrentFolderId().getId(), new FolderQueryCallback(this, itemFromView, findChildIndexByNoteId));
            }
        }
    }

    private void setFragmentBusy(boolean busy) {
        this.fragment.setFrozen(busy);
    }

    // Extracts the dragged text from the event's clip data
    private String getDragText(DragEvent dragEvent) {
        String text = null;
        try {
            // A missing clip, item or text throws inside the try and yields null.
            return dragEvent.getClipData().getItemAt(0).getText().toString();
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Null when lastNoteId matches no visible row, for example after resetDragState has set it to
     * -1.
     */
    private NoteListItem findDraggedItem() {
        int findChildIndexByNoteId = findChildIndexByNoteId(this.lastNoteId);
        return findChildIndexByNoteId < 0 ? null : getItemFromView(this.listView.getChildAt(findChildIndexByNoteId));
    }

    // Inserts a new placeholder (drag-in) note into the list, animating item addition if possible
    private void insertDragNote(NotesData noteData) {
        this.listView.setSelectionFromTop(0, 0);
        // The returned id becomes lastNoteId, which each later drag step uses to find the
        // placeholder's row.
        this.lastNoteId = NoteUpdateHelper.insertNote(noteData);
        this.dataManager.queryNoteListByFolderAsync(NotesUtil.getCurrentFolderId().getId(), new NotesDataManager.QueryCallback() {
            @Override
            public boolean onQueried(Cursor cursor) {
                // With a detached fragment the new cursor is not shown and false is returned.
                if (!fragment.isAttached()) {
                    return false;
                }
                fragment.showNoteList(cursor, false);
                listView.doInsertAnimation(new SimpleAnimationListener() {
                    private NoteListItem noteItem;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // At the start of the insert animation, rows up to and including the
                        // placeholder's index lose their animation. The placeholder row is made
                        // fully transparent until the animation ends.
                        int findChildIndexByNoteId = findChildIndexByNoteId(lastNoteId);
                        if (findChildIndexByNoteId >= 0) {
                            noteItem = getItemFromView(listView.getChildAt(findChildIndexByNoteId));
                            for (int childCount = listView.getChildCount() - 1; childCount >= 0; childCount--) {
                                if (childCount <= findChildIndexByNoteId) {
                                    listView.getChildAt(childCount).clearAnimation();
                                }
                            }
                        }
                        if (noteItem != null) {
                            noteItem.getItemViewLayout().setAlpha(0.0f);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restores full opacity and calls slideDeleteButtons with true and no
                        // listener; the delete path passes false.
                        if (noteItem != null) {
                            noteItem.getItemViewLayout().setAlpha(1.0f);
                            noteItem.slideDeleteButtons(true, null);
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Rows are DragSortItemView wrappers whose first child is the NoteListItem. A null view, any
     * other view type or a wrong child type returns null.
     */
    private NoteListItem getItemFromView(View view) {
        try {
            return (NoteListItem) ((DragSortItemView) view).getChildAt(0);
        } catch (Exception e) {
            return null;
        }
    }

    // Accepts drag-ended events and drags whose clip description carries a non-empty "bubbles" extra
    private boolean hasClipText(DragEvent dragEvent) {
        // ACTION_DRAG_ENDED passes regardless of extras so the cleanup in onDragEnded always
        // runs.
        boolean hasText = false;
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            return true;
        }
        try {
            String[] stringArray;
            // Before Android N the extras are not read, so the empty array makes every event other
            // than ACTION_DRAG_ENDED fail. A missing description, extras bundle or key throws and
            // returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stringArray = dragEvent.getClipDescription().getExtras().getStringArray("bubbles");
            } else {
                stringArray = new String[0];
            }
            if (stringArray.length > 0) {
                hasText = true;
            }
            return hasText;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Title and detail both take the drag_sidebar_title string, and the favorite flag follows
     * whether the favorites folder is current. The call timestamp is set only in the call folder.
     * The folder id is 1 for an original-position folder, otherwise the current folder's id.
     */
    private NotesData createSidebarNote() {
        NotesData noteData = new NotesData();
        String string = this.context.getResources().getString(R.string.drag_sidebar_title);
        noteData.setTitle(string);
        noteData.setDetail(string);
        noteData.setModifyTime(System.currentTimeMillis());
        noteData.setFavorite(NotesUtil.isInFavFolder());
        FolderId currentFolderId = NotesUtil.getCurrentFolderId();
        if (NotesUtil.isCallFolder()) {
            noteData.setCallTimeStamp(System.currentTimeMillis());
        }
        noteData.setFolderId(NotesUtil.isOriginalPosFolder(currentFolderId.getId()) ? 1 : currentFolderId.getId());
        noteData.setFolderSyncId(currentFolderId.getSyncSourceId());
        return noteData;
    }

    private void onDragEntered(DragEvent dragEvent) {
        // Insert the placeholder item into the list when drag enters the view
        insertDragNote(createSidebarNote());
    }

    private void onDragEnded(DragEvent dragEvent) {
        // A failed or cancelled drop removes the placeholder, while after a successful drop the
        // note stays. The fragment is unfrozen in both cases.
        if (!dragEvent.getResult()) {
            resetDragState();
        }
        setFragmentBusy(false);
    }

    /**
     * Leaving the list removes the placeholder, so entering again inserts a new one.
     */
    private void onDragExited(DragEvent dragEvent) {
        resetDragState();
    }

    /**
     * Fails with false when the fragment, the placeholder row or its bound note is missing. On
     * success, the note is updated asynchronously and selected in the fragment once the update
     * reports back, if the fragment is still attached.
     */
    private boolean saveDroppedText(String dragText) {
        if (this.fragment == null) {
            return false;
        }
        NotesData bindNoteData;
        try {
            bindNoteData = findDraggedItem().getBindNoteData();
            bindNoteData.setDetail(dragText);
        } catch (Exception e) {
            return false;
        }
        // In the call folder, the user gets a saved toast and the note's call timestamp is reset
        // before the text is written.
        if (NotesUtil.isCallFolder()) {
            showToast(R.string.drag_sidebar_save_toast);
            NoteUpdateHelper.resetCallTimestamp(bindNoteData.getId());
        }
        // Final copy so the update callback can refer to the note.
        final NotesData note = bindNoteData;
        long id = note.getId();
        // Whitespace-only text passes the emptiness check in handleDrop, but is stored as an empty
        // detail here; for example, "   " becomes "".
        bindNoteData.setDetail(TextUtils.isEmpty(dragText.trim()) ? "" : dragText);
        bindNoteData.setTitle(NotesUtil.generateTitle(dragText));
        bindNoteData.setRtfStyle("");
        bindNoteData.setModifyTime(System.currentTimeMillis());
        // The update writes the detail, a title generated from the text, an empty rich-text style
        // and the current time together.
        this.dataManager.updateNoteById(id, NotesDataHelper.toContentValues(bindNoteData), new NotesDataManager.UpdateCallback() {
            @Override
            public void onUpdated(int i) {
                if (fragment.isAttached()) {
                    fragment.onNoteSelected(note, true, "");
                }
            }
        });
        return true;
    }

    private void onDragStarted(DragEvent dragEvent) {
        setFragmentBusy(true);
    }

    private void onDragLocation(DragEvent dragEvent) {
    }

    // Handles a drop: saves the dragged text into the placeholder note when dropped onto it
    private boolean handleDrop(DragEvent dragEvent) {
        // The drop must land on the placeholder row; with no visible placeholder the drop fails
        // here.
        if (!isDropInsideView(dragEvent)) {
            NotesLog.logVerbose("Drop pointer does not match view rect");
            return false;
        }
        String dragText = getDragText(dragEvent);
        // Null or empty dragged text fails the drop, and nothing is written.
        if (TextUtils.isEmpty(dragText)) {
            return false;
        }
        return saveDroppedText(dragText);
    }

    /**
     * Tests the drop point against the hit rectangle of the view that holds the placeholder's item
     * layout. Coordinates are truncated, so x = 120.7 is tested as 120.
     */
    private boolean isDropInsideView(DragEvent dragEvent) {
        View view = null;
        try {
            view = (View) findDraggedItem().getItemViewLayout().getParent();
        } catch (Exception e) {
            // no dragged item is shown
        }
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains((int) dragEvent.getX(), (int) dragEvent.getY());
    }

    private void showToast(int i) {
        CustomToast.makeText(this.context, i, Toast.LENGTH_SHORT).show();
    }

    // Entrypoint for external drag events (from NotesListView): dispatches to appropriate handler method
    @Override
    public boolean handleDragEvent(DragEvent dragEvent) {
        if (!hasClipText(dragEvent)) {
            return false;
        }
        // In the recycle bin, each event that passes the filter shows a toast and is refused, so
        // no placeholder is created and the fragment is not frozen.
        if (NotesUtil.isRecycleBinFolder()) {
            showToast(R.string.drag_sidebar_recyclebin_toast);
            return false;
        }
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                onDragStarted(dragEvent);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                onDragLocation(dragEvent);
                break;
            case DragEvent.ACTION_DROP:
                // Only the drop returns its own result; every other action, including actions not
                // listed, returns true.
                return handleDrop(dragEvent);
            case DragEvent.ACTION_DRAG_ENDED:
                onDragEnded(dragEvent);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                onDragEntered(dragEvent);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                onDragExited(dragEvent);
                break;
        }
        return true;
    }

    // Removes the placeholder note and clears its id
    public void resetDragState() {
        // The refresh is started with the current id before it is cleared; its list update
        // finishes later, asynchronously.
        refreshNoteItem(this.lastNoteId);
        this.lastNoteId = -1L;
    }
}
