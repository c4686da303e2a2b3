/*
 * Gives typed access to the ten named child views of the doc_info_item layout, whose root is a
 * MaterialCardView. Unlike ActivityEditShortcutsBinding, it offers only the three-argument
 * inflate, so callers must always pass a parent, which may be null, and an attach flag. inflate
 * defers to bind, which resolves each child by id in field order and stops at the first absent
 * one. The private constructor stores every view once, so a binding is either complete or not
 * created at all.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.android.material.card.MaterialCardView;

public final class DocInfoItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView debugDocId;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView desc;

  @NonNull
  public final AppCompatImageView icRetry;

  /**
   * main is a ConstraintLayout child found by R.id.main, distinct from the card root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView mimeType;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the library's SwipeRevealLayout, so the layout must use that class under this id or
   * the typed assignment in bind fails.
   */
  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView time;

  private DocInfoItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView debugDocId,
      @NonNull ImageView delete, @NonNull TextView desc, @NonNull AppCompatImageView icRetry,
      @NonNull ConstraintLayout main, @NonNull ImageView mimeType, @NonNull TextView name,
      @NonNull ProgressBar progressBar, @NonNull SwipeRevealLayout swipeRevealLayout,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.debugDocId = debugDocId;
    this.delete = delete;
    this.desc = desc;
    this.icRetry = icRetry;
    this.main = main;
    this.mimeType = mimeType;
    this.name = name;
    this.progressBar = progressBar;
    this.swipeRevealLayout = swipeRevealLayout;
    this.time = time;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. The card is added to parent below only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.doc_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocInfoItemBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // Checks run in the order debug_doc_id, delete, desc, ic_retry, main, mime_type, name,
    // progressBar, swipeRevealLayout, time. For example, a row missing both desc and time is
    // reported for desc.
    missingId: {
      id = R.id.debug_doc_id;
      TextView debugDocId = ViewBindings.findChildViewById(rootView, id);
      if (debugDocId == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.ic_retry;
      AppCompatImageView icRetry = ViewBindings.findChildViewById(rootView, id);
      if (icRetry == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.mime_type;
      ImageView mimeType = ViewBindings.findChildViewById(rootView, id);
      if (mimeType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRevealLayout;
      SwipeRevealLayout swipeRevealLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRevealLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MaterialCardView; any other root type throws
      // ClassCastException even after all children were found.
      return new DocInfoItemBinding((MaterialCardView) rootView, debugDocId, delete, desc, icRetry,
          main, mimeType, name, progressBar, swipeRevealLayout, time);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
