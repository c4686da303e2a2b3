/*
 * Implements ViewBinding for a layout rooted at a ConstraintLayout; getRoot returns that field,
 * and no child views are bound here.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImagesAdapterItemBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
