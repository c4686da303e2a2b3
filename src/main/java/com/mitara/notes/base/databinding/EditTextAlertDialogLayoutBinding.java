/*
 * Implements ViewBinding with a single LinearLayout root that getRoot returns; it binds no child
 * views and has no factory method.
 */
package com.mitara.notes.base.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditTextAlertDialogLayoutBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
