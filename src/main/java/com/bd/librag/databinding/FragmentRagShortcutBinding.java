/*
 * Exposes a RecyclerView root through the ViewBinding contract, and getRoot returns whatever the
 * rootView field holds.
 */
package com.bd.librag.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentRagShortcutBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
