/*
 * View binding that keeps a plain View as its root and returns it unchanged from getRoot.
 */
package com.mitara.notes.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuickInputButtonLayoutBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
