/*
 * Implements ViewBinding for a layout whose root is a Preview view; getRoot returns that field and
 * no children are bound.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.preview.Preview;

public final class MarkdownViewItemBinding implements ViewBinding {

    @NonNull
    private Preview rootView;

    @NonNull
    @Override
    public Preview getRoot() {
        return rootView;
    }
}
