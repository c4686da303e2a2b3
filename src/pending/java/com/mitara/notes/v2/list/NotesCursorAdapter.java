/*
 * Declares a list adapter contract backed by a database Cursor that adds listener interfaces for
 * item clicks, long clicks, button clicks, check changes, deleted-state changes and selection,
 * plus methods to swap and read the cursor, observe cursor changes and set filter text.
 */
package com.mitara.notes.v2.list;

import android.database.Cursor;
import android.widget.ListAdapter;

public interface NotesCursorAdapter extends ListAdapter {

    public static interface ItemButtonListener {
        public void onItemClick(int position, NoteListItem item);
        public void onItemLongClick(int position, NoteListItem item);
        public void onItemButtonClick(int position, NoteListItem item);
        public void onItemChecked(int position, NoteListItem item, boolean checked);

        public void onItemStateChanged(int position, NoteListItem item, boolean deleted);
    }
    public static interface ItemSelectListener {

        public void onItemSelected(NoteListItem item);
    }
    public static interface CursorChangeListener {
        /**
         * Receives the replaced cursor together with the row counts before and after the change.
         */
        public void onCursorChanged(Cursor oldCursor, int oldCount, int newCount);
    }
    public void setItemActionListener(NoteListItem.Factory factory);
    public void setItemSelectListener(ItemSelectListener listener);
    public void setOnItemButtonClickListener(ItemButtonListener listener);
    public void setOnCursorChangedListener(CursorChangeListener listener);
    public void notifyDataSetChanged();
    public Cursor getCursor2();
    /**
     * Takes a replacement cursor and reports the outcome as a boolean.
     */
    public boolean swapCursor(Cursor cursor);
    public void setFilterText(String text);
}
