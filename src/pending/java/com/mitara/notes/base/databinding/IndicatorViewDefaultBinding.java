/*
 * Holds a DefaultIndicatorView supplied by the caller and hands it back through the ViewBinding
 * contract.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.widget.DefaultIndicatorView;

/**
 * Root is a DefaultIndicatorView; no child views are exposed, only getRoot.
 */
public final class IndicatorViewDefaultBinding implements ViewBinding {

    @NonNull
    private DefaultIndicatorView rootView;

    /**
     * No inflation happens here; the caller must supply an already-built view, which is stored as
     * passed.
     */
    public IndicatorViewDefaultBinding(@NonNull DefaultIndicatorView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public DefaultIndicatorView getRoot() {
        return rootView;
    }
}
