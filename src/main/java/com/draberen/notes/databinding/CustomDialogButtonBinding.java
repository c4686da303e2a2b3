/*
 * Implements ViewBinding whose root is a single Button held privately and returned by getRoot as a
 * Button, not a View.
 */
package com.draberen.notes.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomDialogButtonBinding implements ViewBinding {
  @NonNull
  private Button rootView;

  @NonNull
  @Override
  public Button getRoot() {
    return rootView;
  }
}
