/*
 * Holds typed references to the views of the plaza list item layout, so callers can reach each
 * child without repeated lookups. inflate builds the view hierarchy and hands it to bind. bind
 * finds each required child by id, then either builds the holder or throws, naming the first
 * absent id. The holder keeps no state beyond these final references, and all of them are fixed at
 * construction.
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

public final class PlazaListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final ImageView icon;

  /**
   * This is not a child view: bind fills it with the root view itself, so it and getRoot refer to
   * the same object.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView talkCount;

  @NonNull
  public final ImageView talkIcon;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private PlazaListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView description, @NonNull ImageView favorite, @NonNull ImageView icon,
      @NonNull ConstraintLayout layout, @NonNull TextView tag, @NonNull TextView talkCount,
      @NonNull ImageView talkIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.description = description;
    this.favorite = favorite;
    this.icon = icon;
    this.layout = layout;
    this.tag = tag;
    this.talkCount = talkCount;
    this.talkIcon = talkIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlazaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.plaza_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlazaListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.plaza_author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.plaza_des;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.plaza_favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.plaza_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast between the icon and tag checks. A root that is not a ConstraintLayout
      // fails here with ClassCastException unless an earlier child was already missing, so a
      // missing plaza_tag on such a root is never reported.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.plaza_tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.plaza_talk_count;
      TextView talkCount = ViewBindings.findChildViewById(rootView, id);
      if (talkCount == null) {
        break missingId;
      }

      id = R.id.plaza_talk_icon;
      ImageView talkIcon = ViewBindings.findChildViewById(rootView, id);
      if (talkIcon == null) {
        break missingId;
      }

      id = R.id.plaza_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PlazaListItemBinding((ConstraintLayout) rootView, author, description, favorite,
          icon, layout, tag, talkCount, talkIcon, title);
    }
    // Turns the numeric id into its resource name for the message; for example, if both plaza_des
    // and plaza_tag are absent, only plaza_des is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
