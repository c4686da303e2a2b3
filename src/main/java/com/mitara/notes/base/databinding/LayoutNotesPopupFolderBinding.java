/*
 * Implements ViewBinding with a single RelativeLayout root that getRoot returns; it binds no child
 * views and has no inflate method.
 */
package com.mitara.notes.base.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNotesPopupFolderBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
