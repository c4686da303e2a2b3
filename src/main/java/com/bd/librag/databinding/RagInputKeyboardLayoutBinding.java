/*
 * Binds an already-inflated input bar layout, giving typed access to a close icon, a go icon and a
 * text field. No inflate method is provided, so callers must obtain the root view elsewhere and
 * pass it to bind. bind checks the three children in order and throws, naming the first absent id.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class RagInputKeyboardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView goIcon;

  @NonNull
  public final EditText inputEdit;

  /**
   * Private so that instances come only from bind, once all three children are found.
   */
  private RagInputKeyboardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView goIcon, @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.goIcon = goIcon;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RagInputKeyboardLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.close_ic;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.go_ic;
      ImageView goIcon = ViewBindings.findChildViewById(rootView, id);
      if (goIcon == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      // The root is cast after the child lookups, so a missing child is reported before a root of
      // the wrong type raises ClassCastException.
      return new RagInputKeyboardLayoutBinding((ConstraintLayout) rootView, closeIcon, goIcon,
          inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
