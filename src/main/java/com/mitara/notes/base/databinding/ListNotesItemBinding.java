/*
 * Implements ViewBinding for a layout whose root is a PhoneNoteListItemView; getRoot returns that
 * field and no child views are bound.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.v2.list.PhoneNoteListItemView;

public final class ListNotesItemBinding implements ViewBinding {

    @NonNull
    private PhoneNoteListItemView rootView;

    @NonNull
    @Override
    public PhoneNoteListItemView getRoot() {
        return rootView;
    }
}
