/*
 * Implements ViewBinding by returning its stored DetailNoteImageLayout field from getRoot, so
 * callers receive the root as that project layout type.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.widget.notespic.DetailNoteImageLayout;

public final class DetailNoteItemImageBinding implements ViewBinding {
  @NonNull
  private DetailNoteImageLayout rootView;

  @Override
  @NonNull
  public DetailNoteImageLayout getRoot() {
    return rootView;
  }
}
