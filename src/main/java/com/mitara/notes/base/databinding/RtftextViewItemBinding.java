/*
 * View binding holding a Preview root and returning it from getRoot typed as Preview rather than
 * View.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.preview.Preview;

public final class RtftextViewItemBinding implements ViewBinding {
  @NonNull
  private Preview rootView;

  @Override
  @NonNull
  public Preview getRoot() {
    return rootView;
  }

}
