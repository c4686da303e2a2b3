/*
 * Satisfies ViewBinding by returning the stored RelativeLayout root from getRoot; it exposes no
 * child views and no factory methods.
 */
package com.mitara.notes.base.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLoadErrorBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
