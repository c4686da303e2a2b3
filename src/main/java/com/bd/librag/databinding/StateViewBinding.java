/*
 * Binds a state overlay layout holding a progress bar and error widgets: retry text, description,
 * title, icon and a constraint Group. bind expects an already-inflated root and looks up all six
 * children in a fixed order. It then either returns the holder or throws, naming the first absent
 * id.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class StateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final AppCompatTextView errorDesc;

  /**
   * A ConstraintLayout Group, which in that library sets the visibility of the views it references
   * as a unit rather than drawing anything itself.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final AppCompatTextView errorTitle;

  /**
   * Looked up last, so its absence is reported only when all five error views are present.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so that every instance comes from bind, with all six references found.
   */
  private StateViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView retryButton,
      @NonNull AppCompatTextView errorDesc, @NonNull Group errorGroup,
      @NonNull AppCompatImageView errorIcon, @NonNull AppCompatTextView errorTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.errorDesc = errorDesc;
    this.errorGroup = errorGroup;
    this.errorIcon = errorIcon;
    this.errorTitle = errorTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.err_retry_btn;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.network_err_desc;
      AppCompatTextView errorDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.network_err_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.network_err_ic;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.network_err_title;
      AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after the six lookups, so a missing child is reported before a root
      // of the wrong type fails with ClassCastException.
      return new StateViewBinding((ConstraintLayout) rootView, retryButton, errorDesc, errorGroup,
          errorIcon, errorTitle, progressBar);
    }
    // getResourceName turns the id into its full package:type/entry name; for example, a missing
    // progress_bar gives a message ending in progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
