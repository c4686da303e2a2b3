/*
 * Implements ViewBinding with a single private RelativeLayout field; getRoot returns it using a
 * covariant override so callers receive the RelativeLayout type.
 */
package com.draberen.notes.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUserExperienceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
