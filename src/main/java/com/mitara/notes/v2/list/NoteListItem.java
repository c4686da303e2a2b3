/*
 * Contract between the list adapter and one note row: binding a note, collapsing, sliding delete
 * buttons, and reporting button taps through ItemButtonCallback.
 */
package com.mitara.notes.v2.list;

import android.view.View;
import android.view.animation.Animation;

import unnamed.NotesData;

/**
 * One row of the note list. CursorNoteListAdapter calls reset() before bindNote() every time a row is
 * reused.
 */
public interface NoteListItem {
    /**
     * True gives the row zero height; false restores normal height.
     */
    void setItemCollapsed(boolean collapsed);

    NotesData getBindNoteData();

    View getItemViewLayout();

    /**
     * The filterKeyword may be null or empty, and in that case no search highlighting is applied.
     */
    void bindNote(NotesData note, String filterKeyword);

    void slideDeleteButtons(boolean show, Animation.AnimationListener listener);

    void reset();

    void setDeleteButtonsLayoutVisible(boolean visible);

    void setOnButtonClickListener(ItemButtonCallback listener);

    /**
     * The adapter calls create once per new list view; each call must return a row whose layout
     * view can be tagged.
     */
    interface NoteListItemFactory {
        NoteListItem create();
    }

    /**
     * The boolean arguments carry the new state after the toggle.
     */
    interface ItemButtonCallback {
        void onTopChanged(NoteListItem item, boolean top);

        void onRestoreClick(NoteListItem item);

        void onDeleteClick(NoteListItem item);

        void onFavoriteChanged(NoteListItem item, boolean top);

        void onCompleteClick(NoteListItem item);
    }
}
