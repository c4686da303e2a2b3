/*
 * Implements ViewBinding with one private RelativeLayout field, returned by getRoot as the
 * narrowed RelativeLayout type, so callers need no cast.
 */
package com.draberen.notes.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
