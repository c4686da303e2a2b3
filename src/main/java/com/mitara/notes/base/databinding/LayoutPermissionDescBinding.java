/*
 * Satisfies ViewBinding by returning the stored FrameLayout root from getRoot; it exposes no child
 * views and no factory methods.
 */
package com.mitara.notes.base.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutPermissionDescBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
