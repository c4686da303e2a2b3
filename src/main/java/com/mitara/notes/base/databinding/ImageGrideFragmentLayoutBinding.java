/*
 * Satisfies ViewBinding by returning the stored LinearLayout root from getRoot; it exposes no
 * child views and no factory methods.
 */
package com.mitara.notes.base.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageGrideFragmentLayoutBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
