/*
 * Wraps a single OptionItemView as the root of a record menu item; it has no child views and no
 * bind or inflate method.
 */
package com.bd.librag.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.kareluo.ui.OptionItemView;

@SuppressWarnings("ALL")
public final class ItemRecordMenuBinding implements ViewBinding {
    @NonNull
    private OptionItemView rootView;

    @Override
    @NonNull
    public OptionItemView getRoot() {
        return rootView;
    }
}
