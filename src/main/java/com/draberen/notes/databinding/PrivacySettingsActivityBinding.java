/*
 * Implements ViewBinding by keeping a FrameLayout root in a private field; getRoot returns it
 * typed as FrameLayout instead of the interface's View.
 */
package com.draberen.notes.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PrivacySettingsActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
