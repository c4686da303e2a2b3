/*
 * View binding holding a QuickInputKeyBoardView root and returning it from getRoot typed, so
 * callers need no cast.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.widget.notespic.QuickInputKeyBoardView;

public final class ViewQuickInputKeyBoardviewBinding implements ViewBinding {
  @NonNull
  private QuickInputKeyBoardView rootView;

  @Override
  @NonNull
  public QuickInputKeyBoardView getRoot() {
    return rootView;
  }

}
