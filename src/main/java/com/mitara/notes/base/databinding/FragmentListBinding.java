/*
 * Implements ViewBinding for a layout whose root is a ListFragmentView; getRoot returns that field
 * and no child views are bound.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.v2.list.ListFragmentView;

public final class FragmentListBinding implements ViewBinding {

    @NonNull
    private ListFragmentView rootView;

    @NonNull
    @Override
    public ListFragmentView getRoot() {
        return rootView;
    }
}
