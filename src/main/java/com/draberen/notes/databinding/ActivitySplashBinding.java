/*
 * Implements ViewBinding with one private ConstraintLayout field returned by getRoot, overriding
 * the View return type with ConstraintLayout so callers get constraint-layout methods directly.
 */
package com.draberen.notes.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
