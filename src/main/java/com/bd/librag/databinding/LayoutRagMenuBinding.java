/*
 * Binds the menu layout's ConstraintLayout root and its four icon views close, mode, more and
 * share. LayoutRagKbTitleBarBinding calls bind on the menu view it finds, so an error thrown here
 * surfaces from that outer bind with a menu child's ID.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class LayoutRagMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView mode;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView share;

  private LayoutRagMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView mode, @NonNull ImageView more, @NonNull ImageView share) {
    this.rootView = rootView;
    this.close = close;
    this.mode = mode;
    this.more = more;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRagMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup that finds nothing breaks out with id holding its ID, skipping the constructor
    // call.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.mode;
      ImageView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      // Checks run close, mode, more, share in that order; with mode and share both absent, the
      // message names mode.
      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, even
      // when all four icons were found.
      return new LayoutRagMenuBinding((ConstraintLayout) rootView, close, mode, more, share);
    }
    // Converts the failing integer ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
