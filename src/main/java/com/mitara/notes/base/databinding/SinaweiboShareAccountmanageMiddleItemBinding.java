/*
 * View binding holding a LinearLayout root and returning it typed from getRoot, with no fields for
 * its children.
 */
package com.mitara.notes.base.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SinaweiboShareAccountmanageMiddleItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
