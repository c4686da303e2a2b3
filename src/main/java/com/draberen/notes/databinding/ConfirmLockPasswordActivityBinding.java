/*
 * Implements ViewBinding with one private RelativeLayout field that getRoot returns as
 * RelativeLayout, overriding the interface's View return type so no cast is needed.
 */
package com.draberen.notes.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfirmLockPasswordActivityBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
