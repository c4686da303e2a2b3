/*
 * Binds one import_knb_item row, which has an icon, a title and the row's own ConstraintLayout
 * root. Only the three-argument inflate is offered; it inflates the layout and passes the root to
 * bind. bind looks up just two children by id and reuses the root itself as the container, so only
 * those two lookups can fail.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class ImportKnbItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView knbIcon;

  /**
   * Refers to the root view itself, so container and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView knbTitle;

  private ImportKnbItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView knbIcon,
      @NonNull ConstraintLayout container, @NonNull TextView knbTitle) {
    this.rootView = rootView;
    this.knbIcon = knbIcon;
    this.container = container;
    this.knbTitle = knbTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportKnbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachment happens only through addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.import_knb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportKnbItemBinding bind(@NonNull View rootView) {
    int id;
    // If knb_icon is missing, the break happens before knb_title is tried, so the message names
    // knb_icon.
    missingId: {
      id = R.id.knb_icon;
      ImageView knbIcon = ViewBindings.findChildViewById(rootView, id);
      if (knbIcon == null) {
        break missingId;
      }

      // No lookup is needed here: the root is the container, so this step cannot fail except
      // through a ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.knb_title;
      TextView knbTitle = ViewBindings.findChildViewById(rootView, id);
      if (knbTitle == null) {
        break missingId;
      }

      return new ImportKnbItemBinding((ConstraintLayout) rootView, knbIcon, container, knbTitle);
    }
    // Resources.getResourceName builds a "package:id/entry" name from whichever id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
