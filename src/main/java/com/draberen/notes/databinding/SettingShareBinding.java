/*
 * Implements ViewBinding by holding a LinearLayout root privately and exposing it from getRoot as
 * a LinearLayout, so callers need no cast from View.
 */
package com.draberen.notes.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingShareBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
