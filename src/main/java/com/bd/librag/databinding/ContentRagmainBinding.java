/*
 * Implements ViewBinding by returning the stored ConstraintLayout root field from getRoot; the
 * class declares no child views and no factory methods.
 */
package com.bd.librag.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContentRagmainBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
