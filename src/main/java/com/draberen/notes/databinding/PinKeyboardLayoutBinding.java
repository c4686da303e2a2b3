/*
 * Implements ViewBinding with one private LinearLayout field, returned by getRoot through a
 * covariant override so callers receive LinearLayout without casting.
 */
package com.draberen.notes.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PinKeyboardLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
