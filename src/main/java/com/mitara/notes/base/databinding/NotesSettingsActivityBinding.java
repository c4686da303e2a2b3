/*
 * View binding holding a FrameLayout root and returning it from getRoot; no child views are
 * exposed.
 */
package com.mitara.notes.base.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotesSettingsActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
