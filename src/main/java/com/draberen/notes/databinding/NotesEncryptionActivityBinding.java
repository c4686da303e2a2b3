/*
 * Implements ViewBinding by holding a FrameLayout root privately and returning it from getRoot,
 * typed as FrameLayout through a covariant override of View.
 */
package com.draberen.notes.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotesEncryptionActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
