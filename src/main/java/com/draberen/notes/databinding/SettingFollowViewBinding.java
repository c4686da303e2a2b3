/*
 * Implements ViewBinding with a private LinearLayout field that getRoot hands back directly, its
 * return type narrowed from View to LinearLayout.
 */
package com.draberen.notes.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingFollowViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
