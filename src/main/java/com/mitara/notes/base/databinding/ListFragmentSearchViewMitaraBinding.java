/*
 * Implements ViewBinding for a layout whose root is a SearchBarCompat; getRoot returns that field
 * and no child views are bound.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mitara.widget.SearchBarCompat;

public final class ListFragmentSearchViewMitaraBinding implements ViewBinding {

    @NonNull
    private SearchBarCompat rootView;

    @NonNull
    @Override
    public SearchBarCompat getRoot() {
        return rootView;
    }
}
