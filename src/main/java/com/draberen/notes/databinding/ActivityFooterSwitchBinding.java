/*
 * Implements ViewBinding with one private FrameLayout field, which getRoot returns as a
 * FrameLayout through a covariant override of the View return type.
 */
package com.draberen.notes.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityFooterSwitchBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
