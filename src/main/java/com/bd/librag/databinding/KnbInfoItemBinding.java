/*
 * Exposes a SwipeRevealLayout as the root of this binding through getRoot, with no child view
 * fields.
 */
package com.bd.librag.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

public final class KnbInfoItemBinding implements ViewBinding {
  @NonNull
  private SwipeRevealLayout rootView;

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }
}
