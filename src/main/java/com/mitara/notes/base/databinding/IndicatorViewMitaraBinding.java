/*
 * Implements ViewBinding for a layout whose root is an IndicatorViewCompat; getRoot returns that
 * field and no child views are bound.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mitara.app.IndicatorViewCompat;

public final class IndicatorViewMitaraBinding implements ViewBinding {

    @NonNull
    private IndicatorViewCompat rootView;

    @NonNull
    @Override
    public IndicatorViewCompat getRoot() {
        return rootView;
    }
}
