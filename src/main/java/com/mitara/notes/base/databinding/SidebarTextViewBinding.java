/*
 * View binding exposing a RelativeLayout root from getRoot, with no fields for views inside that
 * layout.
 */
package com.mitara.notes.base.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SidebarTextViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
