/*
 * View binding whose root is a DetailNoteTextLayout, returned from getRoot typed as that class
 * rather than plain View.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.detail.DetailNoteTextLayout;

public final class MixedViewRichEditViewItemBinding implements ViewBinding {
  @NonNull
  private DetailNoteTextLayout rootView;

  @Override
  @NonNull
  public DetailNoteTextLayout getRoot() {
    return rootView;
  }

}
