/*
 * Exposes a fragment's root view and notes list, a refresh call, and listeners told when a refresh
 * starts and ends.
 */
package com.mitara.notes.v2.list;

import android.view.View;

public interface ListFragment2 {
    View getListFragmentView();

    NotesListView getListView();

    void refresh();

    interface RefreshListener {
        void onRefreshStart();

        void onRefreshEnd();
    }

    void setOnRefreshListener(RefreshListener l);
}
