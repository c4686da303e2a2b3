/*
 * View binding whose root is a ScrollView, returned from getRoot with that type so callers avoid
 * casting.
 */
package com.mitara.notes.base.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SharePicturePreviewLayoutBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
