/*
 * View binding whose root is a SmartisanBlankViewCompat, returned by getRoot with that narrower
 * type instead of View.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mitara.widget.SmartisanBlankViewCompat;

public final class NotesListEmptyMitaraBinding implements ViewBinding {
  @NonNull
  private SmartisanBlankViewCompat rootView;

  @Override
  @NonNull
  public SmartisanBlankViewCompat getRoot() {
    return rootView;
  }

}
