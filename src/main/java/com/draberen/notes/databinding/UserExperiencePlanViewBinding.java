/*
 * Implements ViewBinding with a root held as a plain View, so getRoot keeps the interface's own
 * return type unchanged.
 */
package com.draberen.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserExperiencePlanViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
