/*
 * Implements ViewBinding with a single private FrameLayout field that getRoot returns as a
 * FrameLayout, so callers get the concrete type directly.
 */
package com.draberen.notes.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotesOrderActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
