/*
 * Implements the ViewBinding contract: getRoot returns the LinearLayout held in its only field,
 * rootView.
 */
package com.bd.librag.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentRagKbInfoEditBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
