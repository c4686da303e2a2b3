/*
 * Contract for a screen that hosts the note list: reload, list and root view access, and refresh
 * callbacks.
 */
package com.mitara.notes.v2.list;

import android.view.View;

public interface NoteListHost {
    void reloadList();

    NotesListView getListView();

    View getListFragmentView();

    interface RefreshListener {
        void onRefresh();

        void onRefreshDone();

    }

    void setOnRefreshListener(RefreshListener listener);

}
