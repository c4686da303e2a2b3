/*
 * View binding whose root is a NoteListViewAnimCache, returned from getRoot with that type instead
 * of plain View.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.widget.NoteListViewAnimCache;

public final class ViewLayoutNoteListAnimeCacheBinding implements ViewBinding {
  @NonNull
  private NoteListViewAnimCache rootView;

  @Override
  @NonNull
  public NoteListViewAnimCache getRoot() {
    return rootView;
  }

}
