/*
 * View binding exposing a LinearLayout root through getRoot, typed so callers can use LinearLayout
 * methods directly.
 */
package com.mitara.notes.base.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SinaweiboShareAccountmanageTopItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
