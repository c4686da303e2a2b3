/*
 * Wraps an already inflated ConstraintLayout holding a close icon, a go icon and an input
 * EditText; it has no inflate method, so callers pass a view to bind. bind looks up close_ic,
 * go_ic and input_edit in that order and throws a NullPointerException naming the first one not
 * found.
 */
package com.mitara.notes.base.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;

public final class AiInputKeyboardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView goIc;

  @NonNull
  public final EditText inputEdit;

  private AiInputKeyboardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView goIc, @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.goIc = goIc;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be the layout root itself, since it is cast to ConstraintLayout when
   * the binding is built.
   */
  @NonNull
  public static AiInputKeyboardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_ic;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.go_ic;
      ImageView goIc = ViewBindings.findChildViewById(rootView, id);
      if (goIc == null) {
        break missingId;
      }

      id = R.id.input_edit;
      // A view with id input_edit that is not an EditText fails with ClassCastException on this
      // assignment.
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      return new AiInputKeyboardLayoutBinding((ConstraintLayout) rootView, closeIcon, goIc,
          inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
