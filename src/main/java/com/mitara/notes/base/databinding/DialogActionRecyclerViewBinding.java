/*
 * Satisfies ViewBinding by returning the stored NestedScrollView root from getRoot; it exposes no
 * child views and no factory methods.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class DialogActionRecyclerViewBinding implements ViewBinding {

    @NonNull
    private NestedScrollView rootView;

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
