/*
 * View binding whose root is a LinearLayout, returned typed by getRoot; no child views are bound
 * here.
 */
package com.mitara.notes.base.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemBottomShadowLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
