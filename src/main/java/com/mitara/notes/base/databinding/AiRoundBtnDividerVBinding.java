/*
 * Implements ViewBinding by returning its stored root field from getRoot, typed only as a plain
 * View.
 */
package com.mitara.notes.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AiRoundBtnDividerVBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
