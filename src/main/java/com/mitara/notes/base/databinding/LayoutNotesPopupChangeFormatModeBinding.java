/*
 * Implements ViewBinding for a layout rooted at a RelativeLayout; getRoot returns that field, and
 * no child views are bound here.
 */
package com.mitara.notes.base.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNotesPopupChangeFormatModeBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
