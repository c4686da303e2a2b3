/*
 * Implements ViewBinding with a private ConstraintLayout field returned from getRoot, whose
 * covariant return type gives callers the ConstraintLayout directly without casting from View.
 */
package com.draberen.notes.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogRewardBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
