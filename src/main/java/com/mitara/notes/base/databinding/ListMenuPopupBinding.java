/*
 * Implements ViewBinding for a layout whose root is a RoundedRectLinearLayoutCompat; getRoot
 * returns that field, and no child views are bound here.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mitara.widget.RoundedRectLinearLayoutCompat;

public final class ListMenuPopupBinding implements ViewBinding {

    @NonNull
    private RoundedRectLinearLayoutCompat rootView;

    @NonNull
    @Override
    public RoundedRectLinearLayoutCompat getRoot() {
        return rootView;
    }
}
