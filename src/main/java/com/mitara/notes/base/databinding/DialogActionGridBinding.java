/*
 * Implements ViewBinding by returning its stored GridView field from getRoot, so callers get the
 * root typed as GridView.
 */
package com.mitara.notes.base.databinding;

import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogActionGridBinding implements ViewBinding {
  @NonNull
  private GridView rootView;

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }
}
