/*
 * View binding whose root is a CardView, returned from getRoot typed as CardView; no child fields
 * exist.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class RecommendDialogLayoutBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
