/*
 * Implements ViewBinding with one private FrameLayout field returned by getRoot, whose covariant
 * return type gives callers the FrameLayout rather than View.
 */
package com.draberen.notes.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextScaleActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
