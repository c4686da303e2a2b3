/*
 * Extends ListAdapter with the note list's callbacks for row buttons, dragging and cursor swaps.
 * It also adds cursor access, keyword filtering and change notification.
 */
package com.mitara.notes.v2.list;

import android.database.Cursor;
import android.widget.ListAdapter;

public interface NoteListAdapter extends ListAdapter{
    /**
     * Each row button callback receives the row position and its item, plus the new checked state
     * for select and check.
     */
    interface OnItemButtonClickListener {
        void onItemSelect(int pos, NoteListItem item, boolean isChecked);

        void onItemCheck(int pos, NoteListItem item, boolean isChecked);

        void onItemEdit(int pos, NoteListItem item);

        void onItemDelete(int pos, NoteListItem item);

        void onItemShare(int pos, NoteListItem item);
    }

    interface OnItemDragListener {
        void onItemDrag(NoteListItem item);
    }

    interface OnCursorUpdateListener {
        void onCursorChanged(Cursor cursor, int fromPos, int toPos);
    }
    void setOnItemButtonClickListener(OnItemButtonClickListener listener);
    void setDataChangeListener(NoteListItem.NoteListItemFactory noteListItemFactory);
    void setOnItemDragListener(OnItemDragListener dragListener);
    Cursor getCursor2();
    /**
     * NotesListView.updateCursor calls notifyDataSetChanged only when this returns true.
     */
    boolean changeCursor2(Cursor cursor);
    void setFilterKeyword(String keyword);
    void setOnCursorUpdateListener(OnCursorUpdateListener listener);
    void notifyDataSetChanged();
}
