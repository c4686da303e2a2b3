/*
 * Implements ViewBinding by returning its stored TwoSideAlignView field from getRoot, so callers
 * receive the root as that project view type.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.widget.TwoSideAlignView;

public final class ConvertToPicturePreviewWeiboTextItemBinding implements ViewBinding {
  @NonNull
  private TwoSideAlignView rootView;

  @Override
  @NonNull
  public TwoSideAlignView getRoot() {
    return rootView;
  }
}
